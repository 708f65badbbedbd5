package ir.pelrotro.wave.compose.services

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The app's alarms through the system AlarmManager. The nightly invoice update is also scheduled
 * with WorkManager (WorkerManager); the alarm brings it on time on devices that defer work.
 */
class AlarmManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * A daily inexact alarm at the next hour:minute, under requestCode, that runs DailyTaskWorker
     * once through InvoiceUpdateReceiver. Setting it again replaces the earlier one.
     */
    fun setAlarmInvoiceUpdate(hour: Int, minute: Int, requestCode: Int) {
        val system = context.getSystemService(Context.ALARM_SERVICE) as? android.app.AlarmManager ?: return
        val intent = Intent(context, InvoiceUpdateReceiver::class.java)
        val pending = PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        system.setInexactRepeating(
            android.app.AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + WorkerManager.delayUntil(hour, minute),
            android.app.AlarmManager.INTERVAL_DAY,
            pending
        )
    }

    /** Receives the nightly alarm and hands the recalculation to WorkManager. */
    class InvoiceUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequestBuilder<DailyTaskWorker>().build())
        }
    }
}
