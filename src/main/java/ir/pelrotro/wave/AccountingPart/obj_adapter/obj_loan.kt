package ir.pelrotro.wave.AccountingPart.obj_adapter

import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

/**
 * A bank loan with its installments in the form the older screens read: the installment counts
 * and their sums as numbers (LoanWithInstallment keeps the sums as text).
 */
class obj_loan(val loan: LoanWithInstallment) {
    val totalStlmnt: Int get() = loan.totalStlmnt
    val leftStlmnt: Int get() = loan.leftStlmnt
    val delayedStlmnt: Int get() = loan.delayedStlmnt
    val totalStlmntPrice: Long get() = loan.totalStlmntPrice.toBigDecimalOrNull()?.toLong() ?: 0
    val leftStlmntPrice: Long get() = loan.leftStlmntPrice.toBigDecimalOrNull()?.toLong() ?: 0
    val delayedStlmntPrice: Long get() = loan.delayedStlmntPrice.toBigDecimalOrNull()?.toLong() ?: 0
}
