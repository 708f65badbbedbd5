package ir.pelrotro.wave.compose.services

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Schedules the app's background work through WorkManager. */
class WorkerManager(private val context: Context) {

    /**
     * Runs DailyTaskWorker (the invoice-summary recalculation) once a day from the next hour:minute
     * on. The work is unique by name: scheduling again at each start keeps the schedule already set.
     */
    fun scheduleDailyTask(hour: Int, minute: Int, name: String) {
        val request = PeriodicWorkRequestBuilder<DailyTaskWorker>(1, TimeUnit.DAYS)
            .setInitialDelay(delayUntil(hour, minute), TimeUnit.MILLISECONDS)
            .addTag(name)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        /** Milliseconds from now to the next hour:minute (tomorrow when it has passed today). */
        fun delayUntil(hour: Int, minute: Int, now: Calendar = Calendar.getInstance()): Long {
            val next = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (!after(now)) add(Calendar.DATE, 1)
            }
            return next.timeInMillis - now.timeInMillis
        }
    }
}
