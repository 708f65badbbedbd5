package ir.pelrotro.wave.compose.screen.personal.loanScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.InstallmentWithCardAndCat

/**
 * The form of one loan installment. payDate is null while it is unpaid; card and category are
 * where a paid installment counted as an expense (calcAsTrans) is booked.
 */
data class EditInstallmentUiState(
    val editInstallment: InstallmentWithCardAndCat? = null,
    val amount: String = "",
    val payStatus: Boolean = false,
    val calcAsTrans: Boolean = false,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val desc: String = "",
    val maturityDate: String = "",
    val payDate: String? = null,
)
