/*
 * Shows a person picker for the lender on the add-loan page: it takes the current lender from
 * uiState, and each person the user picks is sent to pageVM.setLenderCustomer.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.PersonSelector

@Suppress("FunctionName")
internal class LenderSelectorContent(
    private val uiState: AddPLoanUiState,
    private val navController: NavController,
    private val pageVM: AddPLoanPageVM
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        PersonSelector(
            customer = uiState.lenderCustomer,
            navController = navController,
            onPersonSelect = {
                pageVM.setLenderCustomer(it)
            })
    }
}
