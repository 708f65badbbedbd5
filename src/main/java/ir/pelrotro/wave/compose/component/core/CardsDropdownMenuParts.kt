package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.common.Card

// The parts of CardsDropdownMenu.

/**
 * One row per card, with its bank icon; picking one hands it to [onChanged], which in
 * CardsDropdownMenu also closes the menu.
 */
@Composable
internal fun ColumnScope.cardsDropdownMenuItems(
    items: List<Card>,
    onChanged: (card: Card?) -> Unit,
    dropDownState: Boolean,
) {
    if (!dropDownState) return
    items.forEach { card ->
        DropdownMenuItem(
            text = { Text(card.name) },
            leadingIcon = { CardIcon(card = card) },
            onClick = { onChanged(card) },
        )
    }
}

/** The card icon's tap while the list is closed: opens the accounts screen to manage them. */
internal fun cardsDropdownMenuNavigation(navController: NavController, dropDownState: Boolean) {
    if (!dropDownState) navController.navigate("AllCard")
}
