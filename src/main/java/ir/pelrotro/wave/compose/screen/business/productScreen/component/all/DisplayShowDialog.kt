/*
 * Shows a dialog for choosing how products are displayed, offering the codes 11, 22 and 33 next to
 * the list, two-column and three-column labels. Each choice writes its code both to the view
 * model's prdShowMode, which drives which radio button appears selected, and to a Setting built
 * from the current context. The dialog's visibility is controlled by vm.isShowModeDialog, which it
 * only ever sets to false.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun DisplayShowDialog(
    vm: AllProductsScreenVM = hiltViewModel()
) {
    val context = LocalContext.current

    // A new Setting is created on each recomposition, and the radio handlers below write through
    // this instance.
    val setting = Setting(context)

    // A dismiss request and the close icon both just clear isShowModeDialog; there is no separate
    // confirm step because a choice applies as soon as it is tapped.
    AlertDialog(
        onDismissRequest = {
            vm.isShowModeDialog.value = false
        },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = {
                    vm.isShowModeDialog.value = false
                }) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }
        },
        title = {
            Text(text = stringResource(id = R.string.display_mode))
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // A button shows as selected when prdShowMode equals its code, so a value other
                // than 11, 22 or 33 leaves none selected.
                WaveRadioButton(
                    Modifier,
                    vm.prdShowMode.intValue == 11,
                    stringResource(id = R.string.list),
                    true
                ) {
                    // Updating the view model state re-renders the selection, and the dialog stays
                    // open after a choice.
                    vm.prdShowMode.intValue = 11
                    setting.prdShowMode = 11

                }
                WaveRadioButton(
                    Modifier,
                    vm.prdShowMode.intValue == 22, stringResource(id = R.string.two_column_2x2),
                    true
                ) {
                    // Same pattern as the list option, using code 22.
                    vm.prdShowMode.intValue = 22
                    setting.prdShowMode = 22
                }
                WaveRadioButton(
                    Modifier,
                    vm.prdShowMode.intValue == 33, stringResource(id = R.string.three_column_3x3),
                    true
                ) {
                    // Same pattern, using code 33.
                    vm.prdShowMode.intValue = 33
                    setting.prdShowMode = 33
                }

            }
        }
    )
}
