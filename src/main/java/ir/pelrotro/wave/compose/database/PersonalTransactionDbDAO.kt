/*
 * Defines the Room data access for rows of tb_transaction: single-entity insert, update and
 * delete, plus bulk SQL that deletes or reassigns rows by an id list or by card id. Each suspend
 * write runs inside a write transaction.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionWithCardAndCat

@Dao
interface PersonalTransactionDbDAO {
    /**
     * Returns the new transaction's id.
     */
    @Insert
    suspend fun insertTrans(trans: PersonalTransaction): Long

    @Update
    suspend fun updateTrans(trans: PersonalTransaction)

    @Delete
    suspend fun deleteTrans(trans: PersonalTransaction)

    @Query("DELETE FROM tb_transaction WHERE id IN (:ids)")
    suspend fun deleteTransByIds(ids: List<Long>)

    /**
     * Not suspend, so it blocks its caller. It reads the row with its card and category in one
     * transaction and returns null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM tb_transaction WHERE id = :id")
    fun getTransById(id: Long): PersonalTransactionWithCardAndCat?

    @Query("UPDATE tb_transaction SET card_id = :cardId WHERE id IN (:ids)")
    suspend fun updateTransCard(ids: List<Long>, cardId: Long)

    @Query("UPDATE tb_transaction SET cat_id = :catId WHERE id IN (:ids)")
    suspend fun updateTransCat(ids: List<Long>, catId: Long)

    @Query("DELETE FROM tb_transaction WHERE card_id = :cardId")
    suspend fun deleteCardTransactions(cardId: Long)

    /**
     * Keeps the rows but moves them to another card, where deleteCardTransactions drops them.
     */
    @Query("UPDATE tb_transaction SET card_id = :newCardId WHERE card_id = :oldCardId")
    suspend fun moveCardTransactions(oldCardId: Long, newCardId: Long)
}
