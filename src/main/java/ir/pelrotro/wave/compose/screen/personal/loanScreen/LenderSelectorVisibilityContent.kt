/*
 * Shows the bank dropdown for picking the lender, with uiState.lender as the current choice and
 * each pick passed to pageVM.updateLender.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import ir.pelrotro.wave.compose.component.core.BanksDropdownMenu

@Composable
internal fun AnimatedVisibilityScope.LenderSelectorVisibilityContent(
    uiState: AddLoanUiState,
    pageVM: AddLoanPageVM,
) {
    BanksDropdownMenu (
        selectedBankName = uiState.lender,
        onItemSelected = {
            pageVM.updateLender(it)
        },
    )
}
