package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.compose.database.LoanDbDAO
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.InstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Bank loans (tb_loan) and their installments (tb_installment).
 */
class LoanRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val loanDbDAO: LoanDbDAO,
) {

    /**
     * Loans, newest first, with their installments; lender (a customer id, bank or name) and
     * cardId narrow them when given.
     */
    fun getLoans(lender: String? = null, cardId: Long? = null): Flow<List<LoanWithInstallment>> =
        loanDbDAO.getLoans()
            .map { loans ->
                loans.filter {
                    (lender.isNullOrBlank() || it.loan.lender == lender) &&
                        (cardId == null || it.loan.card_id.toLong() == cardId)
                }
            }
            .flowOn(Dispatchers.IO)
            .conflate()

    /** Loans with an installment left to pay (running) or with every one paid (done). */
    fun getLoans(done: Boolean, lender: String? = null, cardId: Long? = null): Flow<List<LoanWithInstallment>> =
        getLoans(lender, cardId).map { loans -> loans.filter { (it.leftStlmnt == 0) == done } }

    fun getLoan(id: Long): Flow<LoanWithInstallment?> = loanDbDAO.getLoan(id).flowOn(Dispatchers.IO).conflate()

    /** Saves a new loan and its installments, numbered as given; returns the loan's id. */
    suspend fun addLoan(loan: Loan, installments: List<Installment>): Long {
        val id = loanDbDAO.insertLoan(loan.copy(id = null))
        loanDbDAO.insertInstallments(installments.map { it.copy(id = null, loadID = id) })
        return id
    }

    /**
     * Saves the loan. With installments given, they replace the loan's old ones; without, the old
     * ones stay.
     */
    suspend fun updateLoan(loan: Loan, installments: List<Installment>? = null) {
        loanDbDAO.updateLoan(loan)
        val id = loan.id ?: return
        if (installments != null) {
            loanDbDAO.deleteLoanInstallments(id)
            loanDbDAO.insertInstallments(installments.map { it.copy(id = null, loadID = id) })
        }
    }

    /** Deletes the loan with its installments. */
    suspend fun deleteLoan(loan: Loan) {
        loan.id?.let { loanDbDAO.deleteLoanInstallments(it) }
        loanDbDAO.deleteLoan(loan)
    }

    fun getInstallment(id: Long): InstallmentWithCardAndCat? = loanDbDAO.getInstallment(id)

    suspend fun updateInstallment(installment: Installment) = loanDbDAO.updateInstallment(installment)

    /**
     * Marks every unpaid installment of the loan paid on payDate from the card, under the
     * category; with calculateAsTrans each counts as money paid from the card. Returns how many
     * were paid.
     */
    suspend fun payAllInstallments(
        loan: LoanWithInstallment,
        payDate: String,
        cardId: Int,
        catId: Int,
        calculateAsTrans: Boolean,
    ): Int {
        val unpaid = loan.installments.filter { it.paystatus != PAID }
        for (installment in unpaid) {
            loanDbDAO.updateInstallment(
                installment.copy(
                    paystatus = PAID,
                    payDate = payDate,
                    payedCard_id = cardId,
                    catID = catId,
                    calculateAstrans = if (calculateAsTrans) 1 else 0,
                )
            )
        }
        return unpaid.size
    }

    suspend fun updateLoansCard(ids: List<Long>, cardId: Long) = loanDbDAO.updateLoansCard(ids, cardId)

    suspend fun updateLoansCat(ids: List<Long>, catId: Long) = loanDbDAO.updateLoansCat(ids, catId)

    suspend fun updateInstallmentsCard(ids: List<Long>, cardId: Long) = loanDbDAO.updateInstallmentsCard(ids, cardId)

    suspend fun updateInstallmentsCat(ids: List<Long>, catId: Long) = loanDbDAO.updateInstallmentsCat(ids, catId)

    private companion object {
        /** Installment_paystatus of a paid installment. */
        const val PAID = 1
    }
}
