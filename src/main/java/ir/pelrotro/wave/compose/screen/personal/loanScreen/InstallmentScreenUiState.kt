package ir.pelrotro.wave.compose.screen.personal.loanScreen

import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

/** A loan and its installments in number order. */
data class InstallmentScreenUiState(
    val editLoan: LoanWithInstallment? = null,
    val installments: List<Installment> = emptyList(),
)
