/*
 * Forwards a nullable to-date string, exactly as received, to the receives view model's
 * updateToDate.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveToDateChange(private val viewModel: ReceivesScreenVM) : (String?) -> Unit {
    override fun invoke(toDate: String?) {
        viewModel.updateToDate(toDate)
    }
}
