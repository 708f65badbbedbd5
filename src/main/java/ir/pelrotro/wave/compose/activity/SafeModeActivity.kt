package ir.pelrotro.wave.compose.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import ir.pelrotro.wave.Other.Setting
import java.util.Calendar

/** Only its alarm helper is used here (MainComposeActivity re-arms the reminders at each start). */
class SafeModeActivity : AppCompatActivity() {
    companion object {
        private const val BACKUP_REMINDER = 65432
        private const val TOMORROW_REMINDER = 9822

        // AlarmManagerBroadcastReceiver's own offset, so this alarm and the one it (and the boot
        // receiver) sets are the same PendingIntent and replace each other.
        private const val ALARM_CODE_OFFSET = 100878
        private const val RECEIVER = "ir.pelrotro.wave.Other.alarm.AlarmManagerBroadcastReceiver"

        /**
         * Arms reminder [which] (65432 backup, 9822 tomorrow's events) at its time from Setting,
         * when the reminders are on, as AlarmManagerBroadcastReceiver.setAlarm does: the next such
         * time, with the time and code in the extras that the receiver reads.
         */
        @JvmStatic
        fun setAlarm(which: Int, context: Context) {
            val setting = Setting(context)
            if (!setting.activeBackupAlarm) return
            val time = when (which) {
                BACKUP_REMINDER -> setting.backupAlarmTime
                TOMORROW_REMINDER -> setting.tomorrowAlarmTime
                else -> return
            }
            val now = Calendar.getInstance()
            val at = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, time[0])
                set(Calendar.MINUTE, time[1])
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (!after(now)) add(Calendar.DATE, 1)
            }
            val intent = Intent().setComponent(ComponentName(context.packageName, RECEIVER))
                .putExtra("hourOfDay", time[0])
                .putExtra("minute", time[1])
                .putExtra("which", which)
            val pending = PendingIntent.getBroadcast(
                context, which + ALARM_CODE_OFFSET, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val system = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
            try {
                system.set(AlarmManager.RTC_WAKEUP, at.timeInMillis, pending)
            } catch (e: SecurityException) {
                Log.e("MowjApp", "setAlarm: " + e.message)
            }
        }
    }
}
