/*
 * Room data-access interface for two tables: bank_sms rows, which are soft-deleted through
 * is_deleted and deleted_at, and bank_numbers rows that map sender numbers to bank names. Queries
 * returning Flow emit again whenever their table changes. The plain non-suspend reads run
 * synchronously on the calling thread. deleteBankSmsById and recoverBankSmsByTimeStamp work as a
 * pair: the timestamp written by a delete is the key that later restores those rows.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.BankSmsNumber

import kotlinx.coroutines.flow.Flow

@Dao
interface BankSmsDbDAO {
    // Get all feilds of bank sms table
    @Query("SELECT * FROM bank_sms WHERE is_deleted=0 ORDER BY id DESC")
    fun getAllBankSms(): Flow<List<BankSms>>

    /**
     * Unlike getAllBankSms, this also returns soft-deleted rows; both list the highest id first.
     */
    @Query("SELECT * FROM bank_sms ORDER BY id DESC")
    fun getAllBankSmsWithDeleted(): Flow<List<BankSms>>

    // Get sms that belong to the given banks
    @Query("SELECT * FROM bank_sms WHERE bank_name IN (:banks) AND is_deleted=0")
    fun getBankSmsByBankNames(banks: List<String>): Flow<List<BankSms>>

    // How many sms have been received to date
    @Query("SELECT COUNT (*) FROM bank_sms WHERE is_deleted=0")
    fun countSms(): Flow<Long>

    // Get all names of bank saved on sms table
    @Query("SELECT DISTINCT(bank_name) FROM bank_sms WHERE is_deleted=0")
    fun getAllBankNames(): Flow<List<String?>>

    // Get sms by id
    @Query("SELECT * FROM bank_sms WHERE id= :id")
    fun getSmsById(id: Long): BankSms

    // Update bank sms to be deleted
    @Query("UPDATE bank_sms SET is_deleted = 1, deleted_at =:deletedAt WHERE id = :id")
    suspend fun deleteBankSmsById(id: Long, deletedAt: Long = System.currentTimeMillis())

    // Id of the latest sms
    @Query("SELECT id FROM bank_sms ORDER BY id DESC LIMIT 1")
    fun getLasSmsId(): Long

    // Operations
    @Update
    suspend fun updateBankSms(bankSms: BankSms)

    /**
     * With IGNORE, a conflicting insert changes nothing and Room returns -1 instead of a new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBankSms(bankSms: BankSms): Long

    // Bank Numbers
    @Query("SELECT bank_name FROM bank_numbers WHERE bank_number = :bn_number")
    suspend fun findBankNameFromNumber(bn_number: String): String?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertBankNumber(bankSmsNumber: BankSmsNumber): Long

    /**
     * Removes every row carrying that number, duplicates included.
     */
    @Query("DELETE FROM bank_numbers WHERE bank_number= :number")
    suspend fun deleteBankNumberByNumber(number: String)

    /**
     * DISTINCT returns each number once even if deleteDuplicatNumbers has not run yet.
     */
    @Query("SELECT DISTINCT(bank_number) FROM bank_numbers")
    fun getAllBankNumbers(): List<String?>?

    @Query("SELECT * FROM bank_numbers ")
    fun getAllBanks(): List<BankSmsNumber>

    /**
     * Clears all number-to-bank mappings; bank_sms rows are left untouched.
     */
    @Query("DELETE FROM bank_numbers")
    suspend fun emptyBankNumberTable()

    /**
     * Keeps only the lowest id for each bank_number. For example, if ids 3, 7 and 9 share one
     * number, only row 3 remains.
     */
    @Query("DELETE FROM bank_numbers WHERE id NOT IN (SELECT MIN(id) FROM bank_numbers GROUP BY bank_number)")
    suspend fun deleteDuplicatNumbers()

    /**
     * Names come from the number table, so a bank with no stored sms is still listed, unlike
     * getAllBankNames.
     */
    @Query("SELECT DISTINCT(bank_name) FROM bank_numbers")
    fun getUserSmsBanksName(): Flow<List<String?>>

    /**
     * Newest mapping first. A null name matches no rows, because a comparison with NULL is never
     * true in SQL.
     */
    @Query("SELECT * FROM bank_numbers WHERE bank_name = :name ORDER BY id DESC")
    fun findBankNumbersByName(name: String?): Flow<List<BankSmsNumber>>


    /**
     * Restores every row whose deleted_at equals time, so all sms deleted with the same deletedAt
     * value come back together. deleted_at keeps that time instead of being cleared.
     */
    @Query("UPDATE bank_sms SET is_deleted = 0, deleted_at =:time WHERE deleted_at = :time")
    suspend fun recoverBankSmsByTimeStamp(time: Long)


}
