/*
 * Holds one immutable snapshot of the add-or-edit receive screen: option lists to pick from, the
 * current selections and text, and flags for which dialogs are shown. As a data class it gets
 * value equality and copy(), so a changed state is a new instance with the other fields carried
 * over.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.ReceiveRow

/**
 * With no arguments the defaults give a new entry (isNew true, editReceive null), nothing
 * selected, recType set to BaseContract.RecevieType.CHECK.value, all dialogs hidden, and
 * invoiceStatusList holding Invoice.BESTANKAR, BEDEHKAR and TASVIYESHODE in that order.
 */
data class AddReceivePageUiState(
    val cardList : List<Card> = emptyList(),
    val invoiceStatusList : List<Int> = listOf(Invoice.BESTANKAR, Invoice.BEDEHKAR, Invoice.TASVIYESHODE),
    val editReceive : ReceiveWithCardAndCat? = null,
    val smsIds : List<Long>? = null,
    val lastChequeNumber : String = "",
    val isNew : Boolean = true,
    val rcvRowList : List<ReceiveRow> = emptyList(),
    val card: Card? = null,
    val invoiceStatus : Int? = null,
    val category: Category? = null,
    val customer: Customer? = null,
    val recType: Int = BaseContract.RecevieType.CHECK.value,
    val isReceive : Int = 1,
    val desc: String = "",
    val chequeStatus: Int = 0,
    val invoice: InvoiceWithPerson? = null,
    val showRemoveDialog : Boolean = false,
    val showStatusDialog : Boolean = false,
    val showChangeGroupStatus : Boolean = false,
    val isForCustomer : Boolean = true
)
