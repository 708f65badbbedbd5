package ir.pelrotro.wave.compose.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R

/**
 * Shows a report that it is handed as HTML ("factorHtml") and lets it be printed or shared. Print
 * hands the report, under the same extra, to the mobile printer app named in "prntName" when that
 * app is installed, and otherwise to the system's print service. Share sends it as HTML with its
 * plain text to an app the user picks.
 */
class ShareReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val html = intent.getStringExtra("factorHtml") ?: ""
        val printer = intent.getStringExtra("prntName")

        val web = WebView(this).apply { loadDataWithBaseURL(null, html, "text/html", "UTF-8", null) }
        val print = Button(this).apply {
            setText(R.string.output_print)
            setOnClickListener { print(html, printer) }
        }
        val share = Button(this).apply {
            setText(R.string.modal_share)
            setOnClickListener { share(html) }
        }
        val buttons = LinearLayout(this).apply {
            addView(print, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(share, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(buttons)
        })
    }

    private fun print(html: String, printer: String?) {
        val app = printer?.let { packageManager.getLaunchIntentForPackage(it) }
        if (app != null) startActivity(app.putExtra("factorHtml", html))
        else Extra.NormalPrinter(html, this, getString(R.string.app_name), false)
    }

    private fun share(html: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/html"
            putExtra(Intent.EXTRA_HTML_TEXT, html)
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim())
        }
        startActivity(Intent.createChooser(send, getString(R.string.share2)))
    }
}
