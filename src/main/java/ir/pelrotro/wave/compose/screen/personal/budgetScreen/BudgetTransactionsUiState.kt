package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

/**
 * One budget over one of its periods. budget.sumTrans holds the money in (rec) and out (pay) of
 * the listed rows; progress is the share of the amount spent (pay less rec), never below 0;
 * leftTrans the days left in the period. dateLong counts the periods from the current one (0) and
 * dateString shows the period's dates.
 */
data class BudgetTransactionsUiState(
    val budget: BudgetWithCardAndCat? = null,
    val transactionsList: List<AnyTransactionWithCardAndCat> = emptyList(),
    val dateLong: Long = 0L,
    val dateString: String = "",
    val fromDate: String = "",
    val toDate: String = "",
    val progress: Float = 0f,
    val leftTrans: Long = 0L,
)
