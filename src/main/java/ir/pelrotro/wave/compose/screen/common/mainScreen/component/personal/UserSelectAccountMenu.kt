/*
 * Fills the personal header's account dropdown: a fixed all-accounts item, then one item for each
 * card in the UI state. Each item passes its choice to PersonalVM.updateSelectAccountCard and
 * closes the menu through the shared expanded flag.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalUiState
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM

/**
 * The header's account menu: all accounts, then each shown account. A choice sets the account
 * whose balance the header shows and closes the menu ([expanded]).
 */
@Composable
fun UserSelectAccountMenu(vm: PersonalVM, context: Context, expanded: MutableState<Boolean>, uiState: PersonalUiState) {
    // Null stands for all accounts; the VM receives the context along with the choice.
    DropdownMenuItem(
        text = { Text(stringResource(R.string.all_accounts)) },
        onClick = {
            vm.updateSelectAccountCard(null, context)
            expanded.value = false
        },
    )
    // Items follow cardList's order; if the list is empty, the menu holds only the all-accounts
    // item.
    uiState.cardList.forEach { card ->
        DropdownMenuItem(
            text = { Text(card.name) },
            leadingIcon = { CardIcon(card, Modifier.size(24.dp)) },
            onClick = {
                vm.updateSelectAccountCard(card, context)
                expanded.value = false
            },
        )
    }
}
