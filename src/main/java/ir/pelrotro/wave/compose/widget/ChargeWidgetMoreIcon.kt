/*
 * Draws the widget's three-dot "more" icon at 18dp, tinted gray in day mode and light gray in
 * night mode.
 */
package ir.pelrotro.wave.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.color.ColorProvider
import androidx.glance.layout.size
import ir.pelrotro.wave.R

/**
 * آیکن more (سه نقطه) ویجت.
 */
@Composable
internal fun ChargeWidgetMoreIcon() {
    // With contentDescription set to null, accessibility services get no label for this icon.
    Image(
        provider = ImageProvider(R.drawable.ic_more_vert_3dot),
        contentDescription = null,
        modifier = GlanceModifier.size(18.dp),
        colorFilter = ColorFilter.tint(ColorProvider(day = Color.Gray, night = Color.LightGray))
    )
}
