package ir.pelrotro.wave.compose.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import ir.pelrotro.wave.Other.MyJavaScriptInterface
import ir.pelrotro.wave.databinding.ActivityWebViewBinding

/**
 * Shows a web page in the app. Extras: "webadrs" the address, "titles" the toolbar title, and for
 * the SMS panel "smsBody" / "smsNumber", passed to the page as query parameters of those names.
 * The page can call the app through MyJavaScriptInterface as "AndroidFunction". Addresses that are
 * not pages (tel:, market pages, ...) open in the app that handles them.
 */
class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = intent.getStringExtra("titles") ?: ""
        binding.materialupToolbar.setNavigationOnClickListener { finish() }

        val web = binding.webView
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.addJavascriptInterface(MyJavaScriptInterface(this, web), "AndroidFunction")
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                openOutside(request.url)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                binding.consoleLogs.append("${message.messageLevel()}: ${message.message()}\n")
                if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
                    binding.consoleLayout.visibility = View.VISIBLE
                return true
            }
        }
        // Back goes back in the page's history first, then closes the page.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (web.canGoBack()) web.goBack() else finish()
            }
        })

        val address = intent.getStringExtra("webadrs")
        if (address.isNullOrBlank()) {
            finish()
            return
        }
        val uri = Uri.parse(address)
        if (openOutside(uri)) {
            finish()
            return
        }
        web.loadUrl(withSmsExtras(uri).toString())
    }

    private fun withSmsExtras(uri: Uri): Uri {
        val body = intent.getStringExtra("smsBody")
        val number = intent.getStringExtra("smsNumber")
        if (body == null && number == null) return uri
        val b = uri.buildUpon()
        body?.let { b.appendQueryParameter("smsBody", it) }
        number?.let { b.appendQueryParameter("smsNumber", it) }
        return b.build()
    }

    private companion object {
        val PAGE_SCHEMES = setOf("http", "https", "file", "about", "data")
    }

    /** Hands a non-web address to the app that handles it; true when it was not for this page. */
    private fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase()
        if (scheme in PAGE_SCHEMES) return false
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        return true
    }
}
