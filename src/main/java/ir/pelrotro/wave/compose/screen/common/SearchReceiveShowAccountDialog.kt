/*
 * Callback that opens the account dialog by passing true to the view model's
 * updateShowDialogAccount.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveShowAccountDialog(private val viewModel: ReceivesScreenVM)
    : () -> Unit {
    override fun invoke() {
        viewModel.updateShowDialogAccount(true)
    }
}
