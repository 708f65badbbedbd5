package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

class ChequeDateModeChangeAction(
    private val viewModel: ReceivesScreenVM
) : (Int) -> Unit {
    // Segment 1 selects the created date, segment 0 the due date
    override fun invoke(index: Int) {
        // Any index other than 1, not only 0, turns created-date mode off.
        viewModel.updateChequeCalcCreatedDateMode(
            index == 1)
    }
}
