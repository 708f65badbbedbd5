package ir.pelrotro.wave.compose.repository

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import ir.pelrotro.wave.compose.model.common.BankSmsNumber
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * The numbers bank SMS come from, grouped by bank: which banks the user reads SMS of, and the
 * numbers of each.
 */
class BankNumberRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val bankSmsRepository: BankSmsRepository,
) {

    /** The banks that have sender numbers, by name. */
    fun getBanks(): Flow<List<String?>> = bankSmsRepository.getUserSmsBanksName()

    fun getBankNumbers(bankName: String?): Flow<List<BankSmsNumber>> =
        bankSmsRepository.findBankNumbersByName(bankName)

    /** How many banks have sender numbers. */
    fun getAllBanksCount(): Int = bankSmsRepository.getAllBanksCount()

    /** The bank an SMS sender belongs to, or null when the sender is no bank's. */
    suspend fun findBankName(sender: String): String? = bankSmsRepository.findBankNameFromNumber(sender.trim())

    /** Returns false when the number is blank or already saved. */
    suspend fun addBankNumber(number: String, bankName: String): Boolean =
        bankSmsRepository.addBankNumber(number, bankName)

    suspend fun deleteBankNumber(number: String) = bankSmsRepository.deleteBankNumber(number)

    /** Drops every saved number, for reloading them from the server. */
    suspend fun clearBankNumbers() = bankSmsRepository.emptyBankNumberTable()
}
