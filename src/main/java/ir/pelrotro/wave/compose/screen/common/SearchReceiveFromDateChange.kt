/*
 * Forwards a nullable from-date string, exactly as received, to the receives view model's
 * updateFromDate on every call.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveFromDateChange(private val viewModel: ReceivesScreenVM) : (String?) -> Unit {
    override fun invoke(fromDate: String?) {
        viewModel.updateFromDate(fromDate)
    }
}
