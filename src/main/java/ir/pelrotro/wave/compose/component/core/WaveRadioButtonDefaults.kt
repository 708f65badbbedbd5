package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The colours of a [WaveRadioButton] with an icon, when selected and when not. */
@Immutable
class WaveRadioButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val selectedContainerColor: Color,
    val selectedContentColor: Color,
)

object WaveRadioButtonDefaults {
    /** Plain: surface variant, primary container when selected. */
    @Composable
    fun colors() = WaveRadioButtonColors(
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
        selectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )

    /** For a warning shown in the radio button's form: the error container either way. */
    @Composable
    fun colorsWarning() = WaveRadioButtonColors(
        containerColor = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer,
        selectedContainerColor = MaterialTheme.colorScheme.errorContainer,
        selectedContentColor = MaterialTheme.colorScheme.onErrorContainer,
    )
}

/**
 * A radio option with an icon and [text]; the text is [onTextWeight] when selected and
 * [offTextWeight] when not. A tap calls [onSelectedChange] with the other state, unless it is not
 * [enabled] (then it only shows).
 */
@Composable
fun WaveRadioButton(
    selected: Boolean,
    onSelectedChange: (Boolean) -> Unit,
    icon: Painter? = null,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onTextWeight: FontWeight = FontWeight.Bold,
    offTextWeight: FontWeight = FontWeight.Normal,
    colors: WaveRadioButtonColors = WaveRadioButtonDefaults.colors(),
    contentPadding: PaddingValues = PaddingValues(12.dp),
) {
    val content = if (selected) colors.selectedContentColor else colors.contentColor
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onSelectedChange(!selected) },
        colors = CardDefaults.cardColors(
            containerColor = if (selected) colors.selectedContainerColor else colors.containerColor,
            contentColor = content,
        ),
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = content)
            Text(text, fontWeight = if (selected) onTextWeight else offTextWeight)
        }
    }
}
