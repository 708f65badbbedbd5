package ir.pelrotro.wave.Other.alarm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen while a reminder notification is posted (AlarmManagerBroadcastReceiver
 * acquires it and releases it a few seconds later). One lock at a time: a new acquire releases
 * the one before.
 */
public final class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    private WakeLocker() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) return;
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "wave:reminder");
        wakeLock.acquire();
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        wakeLock = null;
    }
}
