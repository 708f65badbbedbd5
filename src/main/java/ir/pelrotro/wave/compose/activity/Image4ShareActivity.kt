package ir.pelrotro.wave.compose.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import ir.pelrotro.wave.R
import java.io.File
import java.io.FileOutputStream

/**
 * Shows an invoice's HTML (extra "body") on a page of the size asked for (extra "size", "A5" or
 * "A6") and shares it as a PNG image through the share sheet.
 */
class Image4ShareActivity : AppCompatActivity() {
    private lateinit var web: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A6 is 105 mm wide and A5 148 mm: the page is drawn at that width in pixels (~4 px a mm).
        val widthPx = if (intent.getStringExtra("size") == "A5") 592 else 420
        // Record the whole page, not only the part on screen, so that it can be drawn in full.
        WebView.enableSlowWholeDocumentDraw()
        web = WebView(this).apply {
            setBackgroundColor(Color.WHITE)
            settings.allowFileAccess = true
            loadDataWithBaseURL(null, intent.getStringExtra("body") ?: "", "text/HTML", "UTF-8", null)
        }
        val share = Button(this).apply {
            text = getString(R.string.r_print_share)
            setOnClickListener { shareImage(widthPx) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(share, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(web, LinearLayout.LayoutParams(widthPx, 0, 1f))
        })
    }

    /** Draws the page into a bitmap, writes it to the cache and hands it to the share sheet. */
    fun shareImage(widthPx: Int) {
        val height = maxOf((web.contentHeight * resources.displayMetrics.density).toInt(), web.height, 1)
        val bitmap = Bitmap.createBitmap(widthPx, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        web.draw(Canvas(bitmap))
        val file = File(cacheDir, "invoice_share.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(this, "ir.pelrotro.wave.provider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(send, getString(R.string.r_print_share)))
    }
}
