package ir.pelrotro.wave.compose.roomRepository

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson

import java.math.RoundingMode

import kotlin.math.abs

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a customer's balance (the first row of each emitted A5 report) into the two balance texts
 * printed on an invoice: the balance alone, and the balance before the invoice, the invoice and
 * the balance after it. A positive balance means the customer owes (بدهکار), a negative one that
 * they are owed (بستانکار).
 *
 * The report already counts a saved invoice and its receives, unless it is a pre-invoice
 * (isPreInvoice 1), which is added here. A sale adds its payable to what the customer owes, a
 * purchase takes it off; a receive of the invoice takes off what it pays, a payment adds it,
 * whatever a cheque's status.
 * With no report row (no customer), both texts are empty.
 */
internal class CalculateBedBesCollector(
    private val invoice: InvoiceWithPerson?,
    private val moneyUnit: String,
    private val isPreInvoice: Int,
    private val isSell: Boolean,
    private val result: (messageForUser: String, messageLog: String) -> Unit,
) : FlowCollector<List<BedBesReport>> {

    override suspend fun emit(value: List<BedBesReport>) {
        val report = value.firstOrNull()
        if (report == null) {
            result("", "")
            return
        }
        val payable = invoice?.invoiceV2?.payable.toAmount()
        val invoiceEffect: Long
        val total: Long
        if (isPreInvoice == PRE_INVOICE) {
            invoiceEffect = if (isSell) payable else -payable
            total = report.sumAll + invoiceEffect
        } else {
            val receives = invoice?.receive.orEmpty().sumOf { r -> if (r.isRecive == 1) -r.price.toAmount() else r.price.toAmount() }
            invoiceEffect = (if (isSell) payable else -payable) + receives
            total = report.sumAll
        }
        val before = total - invoiceEffect
        val balance = "مانده حساب: ${amount(total)}"
        val detail = "مانده قبلی: ${amount(before)} - مبلغ این فاکتور: ${Extra.seRaghmBandi(payable)} $moneyUnit" +
            " - مانده کل: ${amount(total)}"
        result(balance, detail)
    }

    private fun amount(value: Long): String {
        val state = when {
            value > 0 -> "بدهکار"
            value < 0 -> "بستانکار"
            else -> "تسویه"
        }
        return "${Extra.seRaghmBandi(abs(value))} $moneyUnit $state"
    }

    /** A stored amount as a whole number; text that is no number counts as 0. */
    private fun String?.toAmount(): Long =
        this?.let { Extra.FaArNum2EnNum(it).replace(",", "").trim().toBigDecimalOrNull() }
            ?.setScale(0, RoundingMode.HALF_UP)?.toLong() ?: 0L

    private companion object {
        /** isPreInvoice of a pre-invoice, which the balance report leaves out. */
        const val PRE_INVOICE = 1
    }
}
