package ir.pelrotro.wave.compose.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.Other.alarm.AlarmManagerBroadcastReceiver

/** Only its alarm helper is used here (MainComposeActivity re-arms the reminders at each start). */
class SafeModeActivity : AppCompatActivity() {
    companion object {
        private const val BACKUP_REMINDER = 65432
        private const val TOMORROW_REMINDER = 9822

        /**
         * Arms reminder [which] (65432 backup, 9822 tomorrow's events) at its time from Setting,
         * when that reminder is on, through AlarmManagerBroadcastReceiver.setAlarm (the same
         * alarm the receiver and the boot receiver set, so they replace each other).
         */
        @JvmStatic
        fun setAlarm(which: Int, context: Context) {
            val setting = Setting(context)
            val time = when (which) {
                BACKUP_REMINDER -> if (setting.activeBackupAlarm) setting.backupAlarmTime else return
                TOMORROW_REMINDER -> if (setting.activeTomorrowAlarm) setting.tomorrowAlarmTime else return
                else -> return
            }
            AlarmManagerBroadcastReceiver().setAlarm(time[0], time[1], which, context)
        }
    }
}
