/*
 * Posts and removes quiet, ongoing notifications with an indeterminate progress bar for background
 * work, all on one shared channel. showNotification creates the channel when needed and posts
 * under the caller's id, so a second call with the same id replaces the first. cancelNotification
 * with that id removes it. Because the notification is ongoing, the caller has to cancel it when
 * the work ends.
 */
package ir.pelrotro.wave.compose.services

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ir.pelrotro.wave.R

/**
 * The app's quiet progress notifications for background work (DailyTaskWorker): one channel, one
 * notification per id. Without the notification permission nothing is shown.
 */
class NotificationManager(private val context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun showNotification(id: Int, title: String, content: String) {
        // This returns silently when notifications are off, so callers get no sign that nothing
        // was shown.
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does no harm, which is why this runs on every
            // call.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_mowj)
            .setContentTitle(title)
            .setContentText(content)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        try {
            manager.notify(id, notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS withdrawn meanwhile
        }
    }

    fun cancelNotification(id: Int) = manager.cancel(id)

    private companion object {
        const val CHANNEL_ID = "background_tasks"
    }
}
