package ir.pelrotro.wave.compose.screen.personal.loanScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.LoanLender

/**
 * The loan list's filters (search text, lender, card), the pager page (0 running, 1 done), the
 * dialogs and this month's installment summary.
 */
data class LoanScreenUiState(
    val searchState: String = "",
    val selectedLender: LoanLender? = null,
    val selectedCard: Card? = null,
    val pageStatus: Int = 0,
    val showHelpDialog: Boolean = false,
    val showStatisticsDialog: Boolean = false,
    val showMonthlyHelp: Boolean = false,
    val loansStatistics: String = "",
    val monthlySummary: MonthlyInstallmentSummary = MonthlyInstallmentSummary(),
)

/** Installments due this month over all loans: their total and how much of it is paid. */
data class MonthlyInstallmentSummary(
    val totalAmount: Long = 0,
    val paidAmount: Long = 0,
) {
    /** The paid share, 0 to 1; 0 when nothing is due. */
    val progress: Float
        get() = if (totalAmount <= 0) 0f else (paidAmount.toFloat() / totalAmount).coerceIn(0f, 1f)
}
