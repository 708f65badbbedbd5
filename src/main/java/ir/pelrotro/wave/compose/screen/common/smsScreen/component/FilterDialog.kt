/*
 * Shows a dialog where the user ticks banks to filter SMS messages by, reading the bank list and
 * the applied filter from the view model's UI state. A local list holds the ticked banks while the
 * dialog is open, and it is reset from the state whenever the applied filter changes. Confirming
 * hides the dialog and passes the ticked banks to filterBanks. The dismiss button hides it and
 * calls filterBanks with no argument, while tapping outside only hides it.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM

@Composable
fun FilterDialog(
    vm: BankSmsScreenVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()

    // Remembered so ticks survive recomposition; as a snapshot state list, each add or remove
    // recomposes the checkboxes that read it.
    val filteredList = remember {
        mutableStateListOf<String>()
    }

    // Keyed on filteredBanks, so the copy is refreshed only when the applied filter changes, not
    // on every recomposition; clearing first keeps entries from being duplicated.
    LaunchedEffect(key1 = uiState.filteredBanks) {
        filteredList.clear()
        filteredList.addAll(uiState.filteredBanks)
    }

    val banksList = uiState.allHaveSmsBanks

    AlertDialog(
        onDismissRequest = { vm.updateShowFilerDialog(false) },
        confirmButton = {
            TextButton(onClick = {
                vm.updateShowFilerDialog(false)
                vm.filterBanks(banks = filteredList)
            }) {
                Text(text = "تائید")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                vm.updateShowFilerDialog(false)
                vm.filterBanks()
            }) {
                Text(text = "حذف فیلتر")
            }
        },
        icon = { Icon(Icons.Default.FilterAlt, contentDescription = null) },
        title = { Text(text = "فیلتر پیامک ها بر اساس بانک") },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(7.dp)
                ) {
                    // Each row's checked state comes from membership in filteredList, not from
                    // banksList.
                    items(banksList) { bank ->
                        WaveCheckbox(
                            checked = filteredList.contains(bank),
                            title = bank
                        ) {
                            // Toggles membership: with ["A"] ticked, tapping "B" gives ["A", "B"],
                            // and tapping "A" then gives ["B"].
                            if (filteredList.contains(bank))
                                filteredList.remove(bank)
                            else filteredList.add(bank)
                        }
                    }
                }

            }
        }
    )

}
