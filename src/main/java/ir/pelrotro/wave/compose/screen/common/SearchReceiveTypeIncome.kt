/*
 * Sets the account type filter to the fixed string "income" through the view model's
 * updateTypeAccount.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveTypeIncome(private val viewModel: ReceivesScreenVM)
    : () -> Unit {
    override fun invoke() {
        viewModel.updateTypeAccount("income")
    }
}
