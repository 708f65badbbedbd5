package ir.pelrotro.wave.compose.model.personal

import android.content.Context
import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

/**
 * A loan with its installments in number order, the card its amount was received on, its
 * category, and the customer whose id is the lender, if any.
 *
 * The counts and sums below are read from the installments each time, so they follow installments
 * changed in place. Sums are plain decimal strings; an amount that is not a number counts as 0.
 */
data class LoanWithInstallment(
    @Embedded
    val loan: Loan,
    @Relation(parentColumn = "loan_id", entityColumn = "installment_loadID")
    val installments: List<Installment>,
    @Relation(parentColumn = "loan_card_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "loan_cat_id", entityColumn = "category_id")
    val category: Category?,
    @Relation(parentColumn = "loan_lender", entityColumn = "c_id")
    val customer: Customer?,
) {
    /** The customer when the lender is one, otherwise the stored lender name, with no icon. */
    val lender: LoanLender
        get() = LoanLender(customer?.showName ?: loan.lender, null, customer)

    val totalStlmnt: Int get() = installments.size
    val paydStlmnt: Int get() = installments.count { it.paystatus == 1 }
    val leftStlmnt: Int get() = totalStlmnt - paydStlmnt

    /** Unpaid installments whose maturity date is before today. */
    val delayedStlmnt: Int get() = delayedInstallments().size

    val totalStlmntPrice: String get() = sum(installments)
    val paydStlmntPrice: String get() = sum(installments.filter { it.paystatus == 1 })
    val leftStlmntPrice: String get() = sum(installments.filter { it.paystatus != 1 })
    val delayedStlmntPrice: String get() = sum(delayedInstallments())

    /**
     * The first unpaid installment as [number, text]. With every installment paid the number is
     * empty and the text says the loan is settled.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getNextStlmnt(context: Context): Array<String> {
        val next = installments.firstOrNull { it.paystatus != 1 }
            ?: return arrayOf("", "تسویه شده")
        return arrayOf(next.number.toString(), "قسط ${next.number} : ${next.maturityDate}")
    }

    /** The maturity date of the last installment, or null for a loan without installments. */
    @Suppress("UNUSED_PARAMETER")
    fun getLastStlmntDate(context: Context): String? =
        installments.maxByOrNull { it.number }?.maturityDate

    private fun delayedInstallments(): List<Installment> {
        val today = today()
        return installments.filter { it.paystatus != 1 && it.maturityDate < today }
    }

    private fun sum(list: List<Installment>): String =
        list.fold(BigDecimal.ZERO) { acc, ins -> acc + (ins.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
            .stripTrailingZeros().toPlainString()

    /**
     * Today in the stored date form "year-month-day", with the month as Calendar.MONTH gives it,
     * both padded to two digits, so dates compare as text.
     */
    private fun today(): String {
        val c = Calendar.getInstance()
        return String.format(
            Locale.ENGLISH, "%d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        )
    }
}
