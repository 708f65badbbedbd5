package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Card

/**
 * Composable function to display a card icon.
 *
 * @param card The card object.
 * @param modifier Modifier for the composable.
 * @param color The color tint of the icon.
 */
@Composable
fun CardIcon(card: Card?, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface){
    // A null card forwards a null bank name rather than skipping the icon, so an icon is always
    // drawn.
    CardIcon(card?.bankName, modifier, color)
}

/**
 * Composable function to display a card icon.
 *
 * @param bankName The name of the bank.
 * @param modifier Modifier for the composable.
 * @param color The color tint of the icon.
 */
@Composable
fun CardIcon(bankName: String?, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface){
    // The size is chained after the caller's modifier, so a size the caller sets takes precedence
    // over AvatarSize. The tint recolours the loaded image with color.
    Icon(
        painter = rememberAsyncImagePainter(
            Extra.getImageBank(
                bankName,
                R.drawable.ic_round_account_balance_24,
                true
            )
        ),
        contentDescription = "بانک",
        modifier = modifier.size(InputChipDefaults.AvatarSize),
        tint = color
    )
}
