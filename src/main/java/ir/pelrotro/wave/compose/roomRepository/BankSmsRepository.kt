package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.model.Bank
import ir.pelrotro.wave.compose.api.model.BankNumber
import ir.pelrotro.wave.compose.api.model.BankSmsPattern
import ir.pelrotro.wave.compose.database.BankSmsDbDAO
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.BankSmsNumber

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * Bank SMS read from the inbox (tb_banksms), the sender numbers of each bank
 * (tb_bank_sms_number), and the server's patterns the SMS are read with, kept in TinyDB. A deleted SMS keeps its
 * row with msg_delete_at set, so it can be brought back.
 */
class BankSmsRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val bankSmsDbDAO: BankSmsDbDAO,
) {

    // SMS

    fun getAllBankSms(): Flow<List<BankSms>> =
        bankSmsDbDAO.getAllBankSms().flowOn(Dispatchers.IO).conflate()

    /** Deleted SMS too, for reading old messages again without adding them twice. */
    fun getAllBankSmsWithDeleted(): Flow<List<BankSms>> =
        bankSmsDbDAO.getAllBankSmsWithDeleted().flowOn(Dispatchers.IO).conflate()

    fun getBankSmsByBankNames(banks: List<String>): Flow<List<BankSms>> =
        bankSmsDbDAO.getBankSmsByBankNames(banks).flowOn(Dispatchers.IO).conflate()

    fun countSms(): Flow<Long> = bankSmsDbDAO.countSms().flowOn(Dispatchers.IO).conflate()

    /** The banks the saved SMS came from. */
    fun getAllBankNames(): Flow<List<String?>> =
        bankSmsDbDAO.getAllBankNames().flowOn(Dispatchers.IO).conflate()

    fun getSmsById(id: Long): BankSms = bankSmsDbDAO.getSmsById(id)

    fun getLastSmsId(): Long = bankSmsDbDAO.getLasSmsId()

    /** Returns the new row's id. */
    suspend fun addBankSms(sms: BankSms): Long = bankSmsDbDAO.insertBankSms(sms)

    suspend fun updateBankSms(sms: BankSms) = bankSmsDbDAO.updateBankSms(sms)

    /** Marks the SMS deleted; it stays in the table until it is brought back. */
    suspend fun deleteBankSmsById(id: Long) = bankSmsDbDAO.deleteBankSmsById(id, System.currentTimeMillis())

    /** Brings back the deleted SMS received at the given time (its msg_timestamp). */
    suspend fun recoverBankSms(msgTimestamp: Long) = bankSmsDbDAO.recoverBankSmsByTimeStamp(msgTimestamp)

    // Sender numbers

    /** The bank a sender number belongs to, or null for a number of no known bank. */
    suspend fun findBankNameFromNumber(number: String): String? = bankSmsDbDAO.findBankNameFromNumber(number)

    fun getAllBankNumbers(): List<String?> = bankSmsDbDAO.getAllBankNumbers() ?: emptyList()

    fun getAllBanks(): List<BankSmsNumber> = bankSmsDbDAO.getAllBanks()

    /** How many banks have sender numbers. */
    fun getAllBanksCount(): Int = bankSmsDbDAO.getAllBanks().map { it.bnName }.distinct().size

    /** The banks the user has sender numbers of. */
    fun getUserSmsBanksName(): Flow<List<String?>> =
        bankSmsDbDAO.getUserSmsBanksName().flowOn(Dispatchers.IO).conflate()

    fun findBankNumbersByName(name: String?): Flow<List<BankSmsNumber>> =
        bankSmsDbDAO.findBankNumbersByName(name).flowOn(Dispatchers.IO).conflate()

    /**
     * Saves a sender number of a bank unless it is already saved. Returns false for a blank or
     * already saved number.
     */
    suspend fun addBankNumber(number: String, bankName: String): Boolean {
        val n = number.trim()
        if (n.isEmpty() || bankSmsDbDAO.findBankNameFromNumber(n) != null) return false
        return bankSmsDbDAO.insertBankNumber(BankSmsNumber(bnNumber = n, bnName = bankName.trim())) != -1L
    }

    /** A sender number from the server's start-up config. */
    suspend fun insertNewBankNumber(number: BankNumber) {
        addBankNumber(number.number, number.bankName)
    }

    suspend fun deleteBankNumber(number: String) = bankSmsDbDAO.deleteBankNumberByNumber(number)

    suspend fun emptyBankNumberTable() = bankSmsDbDAO.emptyBankNumberTable()

    suspend fun deleteDuplicateNumbers() = bankSmsDbDAO.deleteDuplicatNumbers()

    // Patterns

    /** The version of the saved patterns; 0 while none were saved. */
    val regexVersion: Long get() = TinyDB(context).getLong(KEY_REGEX_VERSION, 0L)

    /** Every bank's saved patterns. */
    fun getAllRegexPatterns(): Map<String, List<BankSmsPattern>> {
        val json = TinyDB(context).getString(KEY_REGEX_PATTERNS).ifEmpty { return emptyMap() }
        val type = object : TypeToken<Map<String, List<BankSmsPattern>>>() {}.type
        return runCatching { Gson().fromJson<Map<String, List<BankSmsPattern>>>(json, type) }.getOrNull()
            ?: emptyMap()
    }

    fun getRegexPatterns(bankName: String): List<BankSmsPattern> = getAllRegexPatterns()[bankName].orEmpty()

    /**
     * Merges the server's changed patterns into the saved ones: a pattern replaces the saved one
     * with its id, a new id is added, and banks not sent keep theirs. Then the version is saved.
     */
    fun updateRegex(banks: List<Bank>, regexVersion: Long) {
        val all = getAllRegexPatterns().toMutableMap()
        for (bank in banks) {
            if (bank.patterns.isEmpty()) continue
            val byId = all[bank.name].orEmpty().associateBy { it.id }.toMutableMap()
            for (pattern in bank.patterns) byId[pattern.id] = pattern
            all[bank.name] = byId.values.toList()
        }
        val db = TinyDB(context)
        db.putString(KEY_REGEX_PATTERNS, Gson().toJson(all))
        db.putLong(KEY_REGEX_VERSION, regexVersion)
    }

    companion object {
        const val KEY_REGEX_VERSION: String = "regex_patterns_version"
        private const val KEY_REGEX_PATTERNS = "regex_patterns"
    }
}
