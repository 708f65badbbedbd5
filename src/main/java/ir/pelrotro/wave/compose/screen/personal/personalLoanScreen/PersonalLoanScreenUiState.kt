package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import ir.pelrotro.wave.compose.model.personal.LoanLender
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment

/**
 * The person-to-person loan list and its filters: search text, lender, the tab (0 all,
 * 1 borrowed, 2 lent, mirrored in searchBorrowedState/searchLentState) and whether only loans not
 * yet returned are shown.
 */
data class PersonalLoanScreenUiState(
    val pLoanList: List<PersonalLoanWithInstallment> = emptyList(),
    val searchState: String = "",
    val selectedLender: LoanLender? = null,
    val filterTab: Int = 0,
    val searchBorrowedState: Boolean = true,
    val searchLentState: Boolean = true,
    val searchNotReturnState: Boolean? = false,
    val showStatisticsDialog: Boolean = false,
    val pLoansStatistics: String = "",
)
