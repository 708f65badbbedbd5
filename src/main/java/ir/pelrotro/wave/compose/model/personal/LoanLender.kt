package ir.pelrotro.wave.compose.model.personal

import ir.pelrotro.wave.compose.model.common.Customer

/**
 * Who a loan is from: a customer when one is linked, otherwise a name with an icon of its own.
 */
data class LoanLender(
    val name: String,
    val noCustomerIcon: Int?,
    val customer: Customer?,
)
