package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.compose.database.PersonalLoanDbDAO
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Loans between the user and people (tb_personal_loan) and the amounts given back on them
 * (tb_ploan_installment).
 */
class PersonalLoanRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val personalLoanDbDAO: PersonalLoanDbDAO,
) {

    /**
     * Personal loans, newest first. customerId keeps the loans of that customer; giveLoan 1 keeps
     * the ones the user lent, 0 the ones the user borrowed.
     */
    fun getPLoans(customerId: Long? = null, giveLoan: Int? = null): Flow<List<PersonalLoanWithInstallment>> =
        personalLoanDbDAO.getPLoans()
            .map { loans ->
                loans.filter {
                    (customerId == null || (it.pLoan.fromType == FROM_CUSTOMER && it.pLoan.from == customerId.toString())) &&
                        (giveLoan == null || it.pLoan.giveLoan == giveLoan)
                }
            }
            .flowOn(Dispatchers.IO)
            .conflate()

    fun getPLoan(id: Long): Flow<PersonalLoanWithInstallment?> =
        personalLoanDbDAO.getPLoan(id).flowOn(Dispatchers.IO).conflate()

    /** Returns the new loan's id. */
    suspend fun addPLoan(pLoan: PersonalLoan): Long = personalLoanDbDAO.insertPLoan(pLoan.copy(id = null))

    suspend fun updatePLoan(pLoan: PersonalLoan) = personalLoanDbDAO.updatePLoan(pLoan)

    /** Deletes the loan and the amounts given back on it. */
    suspend fun deletePLoan(pLoan: PersonalLoan) {
        pLoan.id?.let { personalLoanDbDAO.deletePLoanInstallments(it) }
        personalLoanDbDAO.deletePLoan(pLoan)
    }

    fun getPLoanInstallments(pLoanId: Long): Flow<List<PInstallmentWithCardAndCat>> =
        personalLoanDbDAO.getPLoanInstallments(pLoanId).flowOn(Dispatchers.IO).conflate()

    fun getPInstallment(id: Long): PInstallmentWithCardAndCat? = personalLoanDbDAO.getPInstallment(id)

    /** Saves an amount given back and updates whether its loan is returned; returns its id. */
    suspend fun addPInstallment(pInstallment: PersonalInstallment): Long {
        val id = personalLoanDbDAO.insertPInstallment(pInstallment.copy(id = null))
        updateReturnState(pInstallment.ploanID)
        return id
    }

    suspend fun updatePInstallment(pInstallment: PersonalInstallment) {
        personalLoanDbDAO.updatePInstallment(pInstallment)
        updateReturnState(pInstallment.ploanID)
    }

    suspend fun deletePInstallment(pInstallment: PersonalInstallment) {
        personalLoanDbDAO.deletePInstallment(pInstallment)
        updateReturnState(pInstallment.ploanID)
    }

    /**
     * A loan of money is returned once the amounts given back reach its value, and not returned
     * while they fall short. Loans of things are left as the user marked them.
     */
    private suspend fun updateReturnState(pLoanId: Long) {
        val loan = personalLoanDbDAO.getPLoan(pLoanId).first() ?: return
        if (loan.pLoan.type != BaseContract.PersonalLoanType.T_MONEY.value) return
        val value = loan.pLoan.value.toBigDecimalOrNull() ?: return
        val paid = loan.installments.fold(BigDecimal.ZERO) { sum, i -> sum + (i.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        val state = if (paid >= value) RETURNED else NOT_RETURNED
        if (loan.pLoan.returnState != state) personalLoanDbDAO.updatePLoan(loan.pLoan.copy(returnState = state))
    }

    /** How many personal transactions there are, reported with the user's info. */
    fun countTransactions(): Long = personalLoanDbDAO.countTransactions()

    suspend fun updatePLoansCard(ids: List<Long>, cardId: Long) = personalLoanDbDAO.updatePLoansCard(ids, cardId)

    suspend fun updatePLoansCat(ids: List<Long>, catId: Long) = personalLoanDbDAO.updatePLoansCat(ids, catId)

    suspend fun updatePInstallmentsCard(ids: List<Long>, cardId: Long) =
        personalLoanDbDAO.updatePInstallmentsCard(ids, cardId)

    suspend fun updatePInstallmentsCat(ids: List<Long>, catId: Long) =
        personalLoanDbDAO.updatePInstallmentsCat(ids, catId)

    private companion object {
        val FROM_CUSTOMER = BaseContract.PersonalLoanFromType.FROM_CUSTOMER.value
        val RETURNED = BaseContract.PersonalLoanReturnStaus.S_RETUREND.value
        val NOT_RETURNED = BaseContract.PersonalLoanReturnStaus.S_NO_RETURN.value
    }
}
