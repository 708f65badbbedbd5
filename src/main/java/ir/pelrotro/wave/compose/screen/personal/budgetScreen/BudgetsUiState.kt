/*
 * Budget screen state: a help-dialog flag and lists of archived and running budgets, empty by
 * default.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

data class BudgetsUiState(
    val showHelpDialog: Boolean = false,
    val archivedBudgetList: List<BudgetWithCardAndCat> = emptyList(),
    val runBudgetList: List<BudgetWithCardAndCat> = emptyList()
)
