package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp

/** A description the server sends as HTML, turned into styled text (links stay clickable). */
fun onlineDescCallback(html: String): AnnotatedString = AnnotatedString.fromHtml(html)

/** The server's description of the plans on sale; nothing while it is blank. */
@Composable
fun OnlineDesc(content: String) {
    if (content.isBlank()) return
    Text(
        text = onlineDescCallback(content),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
    )
}
