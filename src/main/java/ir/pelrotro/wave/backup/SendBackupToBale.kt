package ir.pelrotro.wave.backup

import android.content.Context
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.model.SmsConfig
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.repository.InitRepository
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sends a copy of the app's database to the user's Bale account: the backend's backup endpoint
 * (InitRepository.sendBackupToBale) takes the file and charges the backup price to the wallet.
 */
class SendBackupToBale(private val context: Context) {

    /**
     * One step of a send for the wallet dialog. [balance] and [config] are the wallet and SMS
     * price list read back from the server once the send is over; [config] is null before that.
     */
    data class Result(
        val status: BaseContract.WalletLoadingStatus,
        val balance: Long = 0L,
        val config: SmsConfig? = null,
    )

    /**
     * A copy of the database file in the cache folder, named after the moment it was taken. Only
     * the latest copy is kept.
     */
    fun createTempDB(): File {
        // The write-ahead log is folded into the database file first, so the one file holds every
        // saved change.
        AppModule.provideAppDatabase(context).openHelper.writableDatabase
            .query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        val dir = File(context.cacheDir, TEMP_DIR)
        dir.deleteRecursively()
        dir.mkdirs()
        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.ENGLISH).format(Date())
        val copy = File(dir, "wave_backup_$stamp.db")
        context.getDatabasePath(DATABASE_NAME).copyTo(copy, overwrite = true)
        return copy
    }

    /**
     * Sends the backup with the stored sign-in token and reports each step to [onResult]:
     * Sending, then Done or Error with the wallet read back from the server (the server charged
     * it on success). Without a token nothing is sent and the result is Error.
     */
    suspend fun sendBackup(initRepository: InitRepository, onResult: (Result) -> Unit) {
        val token = TinyDB(context).getString("twk23n")
        if (token.isNullOrBlank()) {
            onResult(Result(BaseContract.WalletLoadingStatus.Error))
            return
        }
        onResult(Result(BaseContract.WalletLoadingStatus.Sending))
        val answer = initRepository.sendBackupToBale(token)
        val done = answer.status == "success" && answer.entity == true
        if (done) TinyDB(context).putLong("last_backup_date", System.currentTimeMillis())
        val user = initRepository.initUser(BaseContract.FetchStrategy.OnlyOnline).entity
        onResult(
            Result(
                status = if (done) BaseContract.WalletLoadingStatus.Done else BaseContract.WalletLoadingStatus.Error,
                balance = user?.user?.credit ?: 0L,
                config = user?.smsConfig,
            )
        )
    }

    private companion object {
        // AppModule's database file
        const val DATABASE_NAME = "tb_app"
        const val TEMP_DIR = "bale_backup"
    }
}
