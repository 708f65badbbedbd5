/*
 * Draws a rounded, tappable row with a label and optional icons on either side. The caller's
 * modifier comes first, then the container color is painted in a 12dp rounded shape and click
 * handling is attached. When enabled is false, clicks are switched off but the colors stay the
 * same.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun WaveButton(
    modifier: Modifier = Modifier,
    name: String,
    onClick: () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    textAlign: TextAlign? = null,
    enabled: Boolean = true,
) {
    Box(
        modifier =
            modifier.background(
                containerColor,
                shape = RoundedCornerShape(12.dp),
            ).clickable(
                enabled = enabled,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The inner padding comes from the text field defaults for fields without a label, so this
        // content lines up with such fields.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(TextFieldDefaults.textFieldWithoutLabelPadding()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer is added only along with its icon, so a missing icon leaves no gap before
            // the label.
            leadingIcon?.let { leading ->
                leading()
                Spacer(Modifier.size(ButtonDefaults.IconSpacing))
            }

            // Weight 1 gives the label all width the icons leave, which keeps the trailing icon at
            // the end. A null textAlign keeps Text's default alignment.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                textAlign = textAlign,
            )

            // Mirrors the leading case, with the gap placed before the icon.
            trailingIcon?.let { trailing ->
                Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                trailing()
            }
        }
    }
}
