/*
 * Row tap handler for the report list. In check mode it passes the row's index to
 * onCheckedItemChange. Otherwise it calls goToItem to open the item.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice

private class RowClickAction(
    private val screenVM: MoeenReportVM,
    private val index: Int,
    private val context: Context,
    private val navController: NavController,
    private val item: CustomerDetailInvoice,
) : () -> Unit {
    override fun invoke() {
        // Check mode is read at tap time, so toggling it changes what the next tap does.
        if (screenVM.checkMode.value) {
            screenVM.onCheckedItemChange(index)
        } else {
            goToItem(
                context = context,
                navController = navController,
                item = item,
                moeenReportVM = screenVM
            )
        }
    }
}
