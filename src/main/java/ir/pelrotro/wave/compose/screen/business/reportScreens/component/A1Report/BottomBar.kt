/*
 * Draws the bottom bar of a report screen and drives it through the shared view model. The print
 * and Excel buttons set flags that ask for their cards, and the toggle switches check mode. The
 * floating button calls the caller's search callback.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.widget.Toast
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM

@Composable
fun MoeenReportBottomBar(
    vm: A1ReportVM = hiltViewModel(),
    searchClick: () -> Unit
) {
    // Read here because click callbacks cannot read composition locals.
    val context = LocalContext.current

    BottomAppBar(
        actions = {
            IconButton(onClick = {
                vm.showPrinterCard.value = true
            }) {
                ComposableSingletonsBottomBarKt.printLambda()
            }
            IconButton(onClick = {
                vm.showExcelCard.value = true
            }) {
                ComposableSingletonsBottomBarKt.excelLambda()
            }

            IconToggleButton(checked = vm.checkMode.value, onCheckedChange = {
                vm.checkMode.value = it
                vm.emptyCheckedList()

                Toast.makeText(
                    context,
                    context.resources.getString(R.string.check_mode2) + " ${if (it) context.resources.getString(R.string.activated) else context.resources.getString(R.string.deactivated)}",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
                ComposableSingletonsBottomBarKt.checklistLambda()
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = searchClick
            ) {
                ComposableSingletonsBottomBarKt.searchLambda()
            }
        }
    )
}
