package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.util.calendarToString

/** An amount given back on fromPLoan; editPInstallment is set when a stored one is edited. */
data class AddPInstallmentUiState(
    val editPInstallment: PInstallmentWithCardAndCat? = null,
    val fromPLoan: PersonalLoan? = null,
    val amount: String = "",
    val payDate: String = calendarToString(),
    val calcAsTrans: Boolean = false,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val desc: String = "",
    val showRemoveDialog: Boolean = false,
)
