/*
 * Shows an editable, ordered list of product units with controls to reorder, add, rename and
 * delete them. ProductUnitsManagementPage builds the scaffold and the dialogs, and Content renders
 * the rows. Both read and change state on ProductUnitsManagementVM. Which dialog is visible
 * depends on VM state: the newDialog flag, and the editDialog and removeDialog fields, each of
 * which holds a nullable unit. Row buttons and dialog confirmations pass their unit or the entered
 * text to VM methods, and the VM performs the changes.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Card
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog

@Composable
fun ProductUnitsManagementPage(
    navController: NavController,
    vm: ProductUnitsManagementVM = hiltViewModel()
) {

    // The floating button opens the add dialog only by setting newDialog to true, and this
    // composable redraws when that value changes.
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(R.string.product_units_management_title),
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = vm.snackbarHostState)
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = {
                    Text(text = stringResource(R.string.new_unit))
                },
                icon = {
                    Icon(imageVector = Icons.Rounded.Add, contentDescription = "add new product")
                },
                onClick = {
                    vm.newDialog.value = true
                }
            )
        },
        content = {
            Content(values = it)
        }
    )

    // The add dialog stays visible while newDialog is true. Closing it clears the flag, but the
    // confirm lambda only passes the entered text to addUnit and does not clear the flag itself.
    if (vm.newDialog.value) {
        WaveInputDialog(
            title = stringResource(R.string.new_unit),
            icon = Icons.Rounded.Add,
            onCloseClick = {
                vm.newDialog.value = false
            },
            onConfirmClick = {
                vm.addUnit(it)
            }
        )
    }

    // The unit is read into a local value so that the null check smart-casts it, and both dialog
    // lambdas capture that same unit.
    val unit = vm.editDialog.value

    if (unit !=null) {
        WaveInputDialog(
            title = stringResource(R.string.edit_unit),
            icon = Icons.Rounded.Edit,
            initialValue = unit.name,
            onCloseClick = {
                vm.editDialog.value = null
            },
            onConfirmClick = { name ->
                vm.editUnit(name, unit)
            }
        )
    }

    // This uses the same local-capture pattern as the edit dialog, so removeUnit receives exactly
    // the unit named in the dialog text.
    val removeUnit = vm.removeDialog.value
    if (removeUnit !=null) {
        RemoveDialog(
            title = stringResource(R.string.remove_unit),
            text = "\"${removeUnit.name}\"" + stringResource(R.string.delete_confirmation),
            onCloseClick = {
                vm.removeDialog.value = null
            },
            onConfirmClick = {
                vm.removeUnit(removeUnit)
            }
        )
    }
}

/**
 * Content gets the ViewModel through hiltViewModel() instead of taking a parameter. Under the same
 * ViewModelStoreOwner this returns the page's instance, so both composables share one set of
 * state.
 */
@Composable
private fun Content(
    values: PaddingValues, vm: ProductUnitsManagementVM = hiltViewModel()
) {

    val allUnits = vm.allUnits

    LazyColumn(
        modifier = Modifier.padding(values),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each row's key is the unit id, or -1 when the id is null. Stable keys let animateItem
        // animate rows when they change position.
        itemsIndexed(allUnits, key = { _, it -> it.id ?: -1 }) { index, unit ->
            Card(
                modifier = Modifier.animateItem(),
                shape = RoundedCornerShape(12.dp, 24.dp, 12.dp, 12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The first row, at index 0, cannot move up.
                    IconButton(
                        onClick = { vm.moveUp(unit) },
                        enabled = index != 0
                    ) {
                        Icon(Icons.Rounded.ArrowUpward, null)
                    }
                    // The last row cannot move down. For example, with 3 units the row at index 2
                    // has this button disabled.
                    IconButton(
                        onClick = { vm.moveDown(unit) },
                        enabled = allUnits.size - 1 != index
                    ) {
                        Icon(Icons.Rounded.ArrowDownward, null)
                    }
                    // The displayed position starts at 1, so index 0 is shown as "1 _ name".
                    val position = index + 1
                    Text(
                        text = "${position} _ ${unit.name}",
                        modifier = Modifier.weight(1f)
                    )
                    // Editing and removing pass the row's unit object to the VM, not its index.
                    IconButton(
                        onClick = { vm.showEdit(unit) }
                    ) {
                        Icon(Icons.Rounded.Edit, null)
                    }
                    IconButton(
                        onClick = { vm.showRemove(unit) }
                    ) {
                        Icon(Icons.Rounded.Remove, null)
                    }
                }
            }
        }
    }
}
