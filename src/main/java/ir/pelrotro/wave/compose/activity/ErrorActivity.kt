package ir.pelrotro.wave.compose.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import ir.pelrotro.wave.R

/**
 * The crash screen that CustomActivityOnCrash opens (App's CaocConfig) after an uncaught
 * exception: a message, the error's details on demand, and a button that starts the app again.
 */
class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        val details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        val pad = (16 * resources.displayMetrics.density).toInt()

        val title = TextView(this).apply {
            setText(R.string.crash_title)
            textSize = 18f
            gravity = Gravity.CENTER
        }
        val trace = TextView(this).apply {
            text = details
            textSize = 11f
            typeface = Typeface.MONOSPACE
            visibility = View.GONE
            setTextIsSelectable(true)
        }
        val restart = Button(this).apply {
            setText(R.string.crash_restart)
            setOnClickListener {
                if (config != null) CustomActivityOnCrash.restartApplication(this@ErrorActivity, config)
                else finish()
            }
        }
        val showDetails = Button(this).apply {
            setText(R.string.crash_show_details)
            setOnClickListener { trace.visibility = View.VISIBLE }
        }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            addView(title)
            addView(restart)
            addView(showDetails)
            addView(trace)
        }
        setContentView(ScrollView(this).apply { addView(content) })
        // A database newer than the app is not mended by a restart: say so at once.
        if (isDowngradeError(details)) alertErrorDowngradeDb(this)
    }

    companion object {
        /**
         * True when the trace is the failure to open a database written by a newer version of
         * the app: SQLite's "Can't downgrade database" or Room's missing migration from a higher
         * version to a lower one.
         */
        @JvmStatic
        fun isDowngradeError(stackTrace: String?): Boolean {
            if (stackTrace == null) return false
            if (stackTrace.contains("downgrade database", ignoreCase = true)) return true
            val m = Regex("A migration from (\\d+) to (\\d+) was required").find(stackTrace) ?: return false
            return m.groupValues[1].toInt() > m.groupValues[2].toInt()
        }

        /** Tells the user to update the app, and offers its page in the market. */
        @JvmStatic
        fun alertErrorDowngradeDb(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.db_downgrade_title)
                .setMessage(R.string.db_downgrade_message)
                .setPositiveButton(R.string.db_downgrade_update) { _, _ ->
                    val market = Intent(Intent.ACTION_VIEW, Uri.parse("myket://details?id=" + activity.packageName))
                    runCatching { activity.startActivity(market) }
                }
                .setNegativeButton(R.string.close, null)
                .show()
        }
    }
}
