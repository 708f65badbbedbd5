/*
 * Shows the start and end date pickers for a custom budget period. It reads the current range from
 * AddBudgetUiState and sends each picked date back to AddBudgetPageVM.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class BudgetPeriodAnimatedContent(
    private val uiState: AddBudgetUiState,
    private val pageVM: AddBudgetPageVM,
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val periodCustomFrom = uiState.periodCustomFrom
        val periodCustomTo = uiState.periodCustomTo

        // Either bound may be null, meaning not chosen yet, and is passed to Dates as an empty
        // string.
        Dates(
            startDate = periodCustomFrom ?: "",
            endDate = periodCustomTo ?: "",
            onStartDateClick = { pageVM.updatePeriodCustomFrom(it) },
            onEndDateClick = { pageVM.updatePeriodCustomTo(it) },
        )
    }
}
