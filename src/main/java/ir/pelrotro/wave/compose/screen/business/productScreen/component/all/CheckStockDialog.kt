/*
 * Shows an alert dialog of products with a stock shortfall, using state held in
 * AllProductsScreenVM. It never opens itself; both outside dismissal and the close button hide it
 * by setting isShowCheckStockDialog to false.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun CheckStockDialog(
    navController: NavController,
    vm: AllProductsScreenVM = hiltViewModel(),
) {
    AlertDialog(onDismissRequest = { vm.isShowCheckStockDialog.value = false },
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top) {
                IconButton(onClick = { vm.isShowCheckStockDialog.value = false }) {
                    Text(text = stringResource(id = R.string.close))
                }
            }
        },
        title = { Text("کسری موجودی") },
        text = {
            if (vm.lessInventoryProducts.isEmpty()) {
                // An empty lessInventoryProducts shows a not-found message instead of the list.
                NotFound(text = stringResource(id = R.string.currently_available))
            } else {
                // Forces right-to-left layout for the list only, whatever the surrounding
                // direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // CheckStockDialogContent returns a composable function, which the trailing
                    // call invokes here.
                    CheckStockDialogContent(vm, navController)()
                }
            }
        })
}
