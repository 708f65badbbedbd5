package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.activity.WebViewActivity

/**
 * Opens a server banner's [url] as its [action] says: "webview" inside the app, "navigate" as a
 * route of the app, anything else in the browser. A banner without a url does nothing.
 */
fun openAds(context: Context, action: String?, url: String?, navController: NavController) {
    if (url.isNullOrBlank()) return
    when (action) {
        "webview" -> context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("webadrs", url)
                .putExtra("titles", url)
        )
        "navigate" -> runCatching { navController.navigate(url) }
        else -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri())) }
            .onFailure { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }
    }
}
