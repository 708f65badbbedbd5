package ir.pelrotro.wave.compose.screen.personal.loanScreen

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * The add/edit loan form. editLoan is set when an existing loan is edited. lender holds the bank
 * name, the customer id or the free-text name, as lenderType says. installmentPeriodType is
 * "monthly", "weekly" or "custom" (then installmentPeriodDays days). Dates are in stored form.
 */
data class AddLoanUiState(
    val editLoan: LoanWithInstallment? = null,
    val type: String = "",
    val lenderType: BaseContract.LoanLenderType = BaseContract.LoanLenderType.LENDER_TYPE_BANK,
    val lender: String = "",
    val lenderCustomer: Customer? = null,
    val calcAsTrans: Boolean = false,
    val reciveAmount: String = "",
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val installmentAmount: String = "",
    val installmentCount: String = "",
    val reciveDate: String = calendarToString(),
    val firstPayDate: String = calendarToString(),
    val installmentPeriodType: String = "monthly",
    val installmentPeriodDays: String = "",
    val desc: String = "",
    val showRemoveDialog: Boolean = false,
    val showProgress: Boolean = false,
)
