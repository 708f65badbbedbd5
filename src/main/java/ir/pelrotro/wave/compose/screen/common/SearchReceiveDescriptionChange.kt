/*
 * Callback that passes each description text it receives to the receives view model's
 * updateDescription, without trimming or checking it.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveDescriptionChange(private val viewModel: ReceivesScreenVM)
    : (String) -> Unit {
    override fun invoke(description: String) {
        viewModel.updateDescription(description)
    }
}
