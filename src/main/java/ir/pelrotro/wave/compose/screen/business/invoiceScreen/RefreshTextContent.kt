/*
 * Draws a refresh icon followed by centred text in a row, and the icon spins only while the text
 * is the hourglass waiting marker.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.compose.component.core.rotateInfinite

/**
 * محتوای دکمهٔ نمایش جمع (آیکن Refresh و متن)؛ هنگام انتظار آیکن می‌چرخد.
 */
internal class RefreshTextContent(
	private val text: String
) {
	@Composable
	context(rowScope : RowScope)
	fun Content() {
		// rotateInfinite is called only when the text is exactly the hourglass, so any other text,
		// such as a computed total, gives a fixed angle of 0.
		val rotate = if (text == "⏳") rotateInfinite().value else 0f
		Icon(
			Icons.Rounded.Refresh, "refresh", Modifier.rotate(rotate)
		)
		// fillMaxWidth lets the text use the rest of the row, so the centring applies across that
		// space.
		Text(text, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
	}
}
