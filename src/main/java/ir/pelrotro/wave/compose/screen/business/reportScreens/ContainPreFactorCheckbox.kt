/*
 * Renders the pre-factor option as a WaveCheckbox that reads its checked value from the view model
 * and sends changes back through ContainPreFactorChangeAction, so the view model holds the only
 * copy of this state.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.component.core.WaveCheckbox

internal class ContainPreFactorCheckbox(private val searchInvoiceVM: SearchInvoiceVM) {

    @Composable
    internal operator fun invoke(columnScope: ColumnScope) {

        WaveCheckbox(modifier = Modifier
            .padding(7.dp),
            title = "شامل پیش فاکتورها هم بشود", checked = searchInvoiceVM.isContainPreFactor.value,
            onCheckedChange = ContainPreFactorChangeAction(searchInvoiceVM))

    }

}
