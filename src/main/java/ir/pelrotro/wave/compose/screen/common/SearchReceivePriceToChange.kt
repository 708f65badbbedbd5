/*
 * Forwards the upper-price filter text, unparsed, to the receives view model's updatePriceTo on
 * every call.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceivePriceToChange(private val viewModel: ReceivesScreenVM)
    : (String) -> Unit {
    override fun invoke(priceTo: String) {
        viewModel.updatePriceTo(priceTo)
    }
}
