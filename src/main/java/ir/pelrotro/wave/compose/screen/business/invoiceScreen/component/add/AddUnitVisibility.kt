/*
 * Animates the add-unit icon in and out, showing it only while sheetVM's slctFromDefinedPrds flag
 * is false.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun AddUnitVisibility(
    column: ColumnScope,
    sheetVM: AddInvoiceRowSheetVM,
    navController: NavController,
) {
    // The caller's ColumnScope selects the column overload of AnimatedVisibility, and reading
    // .value recomposes this when the flag flips.
    with(column) {
        AnimatedVisibility(
            visible = !sheetVM.slctFromDefinedPrds.value,
        ) {
            AddUnitIcon(navController = navController)
        }
    }
}
