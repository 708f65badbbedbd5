package ir.pelrotro.wave.compose.screen.common.recivesScreen

import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.ReceiveRow

/**
 * Spending a received cheque (orgRcv): it is paid to a customer (forCustomer), for a purchase
 * invoice (forInvoice) or to neither. rcvRow holds the payment's amount, cheque number and dates.
 */
data class SpendChequePageUiState(
    val orgRcv: ReceiveWithCardAndCat? = null,
    val isNew: Boolean = true,
    val forCustomer: Boolean = true,
    val forInvoice: Boolean = false,
    val customer: Customer? = null,
    val invoice: InvoiceWithPerson? = null,
    val category: Category? = null,
    val rcvRow: ReceiveRow? = null,
    val desc: String = "",
)
