/*
 * Declares the Room queries over tb_rc, the receive records. These queries read the records alone
 * or joined with card, category and outgoing data, and delete or reassign them in bulk by invoice,
 * customer or card.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import kotlinx.coroutines.flow.Flow

@Dao
interface ReceiveDbDAO {

    @Query("SELECT * FROM tb_rc WHERE id =:id")
    fun getReceiveById(id: Int): ReceiveWithCardAndCat

    @Query("SELECT * FROM tb_rc WHERE id_inv =:invoiceId")
    fun getReceivesOfInvoice(invoiceId: Int): List<ReceiveWithCardAndCat>

    /**
     * Computes running totals over rows with tx_card = 4, ordered by DEC_TIMEBOTH of date-time and
     * id. total adds tx_amount, while total_ver adds tx_cat when it is nonzero and tx_amount
     * otherwise. With amounts 100, 50 and 30 in that order, total reads 100, 150, 180. Because the
     * frame uses RANGE, rows with equal ordering keys get the same total.
     */
    @Query("SELECT cast(id as string) pk_id, cast(id_card as string) fk_card,\r\n  sum(tx_amount) over w AS total,\r\n  sum(case when tx_cat<>0 then tx_cat else tx_amount end) over w AS total_ver\r\n FROM tb_rc\r\n Where tx_card=4 " +
            "window w AS (ORDER BY DEC_TIMEBOTH(tx_datetime,tb_rc.id) RANGE BETWEEN UNBOUNDED PRECEDING AND current row )")
    fun sumReceive(query: SimpleSQLiteQuery): Flow<Map<String, String?>>

    /**
     * The join to tb_cats is an inner join, so a receive whose tx_cat matches no category is left
     * out; card and outgoing rows are optional. b.id is renamed card_id_alias so it does not clash
     * with t.id.
     */
    @Transaction
    @Query("SELECT t.*, b.id as card_id_alias, b.card_bank, b.card_title, b.card_account, b.card_serial, b.card_shaba, b.card_pic, b.card_color, b.card_type, c.cat_title, to2.tx_title  FROM tb_rc t left join tb_cards b on id_card=b.id join tb_cats c ON t.tx_cat=c.id left join tb_out to2 on to2.id = t.id_out ")
    fun getReceive(query: SimpleSQLiteQuery): Flow<List<ReceiveWithCardAndCat>>

    @Insert
    suspend fun insertReceive(receive: Receive): Long

    @Update
    suspend fun updateReceive(receive: Receive)

    @Delete
    suspend fun deleteReceive(receive: Receive)

    @Query("DELETE FROM tb_rc WHERE id =:id")
    suspend fun deleteReceiveById(id: Int)

    @Query("DELETE FROM tb_rc WHERE id_card =:cardId")
    suspend fun deleteReceiveByCardId(cardId: Long)

    @Query("DELETE FROM tb_rc WHERE id_inv =:invoiceId")
    suspend fun deleteReceiveByInvoiceId(invoiceId: Int)

    /**
     * With the default argument, the invoice's receives move to invoice id -1.
     */
    @Query("UPDATE tb_rc SET id_inv =:newInvoiceId WHERE id_inv =:invoiceId")
    suspend fun updateReceivesInvoiceId(invoiceId: Int, newInvoiceId: Int = -1)

    @Query("UPDATE tb_rc SET ID_CUSTOMER =:newCustomerId WHERE ID_CUSTOMER =:customerId")
    suspend fun updateReceivesCustomerId(customerId: Long, newCustomerId: Long)


    @Query("UPDATE tb_rc SET id_card =:newCardId WHERE id_card =:oldCardId")
    suspend fun moveCardsReceive(oldCardId: Long, newCardId: Long)

    /**
     * Rows with an empty cheque_num drop out, and so do NULL ones, because LENGTH(NULL) <> 0 is
     * not true. The largest remaining value is returned, or null if none remain.
     */
    @Query("SELECT cheque_num FROM tb_rc WHERE id_card=:cardId AND LENGTH(cheque_num)<>0 ORDER By cheque_num desc limit 1")
    fun lastChequeNumber(cardId: Long):String?

}
