package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

/**
 * The add/edit budget form. mode is the period (1 daily, 30 monthly, 365 yearly, -1 the custom
 * periodCustomFrom..periodCustomTo); cntAllCard counts every account, else only card. editBudget
 * is the stored budget being edited, null for a new one.
 */
data class AddBudgetUiState(
    val editBudget: BudgetWithCardAndCat? = null,
    val amount: String = "",
    val category: Category? = null,
    val cntAllCard: Boolean = true,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val mode: Int = BUDGET_MONTHLY,
    val periodCustomFrom: String? = null,
    val periodCustomTo: String? = null,
    val isFavorite: Boolean = false,
    val isArchive: Boolean = false,
    val desc: String = "",
    val showRemoveDialog: Boolean = false,
)
