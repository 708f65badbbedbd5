package ir.pelrotro.wave.backup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.widget.Toast
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.di.AppModule
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A backup is a copy of the app's database file; a restore puts such a copy in its place and
 * starts the app again on it. The place is a folder path or a document [Uri] the user picked.
 */
class BackupAndRestore(private val context: Context) {

    /**
     * Writes the backup into the folder [path] (under [makeBackuapName]) or to [uri], records the
     * time for the backup reminder, and says how it went. With [exit] the activity closes after a
     * backup that was written.
     */
    fun Backup(path: String?, uri: Uri?, exit: Boolean): Boolean {
        val done = runCatching {
            // the write-ahead log is folded into the database file, so the one file holds every change
            AppModule.provideAppDatabase(context).openHelper.writableDatabase
                .query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
            val out: OutputStream = when {
                uri != null -> context.contentResolver.openOutputStream(uri, "wt")
                path != null -> File(path, makeBackuapName(true)).outputStream()
                else -> null
            } ?: error("no place to write")
            out.use { o -> context.getDatabasePath(DATABASE_NAME).inputStream().use { it.copyTo(o) } }
        }.isSuccess
        if (done) TinyDB(context).putLong("last_backup_date", System.currentTimeMillis())
        Toast.makeText(context, if (done) R.string.backup_done else R.string.backup_failed, Toast.LENGTH_LONG).show()
        if (done && exit) (context as? Activity)?.finish()
        return done
    }

    /**
     * Puts the backup in the folder file [path] or at [uri] in place of the database, when it is
     * an SQLite database file; then the app starts again on it (a restore always ends the running
     * app, whatever [exit] says, because the open database can't be swapped under it).
     */
    fun Restore(path: String?, uri: Uri?, exit: Boolean): Boolean {
        val bytes = runCatching {
            val input: InputStream = when {
                uri != null -> context.contentResolver.openInputStream(uri)
                path != null -> File(path).inputStream()
                else -> null
            } ?: error("nothing to read")
            input.use { it.readBytes() }
        }.getOrNull()
        if (bytes == null || !isSqlite(bytes)) {
            Toast.makeText(context, R.string.restore_not_backup, Toast.LENGTH_LONG).show()
            return false
        }
        val db = context.getDatabasePath(DATABASE_NAME)
        val done = runCatching {
            AppModule.provideAppDatabase(context).close()
            File(db.path + "-wal").delete()
            File(db.path + "-shm").delete()
            db.writeBytes(bytes)
        }.isSuccess
        Toast.makeText(context, if (done) R.string.restore_done else R.string.restore_failed, Toast.LENGTH_LONG).show()
        // the closed database can't be used again in this process
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        (context as? Activity)?.finishAffinity()
        Process.killProcess(Process.myPid())
        return done
    }

    private fun isSqlite(bytes: ByteArray): Boolean =
        bytes.size >= SQLITE_HEADER.size && bytes.copyOf(SQLITE_HEADER.size).contentEquals(SQLITE_HEADER)

    companion object {
        // AppModule's database file
        private const val DATABASE_NAME = "tb_app"
        private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

        /** "wave_backup_<date>_<time>", with the file extension when [withExtension]. */
        @JvmStatic
        fun makeBackuapName(withExtension: Boolean): String =
            "wave_backup_" + SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.ENGLISH).format(Date()) +
                if (withExtension) ".db" else ""
    }
}
