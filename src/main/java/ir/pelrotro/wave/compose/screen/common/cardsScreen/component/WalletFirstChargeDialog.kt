/*
 * Shows a dialog for editing a wallet card's first charge. The price field edits local state, and
 * Save writes that value onto the passed card before handing the card to onSave and closing.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Wallet
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.model.common.Card

@Composable
fun WalletFirstChargeDialog(
    wallet:Card,
    onDismiss: () -> Unit,
    onSave: (Card) -> Unit,
) {
    // Starts from the card's stored value, or 0 when it is null; rememberSaveable keeps edits
    // across recreation.
    var firstCharge by rememberSaveable { mutableStateOf(wallet.firstCharge?:0) }
    // Save changes the given card in place, then calls onSave and onDismiss in that order. Cancel
    // and outside taps only close the dialog.
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {
        TextButton(onClick = {
            wallet.firstCharge = firstCharge.toString()
            onSave(wallet)
            onDismiss()
        }) { Text("ذخیره") }
    }, dismissButton = {
        TextButton(onClick = onDismiss) { Text("انصراف") }
    }, icon = { Icon(Icons.Rounded.Wallet, "") }, title = { Text("شارژ اولیه کیف پول") }, text = {
        WavePriceTextField(firstCharge.toString(), {
            firstCharge = it
        })
    })
}
