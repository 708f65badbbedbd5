package ir.pelrotro.wave.backup

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import ir.pelrotro.wave.databinding.ActivityOnBackupClikedBinding

/**
 * The backup reminder's "back up now" (AlarmManagerBroadcastReceiver): takes the reminder away,
 * asks where to write the backup file and writes it there (BackupAndRestore), then closes.
 */
class BackupFromNotifActivity : AppCompatActivity() {

    private val pickFile = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == RESULT_OK && uri != null) BackupAndRestore(this).Backup(null, uri, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOnBackupClikedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // the reminder posted with this id
        if (intent.hasExtra("BackupNotifCode")) {
            getSystemService(NotificationManager::class.java)?.cancel(intent.getIntExtra("BackupNotifCode", 0))
        }
        binding.developClick.setOnClickListener { askForFile() }
        if (savedInstanceState == null) askForFile()
    }

    private fun askForFile() {
        pickFile.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/*")
                .putExtra(Intent.EXTRA_TITLE, BackupAndRestore.makeBackuapName(true))
        )
    }
}
