/*
 * Declares Room access to stored bank cards. Cards are inserted, updated and deleted with suspend
 * calls, and an observable list returns them in cardOrder. Blocking calls look cards up by id,
 * bank, card number or account number, and return the newest id and the sum of the frstSharj
 * column. A caller-built analysis returns results keyed by type.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.Card

import kotlinx.coroutines.flow.Flow

@Dao
interface CardDbDAO {
    @Insert
    suspend fun insertCard(card: Card): Long

    @Delete
    suspend fun deleteCard(card: Card)

    @Update
    suspend fun updateCard(card: Card)

    /**
     * Emits the whole table again whenever tb_creditcard changes.
     */
    @Transaction
    @Query("SELECT * from tb_creditcard order by cardOrder")
    fun getCards(): Flow<List<Card>>

    /**
     * Blocking, and the return type is non-null, so the id is expected to exist.
     */
    @Transaction
    @Query("SELECT * from tb_creditcard where id =:id")
    fun getCardById(id: Long): Card

    /**
     * Matches with LIKE, so the caller may pass % wildcards.
     */
    @Transaction
    @Query("SELECT * from tb_creditcard where bankName like :bankName order by cardOrder")
    fun getCardFromBank(bankName: String): Card?

    @Transaction
    @Query("SELECT * from tb_creditcard where card_number like :cardNumber")
    fun getCardFromCardNumber(cardNumber: String): Card?

    @Transaction
    @Query("SELECT * from tb_creditcard where card_number like :cardNumber AND bankName like :bankName")
    fun getCardFromBankAndCardNumber(bankName: String, cardNumber: String): Card?

    @Transaction
    @Query("SELECT * from tb_creditcard where accountnumber like :accountNumber AND bankName like :bankName")
    fun getCardFromBankAndAccountNumber(bankName: String, accountNumber: String): Card?

    @Transaction
    @Query("select id from tb_creditcard order by id desc limit 1")
    fun getLastCardNumber(): Long

    /**
     * CardInsertAdapter writes frstSharj as text. SQLite's sum reads text that looks like a number
     * as that number, and reads other text as 0.
     */
    @Transaction
    @Query("SELECT sum(frstSharj) frstSharj from tb_creditcard")
    fun getAllTotalFirstSharje(): Long

    /**
     * The passed SQL must name its columns correctedType and price.
     */
    @RawQuery(observedEntities = [Card::class])
    fun analyzeCard(query: SimpleSQLiteQuery): Flow<Map<@MapColumn(columnName = "correctedType") String, @MapColumn(columnName = "price") Double>>
}
