/*
 * Reads and writes loans and their installments through Room. Loan reads are flows that re-query
 * when the loan, installment, card, category or customer tables change. Each loan carries its
 * installments, card and category, plus its customer when the lender text is a number. A loan is
 * written in two steps: insert the loan, then its installments with the returned id.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.InstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment

import kotlinx.coroutines.flow.Flow

@Dao
interface LoanDbDAO {
    /**
     * Every loan, newest first, each with its installments in number order.
     */
    @Transaction
    @Query("SELECT * FROM tb_loan ORDER BY loan_id DESC")
    fun getLoans(): Flow<List<LoanWithInstallment>>

    /**
     * Emits null while no loan has this id.
     */
    @Transaction
    @Query("SELECT * FROM tb_loan WHERE loan_id = :id")
    fun getLoan(id: Long): Flow<LoanWithInstallment?>

    /**
     * Returns the new loan's id; its installments are inserted apart, with that id as loadID.
     */
    @Insert
    suspend fun insertLoan(loan: Loan): Long

    /**
     * Each installment's loadID should be the id that insertLoan returned; a constraint conflict
     * throws.
     */
    @Insert
    suspend fun insertInstallments(installments: List<Installment>)

    /**
     * Matches on loan_id and rewrites every column, so a loan with a null id changes no row.
     */
    @Update
    suspend fun updateLoan(loan: Loan)

    /**
     * Removes the loan row only; see [deleteLoanInstallments].
     */
    @Delete
    suspend fun deleteLoan(loan: Loan)

    @Query("DELETE FROM tb_installment WHERE installment_loadID = :loanId")
    suspend fun deleteLoanInstallments(loanId: Long)

    /**
     * Not suspend: it blocks the caller's thread and returns null when no row has this id; the
     * card comes from Installment_payedCard_id and the category from Installment_catID.
     */
    @Transaction
    @Query("SELECT * FROM tb_installment WHERE Installment_id = :id")
    fun getInstallment(id: Long): InstallmentWithCardAndCat?

    @Update
    suspend fun updateInstallment(installment: Installment)

    /**
     * Binds cardId first, then one placeholder per id: ids [4, 7] with cardId 2 become
     * loan_card_id = 2 WHERE loan_id IN (4, 7).
     */
    @Query("UPDATE tb_loan SET loan_card_id = :cardId WHERE loan_id IN (:ids)")
    suspend fun updateLoansCard(ids: List<Long>, cardId: Long)

    @Query("UPDATE tb_loan SET loan_cat_id = :catId WHERE loan_id IN (:ids)")
    suspend fun updateLoansCat(ids: List<Long>, catId: Long)

    @Query("UPDATE tb_installment SET Installment_payedCard_id = :cardId WHERE Installment_id IN (:ids)")
    suspend fun updateInstallmentsCard(ids: List<Long>, cardId: Long)

    @Query("UPDATE tb_installment SET Installment_catID = :catId WHERE Installment_id IN (:ids)")
    suspend fun updateInstallmentsCat(ids: List<Long>, catId: Long)

    /**
     * Repoints every loan on oldCardId; installments paid from that card need moveCardInstallments
     * as well.
     */
    @Query("UPDATE tb_loan SET loan_card_id = :newCardId WHERE loan_card_id = :oldCardId")
    suspend fun moveCardLoans(oldCardId: Long, newCardId: Long)

    @Query("UPDATE tb_installment SET Installment_payedCard_id = :newCardId WHERE Installment_payedCard_id = :oldCardId")
    suspend fun moveCardInstallments(oldCardId: Long, newCardId: Long)
}
