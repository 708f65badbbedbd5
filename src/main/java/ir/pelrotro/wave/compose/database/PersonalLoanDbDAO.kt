/*
 * Room DAO for personal loans and their installments: observed loan reads with their relations,
 * one-shot installment lookups, single-row writes, and bulk updates that reassign a card or
 * category across many rows. Deleting a loan fully takes two calls, deletePLoan and
 * deletePLoanInstallments. The move queries re-point every row paid from one card to another, and
 * loans and installments each need their own call.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment

import kotlinx.coroutines.flow.Flow

@Dao
interface PersonalLoanDbDAO {
    /**
     * Every personal loan, newest first, with its installments, customer, card and category.
     */
    @Transaction
    @Query("SELECT * FROM tb_personal_loan ORDER BY ploan_id DESC")
    fun getPLoans(): Flow<List<PersonalLoanWithInstallment>>

    /**
     * Emits null while no loan has this id.
     */
    @Transaction
    @Query("SELECT * FROM tb_personal_loan WHERE ploan_id = :id")
    fun getPLoan(id: Long): Flow<PersonalLoanWithInstallment?>

    /**
     * Returns the new loan's id.
     */
    @Insert
    suspend fun insertPLoan(pLoan: PersonalLoan): Long

    /**
     * Overwrites every column of the row whose primary key matches pLoan, and changes nothing when
     * no row matches.
     */
    @Update
    suspend fun updatePLoan(pLoan: PersonalLoan)

    /**
     * Removes the loan row only; see [deletePLoanInstallments].
     */
    @Delete
    suspend fun deletePLoan(pLoan: PersonalLoan)

    /**
     * Removes all installments of one loan, or no rows if it has none.
     */
    @Query("DELETE FROM tb_ploan_installment WHERE PInstallment_ploanID = :pLoanId")
    suspend fun deletePLoanInstallments(pLoanId: Long)

    /**
     * The loan's installments, oldest payment first.
     */
    @Transaction
    @Query("SELECT * FROM tb_ploan_installment WHERE PInstallment_ploanID = :pLoanId ORDER BY PInstallment_payDate, PInstallment_id")
    fun getPLoanInstallments(pLoanId: Long): Flow<List<PInstallmentWithCardAndCat>>

    /**
     * A blocking one-shot read that returns null when no installment has this id.
     */
    @Transaction
    @Query("SELECT * FROM tb_ploan_installment WHERE PInstallment_id = :id")
    fun getPInstallment(id: Long): PInstallmentWithCardAndCat?

    /**
     * Returns the new installment's id.
     */
    @Insert
    suspend fun insertPInstallment(pInstallment: PersonalInstallment): Long

    @Update
    suspend fun updatePInstallment(pInstallment: PersonalInstallment)

    /**
     * Removes only this installment and leaves its loan row as it is.
     */
    @Delete
    suspend fun deletePInstallment(pInstallment: PersonalInstallment)

    // Number of personal transactions, reported with the user's info
    @Query("SELECT count(id) FROM tb_transaction")
    fun countTransactions(): Long

    /**
     * Room expands ids into one placeholder each, and an empty list gives IN (), which matches no
     * row.
     */
    @Query("UPDATE tb_personal_loan SET ploan_payedCard_id = :cardId WHERE ploan_id IN (:ids)")
    suspend fun updatePLoansCard(ids: List<Long>, cardId: Long)

    /**
     * Sets one category on all listed loans at once, and ids with no row are skipped.
     */
    @Query("UPDATE tb_personal_loan SET ploan_catID = :catId WHERE ploan_id IN (:ids)")
    suspend fun updatePLoansCat(ids: List<Long>, catId: Long)

    /**
     * Works like updatePLoansCard, but on installment rows.
     */
    @Query("UPDATE tb_ploan_installment SET PInstallment_payedCard_id = :cardId WHERE PInstallment_id IN (:ids)")
    suspend fun updatePInstallmentsCard(ids: List<Long>, cardId: Long)

    /**
     * Works like updatePLoansCat, but on installment rows.
     */
    @Query("UPDATE tb_ploan_installment SET PInstallment_catID = :catId WHERE PInstallment_id IN (:ids)")
    suspend fun updatePInstallmentsCat(ids: List<Long>, catId: Long)

    /**
     * Re-points every loan paid from oldCardId, and equal ids leave the rows unchanged.
     */
    @Query("UPDATE tb_personal_loan SET ploan_payedCard_id = :newCardId WHERE ploan_payedCard_id = :oldCardId")
    suspend fun moveCardPLoans(oldCardId: Long, newCardId: Long)

    /**
     * The installment side of moveCardPLoans, so both are needed to move a card fully.
     */
    @Query("UPDATE tb_ploan_installment SET PInstallment_payedCard_id = :newCardId WHERE PInstallment_payedCard_id = :oldCardId")
    suspend fun moveCardPInstallments(oldCardId: Long, newCardId: Long)
}
