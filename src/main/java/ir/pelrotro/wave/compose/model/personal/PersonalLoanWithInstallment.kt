/*
 * Bundles a personal loan with its installments and optional customer, card and category, and
 * derives display values from them. The lender name comes from the loan's own text or the
 * customer. Remaining days come from date helpers applied to the return date. The remaining amount
 * is built as an arithmetic expression string and handed to Extra.CalculatorString.
 */
package ir.pelrotro.wave.compose.model.personal

import android.content.Context
import android.util.Log
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.util.getLeftDays
import ir.pelrotro.wave.compose.util.getLeftDaysString

data class PersonalLoanWithInstallment(
    val pLoan: PersonalLoan,
    val installments: List<PersonalInstallment>,
    val customer: Customer?,
    val card: Card?,
    val category: Category?,
) {
    fun getLender(): LoanLender {
        val isFromOther = pLoan.fromType == BaseContract.PersonalLoanFromType.FROM_OTHER.value
        val icon: Int? = if (isFromOther) R.drawable.ic_personal_loan else null
        // Loans from others use pLoan.from and the loan icon; otherwise the customer's showName is
        // used, or "err" with no icon when customer is null.
        val name = if (isFromOther) pLoan.from else customer?.showName ?: "err"

        return LoanLender(
            name,
            icon,
            customer
        )
    }

    fun getLeftReturnDaysString(context: Context): String {
        return getLeftDaysString(pLoan.returnDate, context, false)
    }

    fun getLeftReturnDays(): Int {
        return getLeftDays(pLoan.returnDate)
    }


    /**
     * Non-money loans give "0", as do returned ones when zeroIfReturned is set; e.g. value 1000
     * with installments 200 and 300 yields the expression "1000 - (0+200+300)".
     */
    fun getLeftPrice(zeroIfReturned: Boolean = true): String {
        if (pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value) {
            if (zeroIfReturned) {
                pLoan.returnState.let {
                    if (it == BaseContract.PersonalLoanReturnStaus.S_RETUREND.value) return "0"
                }
            }
            var paidSum: String = "0"
            installments.forEach { ins ->
                paidSum = "${paidSum}+${ins.amount}"
            }
            Log.d("leftp", "${pLoan.value} - $paidSum")
            return Extra.CalculatorString("${pLoan.value} - ($paidSum)")
        }
        return "0"
    }


    override fun toString(): String {
        // Recomputes the lender and the remaining amount on each call.
        return "${getLender().name}/${pLoan.from}/${getLeftPrice()}/${pLoan.value}"
    }
}
