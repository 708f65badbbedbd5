package ir.pelrotro.wave.compose.screen.personal.loanScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

/**
 * Paying a loan's installments at once: from firstNotPayedInstallment up to toInstallment (both
 * installment numbers, from 1), on payDate, from card under category when calcAsTrans.
 */
data class PayAllInstallmentUiState(
    val loan: LoanWithInstallment? = null,
    val firstNotPayedInstallment: Int = 1,
    val toInstallment: Int = 1,
    val calcAsTrans: Boolean = false,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val desc: String = "",
    val payDate: String? = null,
)
