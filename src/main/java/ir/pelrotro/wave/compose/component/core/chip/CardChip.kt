/*
 * Draws a card as a selectable filter chip whose leading icon is tinted with a color looked up
 * from the card's bank name. A null card draws nothing. A click hands the card back to the caller,
 * who keeps the selection state.
 */
package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.theme.combineColor

@Composable
fun CardChip(
    modifier: Modifier = Modifier,
    card: Card?,
    selected: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: (Card) -> Unit = {}

) {
    card ?: return// If there is no item in the first place, don't add anything to the layout tree
    // Extra.getColorBank turns the bank name into a color resource id, and colorResource resolves
    // it for the current configuration.
    val iconColor = colorResource(Extra.getColorBank(card.bankName))
    // This one mixed color tints both the CardIcon and the chip's iconColor, so the two always
    // match.
    val finalColor = combineColor(iconColor, Color.Black)
    FilterChip(
        modifier = modifier,
        label = {
            Text(text = card.name)
        },
        selected = selected,
        leadingIcon = {
            CardIcon(card, color = finalColor)
        },
        onClick = { onClick(card) },
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(24.dp),
        colors = FilterChipDefaults.filterChipColors(
            iconColor = finalColor,
        ),
        border = FilterChipDefaults.filterChipBorder(enabled = true, selected = false)
    )
}
