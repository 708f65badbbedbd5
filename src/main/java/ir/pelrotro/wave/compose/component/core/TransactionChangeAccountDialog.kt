/*
 * Shows a Material 3 alert dialog in which the user picks one card from a dropdown and confirms it
 * with a check button. The dialog keeps no state of its own. The current card comes in as `card`,
 * each pick goes out through onCardChange, and confirming or dismissing only signals the caller.
 * The caller decides whether the dialog stays on screen by whether it keeps composing it.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Card

/**
 * `card` may be null when nothing is selected, and it is passed to the dropdown unchanged.
 */
@Composable
fun TransactionChangeAccountDialog(
    onCloseClick: () -> Unit,
    card: Card?,
    cardList: List<Card>,
    navController: NavController,
    onCardChange: (Card?) -> Unit,
    onConfirmClick: () -> Unit
) {

    // A tap outside the dialog or a back press only calls onCloseClick; the dialog goes away only
    // when the caller stops composing it.
    AlertDialog(
        onDismissRequest = {
            onCloseClick()
        },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Confirm passes no card, so the caller must act on the card it stored from
                // onCardChange.
                IconButton(
                    onClick = { onConfirmClick() }
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Done,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.inversePrimary
                    )
                }
            }
        },
        icon = { Icon(Icons.Outlined.CreditCard, null) },
        title = { Text(stringResource(R.string.transaction_choose_account)) },
        text = {
            Column(
                modifier = Modifier.padding(5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // With End alignment, the label follows the layout direction and sits on the left
                // in right-to-left locales.
                Text(
                    fontWeight = FontWeight.Normal,
                    text = stringResource(R.string.transaction_transfer_account),
                    textAlign = TextAlign.End
                )
                // Each selection, null included, is forwarded to onCardChange as is.
                CardsDropdownMenu(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    card = card,
                    cards = cardList,
                    navController = navController,
                    onChanged = { onCardChange(it) }
                )
            }
        },
    )
}
