package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment

/** A person-to-person loan, its type and return state, and the amounts given back on it. */
data class PInstallmentsUiState(
    val editPLoan: PersonalLoanWithInstallment? = null,
    val ploanType: String = "",
    val returnedState: Boolean = false,
    val installments: List<PInstallmentWithCardAndCat> = emptyList(),
)
