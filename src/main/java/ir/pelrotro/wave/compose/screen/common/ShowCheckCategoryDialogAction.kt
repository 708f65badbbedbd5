/*
 * Zero-argument click callback that sets the view model's cheque-category dialog flag to true.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

class ShowCheckCategoryDialogAction(
    private val viewModel: ReceivesScreenVM
) : () -> Unit {
    override fun invoke() {
        viewModel.updateShowCheckCategoryDialog(true)
    }
}
