/*
 * Schedules and handles two daily one-shot alarms, one for a backup reminder and one for
 * tomorrow's events and birthdays, and posts a notification for each. setAlarm registers a
 * broadcast back to this receiver and puts the time and the alarm code in the extras. onReceive
 * reads the code and, if that reminder's setting is on, calls the matching show method. Each show
 * method first calls setAlarm again for the same time on the next day and only then decides
 * whether there is anything to show. Turning a setting off therefore ends its chain, because
 * nothing is rescheduled.
 */
package ir.pelrotro.wave.Other.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.backup.BackupFromNotifActivity;
import ir.pelrotro.wave.compose.activity.MainComposeActivity;
import ir.pelrotro.wave.compose.di.AppModule;
import ir.pelrotro.wave.compose.model.common.Customer;
import ir.pelrotro.wave.compose.model.common.Event;
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository;
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository;
import ir.pelrotro.wave.compose.roomRepository.EventRepository;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * Offset added to the alarm code to form the PendingIntent request code, for example 65432 +
     * 100878 = 166310 and 9822 + 100878 = 110700.
     */
    final int AlaramCode = 100878;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MowjApp", "in OnReceive ONE_TIME");

        boolean isNotifShowed = false;
        // An intent without extras or without "which" does nothing, and no alarm is rescheduled
        // from it.
        if (intent.getExtras() != null && intent.hasExtra("which")) {
            if (intent.getExtras().getInt("which") == 65432) {
//            for 65432 = BackupReminder
                if (new Setting(context).getActiveBackupAlarm()) {

                    showBackupNotif(context, intent);
                    isNotifShowed = true;

                }

            } else if (intent.getExtras().getInt("which") == 9822) {
//            for 9822 = TomorrowReminder
                if (new Setting(context).getActiveTomorrowAlarm()) {

                    isNotifShowed = showTomorrowNotif(context, intent);

                }
            }

            // Once a notification is posted, WakeLocker.acquire is called and WakeLocker.release
            // is posted on the main looper to run 10 000 ms later.
            if (isNotifShowed) {
                WakeLocker.acquire(context);
                new Handler(Looper.getMainLooper()).postDelayed(WakeLocker::release, 10 * 1000);
            }
        }


    }

    //    Alarm For Backup
    private void showBackupNotif(Context context, Intent intent) {
        // Rescheduling comes first, so an early return below still leaves tomorrow's alarm set. A
        // missing hour or minute extra reads as 0 through Bundle.getInt.
        setAlarm(Objects.requireNonNull(intent.getExtras()).getInt("hourOfDay"), intent.getExtras().getInt("minute"), 65432, context);

//      if there is no transactions dont show Backup notif
        AnyTransactionRepository anyTransactionRepository = new AnyTransactionRepository(AppModule.INSTANCE.provideAppDatabase(context).anyTransactionDao());
        // With no transactions counted for today, nothing is shown, but the next alarm is already
        // scheduled.
        if (anyTransactionRepository.countTodayDocs() == 0) {
            return;
        }

//      create a random int for unique notif code
        int notifBackupCode = (int) -System.currentTimeMillis() + new Random().nextInt();


        // On API 26 and above the channel is created once, and later runs reuse the existing one
        // by the same id.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
//          create Notification Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//              check for channel
            if (notificationManager.getNotificationChannel("یادآور پشتیبان گیری موج") == null) {
//                    create channel if there is not one
                NotificationChannel notificationChannel = new NotificationChannel("یادآور پشتیبان گیری موج", "یادآور پشتیبان گیری موج", NotificationManager.IMPORTANCE_HIGH);
//                    set attributes for notif channel
                notificationChannel.setDescription("برای نمایش پشتیبان گیری داده ها در موج این گزینه باید فعال باشد");
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
//                  assign notif channel to the notificationManager
                notificationManager.createNotificationChannel(notificationChannel);
            }
//                create the builder using notif channel
            builder = new NotificationCompat.Builder(context, "یادآور پشتیبان گیری موج");
        } else {
//                create the builder without notif channel (OLD SDK)
            builder = new NotificationCompat.Builder(context);
//                set Priority
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

//          Create backup intent & pending intent
        Intent backupIntent = new Intent(context, BackupFromNotifActivity.class);
        // Carries the same id that is passed to notify below.
        backupIntent.putExtra("BackupNotifCode", notifBackupCode);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainComposeActivity.class);
        stackBuilder.addNextIntent(backupIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later pending intent built here replaces
        // the extras of an earlier matching one.
        PendingIntent backupPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setAutoCancel(true)
                .setContentTitle("پشتیبان گیری یادتون نره!")
                .setTicker("امروز پشتیبان گرفتید؟")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getResources().getString(R.string.notif_backup_text)))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notif_backup)
                .setLights(0xffff00ff, 300, 100)
//                  add backup action
                .addAction(R.drawable.ic_notif_backup, "الان بگیر", backupPendingIntent)
//                  change main Tap intent to BackupIntent also
                .setContentIntent(backupPendingIntent)
                .build();


        notificationManager.notify(notifBackupCode, builder.build());
    }

    //    Alarm For Tomorrow
    private boolean showTomorrowNotif(Context context, Intent intent) {
        // Rescheduled before any lookup, as in showBackupNotif, so an empty day still keeps the
        // daily chain going.
        setAlarm(Objects.requireNonNull(intent.getExtras()).getInt("hourOfDay"), intent.getExtras().getInt("minute"), 9822, context);

//      get tomorrow date
        String tomorrowDate = Extra.Tomorrow()[1];

//      get tomorrow events and birthdays

        EventRepository eventRepository = new EventRepository(AppModule.INSTANCE.provideAppDatabase(context).eventDao());
        // Start and end are both tomorrow's date string, so only that single day is queried.
        List<Event> tomorrowEvents = eventRepository.getEventsOnce(Extra.Tomorrow()[1], Extra.Tomorrow()[1], true);
        Log.d("tomorrowNotif", "tomorrow is " + Extra.Tomorrow()[1] + " / events cout: " + tomorrowEvents.size());
        // The date string is split on "-", with the month taken from index 1 and the day from
        // index 2. Birthdays are matched on month and day only, ignoring the year.
        String[] tomorrowDateArrayLocal = tomorrowDate.split("-");
        int tomorrowMonth = Integer.parseInt(tomorrowDateArrayLocal[1]);
        int tomorrowDay = Integer.parseInt(tomorrowDateArrayLocal[2]);
        CustomerRepository customerRepository = new CustomerRepository(context, AppModule.INSTANCE.provideAppDatabase(context).customerDao());
        List<Customer> tomorrowBirthday = customerRepository.findBirthdaysCustomerOnce(tomorrowMonth, tomorrowDay);

//      if there are no events & birthdays dont show tomorrow notif
        if (tomorrowEvents.isEmpty() && tomorrowBirthday.isEmpty()) {
            // Returning false keeps onReceive from acquiring the wake lock.
            return false;
        }

//      create tomorrow notif body text
        StringBuilder tomorrowNotifText = new StringBuilder();
        // Birthdays appear only as a count with a fixed label, while each event title gets its own
        // line. For example, two birthdays and events A and B give "2", the label, then A and B on
        // separate lines.
        if (!tomorrowBirthday.isEmpty()) {
            tomorrowNotifText.append(tomorrowBirthday.size()).append(" تولد \n");
        }
        if (!tomorrowEvents.isEmpty()) {
            for (Event aEvent : tomorrowEvents) {
                tomorrowNotifText.append(aEvent.getTitle()).append("\n");
            }
        }
        // The whole text, event titles included, is passed through Extra.changeEn2FaNumber.
        tomorrowNotifText = new StringBuilder(Extra.changeEn2FaNumber(tomorrowNotifText.toString()));

//      build tomorrow notif tap intent
        Intent tomorrowIntent = new Intent(context, MainComposeActivity.class);
        tomorrowIntent.putExtra("ShowTomorrow", true);
        // These extras tell MainComposeActivity which screen to open and are checked there.
        tomorrowIntent.putExtra("Route", "CalendarScreen");
        tomorrowIntent.putExtra("chkPin", true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainComposeActivity.class);
        stackBuilder.addNextIntent(tomorrowIntent);
        PendingIntent tomorrowPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

//      create tomorrow notif Builder
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//          check for channel
            if (notificationManager.getNotificationChannel("يادآور کارهای فردا") == null) {
//                create channel if there is not one
                NotificationChannel notificationChannel = new NotificationChannel("يادآور کارهای فردا", "يادآور کارهای فردا", NotificationManager.IMPORTANCE_HIGH);
//                set attributes for notif channel
                notificationChannel.setDescription("برای نمایش یادآور کارهای فردا در موج این گزینه باید فعال باشد");
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
//              assign notif channel to the notificationManager
                notificationManager.createNotificationChannel(notificationChannel);
            }
//            create the builder using notif channel
            builder = new NotificationCompat.Builder(context, "يادآور کارهای فردا");
        } else {
//            create the builder without notif channel (OLD SDK)
            builder = new NotificationCompat.Builder(context);
//            set Priority
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        builder.setAutoCancel(true)
                .setTicker("حواستون به کارهای فرداهست؟")
                .setContentTitle(Extra.changeEn2FaNumber(tomorrowEvents.size() + "") + " رویداد برای فردا:")
                .setContentText(tomorrowNotifText.toString())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.notif_todo)
                .setLights(0xffff0000, 300, 100)
                .setContentIntent(tomorrowPendingIntent)
                .build();
//      show tomorrow notif
        if (notificationManager != null)
            notificationManager.notify(9822, builder.build());

        return true;
    }


    /**
     * Schedules a single broadcast to this receiver at the next occurrence of HourOfDay:Minute,
     * with seconds and milliseconds cleared. Repetition relies on onReceive calling this again
     * each time it fires.
     */
    public void setAlarm(int HourOfDay, int Minute, int which, Context context) {
        Calendar now = Calendar.getInstance();

        Calendar alarmStartTime = (Calendar) now.clone();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, HourOfDay);
        alarmStartTime.set(Calendar.MINUTE, Minute);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);

        // A time equal to or earlier than now moves to the next day. For example, at 14:30 a
        // request for 9:00 gives 9:00 tomorrow, and a request for 15:00 gives 15:00 today.
        if (alarmStartTime.compareTo(now) <= 0) {
            alarmStartTime.add(Calendar.DATE, 1);
        }


        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra("hourOfDay", HourOfDay);
        intent.putExtra("minute", Minute);
        intent.putExtra("which", which);
//        generate pending intent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, which + AlaramCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //This is the call Alarm. The BroadcastReceiver will be called at the time set by alarmStartTime
        AlarmManager AM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (AM != null) {

            try {
                // AlarmManager.set is not exact on API 19 and above, so the system may deliver the
                // alarm somewhat late.
                AM.set(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
            } catch (SecurityException ex) {
                // On a SecurityException only a log line is written, and the alarm is not
                // scheduled.
                Log.e("MowjApp", "setAlarm: " + ex.getMessage());
            }
        }
    }

    /**
     * alarmcode must be the full request code as a decimal string, which + AlaramCode, for example
     * "166310". Extras are ignored when matching the PendingIntent, so an intent with only the
     * component is enough. A string that is not numeric throws NumberFormatException.
     */
    public void cancelAlarm(String alarmcode, Context context) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        int BackUpPending = Integer.parseInt(alarmcode);
        PendingIntent sender = PendingIntent.getBroadcast(context, BackUpPending, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }

}
