/*
 * Runs as a WorkManager coroutine job that recalculates the invoice summary. It shows notification
 * 2314 while working, builds an InvoiceRepository from three DAOs of the Room database, and then
 * cancels the notification. On any exception it removes that notification and asks WorkManager to
 * retry or to give up.
 */
package ir.pelrotro.wave.compose.services

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository

class DailyTaskWorker(
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params)
{
    override suspend fun doWork(): Result {
        return try {
            NotificationManager(context).showNotification(
                2314,
                /* title = */ context.getString(R.string.retrieve_invoice_information),
                /* content = */ context.getString(R.string.retrieving_information)
            )

            val db: RoomDatabase = AppModule.provideAppDatabase(context)
            val invoiceRepo = InvoiceRepository(
                context,
                db.invoiceDbDAO(),
                db.invoiceV2DbDAO(),
                db.reciveDbDAO()
            )
            invoiceRepo.recalculateInvoiceSummary()

            // This uses the same id as the notification shown at the start, so it removes that
            // progress notice.
            NotificationManager(context).cancelNotification(2314)

            Result.success() // برگرداندن نتیجه موفقیت آمیز
        } catch (ex: Exception) {
            Log.i("testDev", "doWork: $ex")
            NotificationManager(context).cancelNotification(2314)

            // runAttemptCount is 0 on the first run. Failures at counts 0, 1 and 2 retry, so the
            // fourth failing run returns failure.
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}
