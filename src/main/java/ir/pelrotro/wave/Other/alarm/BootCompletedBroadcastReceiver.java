/*
 * Restores the reminder alarms after the device boots, because AlarmManager alarms do not survive
 * a reboot, and then refreshes the charge widget.
 */
package ir.pelrotro.wave.Other.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Each alarm is scheduled when its own reminder is on. When the tomorrow alarm fires,
     * onReceive still checks its own setting.
     */
    private static void setAlarm(Context context)
    {
        Setting setting = new Setting(context);
        AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();

        if(setting.getActiveBackupAlarm())
        {
            //        set Alarm for Backup
            alarm.setAlarm(setting.getBackupAlarmTime()[0], setting.getBackupAlarmTime()[1], 65432, context);

            Log.i("MowjApp", "ALARMI SET SHOD");
        }else
        {
            Log.i("MowjApp", "ALARMI SET NASHODE");
        }
//        set Alarm for Tomorrow Events
        if (setting.getActiveTomorrowAlarm())
            alarm.setAlarm(setting.getTomorrowAlarmTime()[0], setting.getTomorrowAlarmTime()[1], 9822, context);

        // Runs whether or not alarms were set.
        ChargeWidgetConfigActivity.updateWidgetChargeInfo(context);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("MowjApp", "RUSHAN SHOD");
        // Any other broadcast action is only logged.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            setAlarm(context);
        }
    }

}
