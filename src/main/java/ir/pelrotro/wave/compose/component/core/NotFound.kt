/*
 * Shows an empty-state placeholder: a 110 by 110 dp spider-web drawable, tinted with the theme's
 * onSurface color, centred above a caption in a column that fills the available width.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.R

@Composable
fun NotFound(modifier: Modifier = Modifier, text: String = "") {
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tint paints the drawable's visible pixels in onSurface, so the image follows the
        // current light or dark color scheme instead of keeping its own colors.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.compose_spider_web),
            contentDescription = "تارعنکبوت بسته",
            modifier = Modifier
                .height(110.dp)
                .width(110.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        // The caption is taken as given from the caller and shown with the default text style
        // directly under the image.
        Text(text = text)
    }
}
