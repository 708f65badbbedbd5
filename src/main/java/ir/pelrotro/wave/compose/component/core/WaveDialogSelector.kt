/*
 * Shows a dialog that lists map entries as checkboxes and reports the chosen keys through
 * onConfirmClick. A local state list, seeded from selectedItems, holds the picks while the dialog
 * is open. In multi-select mode, checkbox changes edit that list, and the buttons report a copy of
 * it. In single-select mode, tapping a box reports that one key at once. Dismissing the dialog
 * calls onCloseClick and reports nothing.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

@Composable
fun WaveDialogSelector(
    title: String,
    items: Map<Int, String>,
    selectedItems: List<Int>,
    confirm: String,
    icon: ImageVector,
    multiSelectMode: Boolean = true,
    onConfirmClick: (List<Int>) -> Unit,
    onCloseClick: () -> Unit,
){

    // Because remember has no keys, the list is seeded only on first composition, so later changes
    // to selectedItems are not picked up while the dialog stays shown.
    val selectedItemsLocal = remember { mutableStateListOf<Int>().apply { addAll(selectedItems) } }


    // Back presses and outside taps call onCloseClick, and any local edits are dropped.
    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {
            TextButton(onClick = { onConfirmClick(selectedItemsLocal.toList()) },){
                // toList above passes a snapshot, so the caller's list does not change with later
                // edits.
                Text(text=confirm)
            }
        },
        modifier = Modifier.padding(top = 24.dp,bottom=24.dp),
        dismissButton = {
            // In multi-select mode this button selects every item and confirms at once
            if(multiSelectMode){
                TextButton(onClick = {

                    items.forEach{
                        // The contains test keeps keys unique: with [2] picked and keys 1, 2, 3,
                        // the result is [2, 1, 3].
                        if(!selectedItemsLocal.contains(it.key)){
                            selectedItemsLocal.add(it.key)
                        }
                    }
                    onConfirmClick(selectedItemsLocal.toList())


                }) {
                    Text(text = stringResource(R.string.selectAll))
                }
            }

        },
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = title
            )
        },
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall
            )
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The scroll lets long lists fit inside the dialog, and the provider above lays
                // the rows out right to left.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(3.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Rows follow the map's iteration order, and each row's checked state is read
                    // from the local list.
                    items.forEach {
                        WaveCheckbox(
                            modifier = Modifier
                                .padding(3.dp)
                                .fillMaxWidth(),
                            title = it.value,
                            checked = selectedItemsLocal.contains(it.key),
                            onCheckedChange = { checked ->
                                if(multiSelectMode){
                                    if (checked && !selectedItemsLocal.contains(it.key)) {
                                        // A newly checked key is appended at the end.
                                        selectedItemsLocal.add(it.key)

                                    } else if (selectedItemsLocal.contains(it.key)) {
                                        // This runs whenever the first test fails and the key is
                                        // listed, as when a box is unchecked.
                                        selectedItemsLocal.remove(it.key)
                                    }
                                }else{
                                    // Only the tapped key is sent. The local list is neither read
                                    // nor changed here.
                                    onConfirmClick(listOf(it.key))
                                }
                            }
                        )
                    }
                }
            }
        },
    )
}
