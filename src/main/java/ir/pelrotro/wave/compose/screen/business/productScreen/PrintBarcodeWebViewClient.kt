/*
 * When a page finishes loading, runs a script that replaces the canvas inside each element whose
 * id starts with "qrcode" with a PNG image of the same size, then returns the whole page's HTML.
 * That HTML is decoded by the view model and stored in decodedHtmlDelegate.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

class PrintBarcodeWebViewClient(
    private val thisApply: WebView,
    private val screenVM: PrintBarcodeVM,
    private val decodedHtmlDelegate: MutableState<String>
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Inject JS to convert QR canvas to <img>
        val js = """
            (function() {
                document.querySelectorAll('[id^="qrcode"]').forEach(function(div) {
                    var canvas = div.querySelector('canvas');
                    if (canvas) {
                        var img = new Image();
                        img.src = canvas.toDataURL("image/png");
                        img.width = canvas.width;
                        img.height = canvas.height;
                        div.innerHTML = "";
                        div.appendChild(img);
                    }
                });
                return document.documentElement.outerHTML;
            })();
        """.trimIndent()

        // The callback gets the script's return value as a JSON-encoded string, which
        // decodeUnicodeEscape unescapes. A null result makes the non-null assertion throw.
        thisApply.evaluateJavascript(js) { result ->
            decodedHtmlDelegate.value = screenVM.decodeUnicodeEscape(result!!)
        }
    }

}
