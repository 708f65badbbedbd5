/*
 * Forwards the lower-price filter text, unparsed, to the receives view model's updatePriceFrom on
 * every call.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceivePriceFromChange(private val viewModel: ReceivesScreenVM)
    : (String) -> Unit {
    override fun invoke(priceFrom: String) {
        viewModel.updatePriceFrom(priceFrom)
    }
}
