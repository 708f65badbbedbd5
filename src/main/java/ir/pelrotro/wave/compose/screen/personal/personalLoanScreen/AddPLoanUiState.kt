package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanFromType
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonalLoanType
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * The add/edit person-to-person loan form. isLent is true when the user lends. lenderOtherOrCId
 * holds the customer's id or the typed name, as lenderType says. value is the amount of a money
 * loan or the name of a lent thing.
 */
data class AddPLoanUiState(
    val editPLoan: PersonalLoanWithInstallment? = null,
    val isLent: Boolean = true,
    val lenderType: PersonalLoanFromType = PersonalLoanFromType.FROM_CUSTOMER,
    val lenderOtherOrCId: String = "",
    val lenderCustomer: Customer? = null,
    val type: PersonalLoanType = PersonalLoanType.T_MONEY,
    val value: String = "",
    val calcAsTrans: Boolean = false,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val startDate: String = calendarToString(),
    val returnDate: String = "",
    val desc: String = "",
    val showRemoveDialog: Boolean = false,
)
