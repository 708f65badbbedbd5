package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.SmsExceptionRequest
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.repository.BankNumberRepository
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.regex.Parser
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What became of a new sender number: [status] "success" or "error", and the message to show. */
data class SaveBankNumberResult(val status: String, val msg: String)

/**
 * The bank-SMS inbox: the saved SMS (filtered by bank), their selection and removal, reading old
 * SMS from the phone's inbox, and the banks' sender numbers. [bankSmsRepository] serves the saved
 * SMS, [smsRepository] the sender numbers and the SMS already known when the inbox is read.
 */
@HiltViewModel
class BankSmsScreenVM @Inject constructor(
    private val bankSmsRepository: BankSmsRepository,
    private val bankNumberRepository: BankNumberRepository,
    private val initRepository: InitRepository,
    private val smsRepository: BankSmsRepository,
) : ViewModel() {

    /** Set by Hilt after the constructor (BankSmsScreenVM_MembersInjector). */
    @Inject
    lateinit var parser: Parser

    private val context: Context get() = bankSmsRepository.context

    private val _uiState = MutableStateFlow(
        BankSmsScreenUiState(
            generatedReadSms = ContextCompat.checkSelfPermission(
                bankSmsRepository.context, Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED
        )
    )
    val uiState: StateFlow<BankSmsScreenUiState> = _uiState.asStateFlow()

    /** Every saved SMS, newest first, before the bank filter. */
    private var allSms: List<BankSms> = emptyList()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            bankSmsRepository.getAllBankSms().collect { list ->
                allSms = list
                showList()
            }
        }
    }

    /** Rebuilds the shown list from [allSms] and the filter; selected SMS that are gone drop out. */
    private fun showList() = _uiState.update { s ->
        val shown = if (s.filteredBanks.isEmpty()) allSms else allSms.filter { it.bankName in s.filteredBanks }
        val ids = shown.map { it.id }.toSet()
        s.copy(
            smsList = shown,
            allHaveSmsBanks = allSms.mapNotNull { it.bankName }.distinct(),
            selectedList = s.selectedList.filter { it.id in ids },
        )
    }

    /** Shows only the SMS of [banks]; an empty list shows every bank's. */
    fun filterBanks(banks: List<String> = emptyList()) {
        _uiState.update { it.copy(filteredBanks = banks.toList()) }
        showList()
    }

    fun selectAll() = _uiState.update { it.copy(selectedList = it.smsList) }

    fun deSelectAll() = _uiState.update { it.copy(selectedList = emptyList()) }

    /** Selects [sms], or unselects it when it was selected. */
    fun toggleSelect(sms: BankSms) = _uiState.update { s ->
        s.copy(selectedList = if (s.selectedList.any { it.id == sms.id }) s.selectedList.filter { it.id != sms.id } else s.selectedList + sms)
    }

    fun addBankSms(sms: BankSms) {
        viewModelScope.launch(Dispatchers.IO) { bankSmsRepository.addBankSms(sms) }
    }

    /** Marks [sms] deleted; it can be read again from the inbox. */
    fun removeBankSms(sms: BankSms) {
        viewModelScope.launch(Dispatchers.IO) { bankSmsRepository.deleteBankSmsById(sms.id) }
    }

    /** Marks the selected SMS deleted and clears the selection. */
    fun removeSelectedBankSms() {
        val selected = uiState.value.selectedList
        _uiState.update { it.copy(selectedList = emptyList()) }
        viewModelScope.launch(Dispatchers.IO) {
            selected.forEach { bankSmsRepository.deleteBankSmsById(it.id) }
        }
    }

    fun showSnack(message: String) {
        viewModelScope.launch { uiState.value.snackbarHostState.showSnackbar(message) }
    }

    /**
     * Reads the phone's inbox between readOldSmsFrom and readOldSmsTo and keeps the bank SMS the
     * Parser reads. An SMS saved before is skipped, or, with isReadOldMessagesRegister, brought back
     * when it was deleted. [onProgress] gets the percent done on the main thread, 100 at the end.
     */
    fun readSms(context: Context, onProgress: (Int) -> Unit) {
        val state = uiState.value
        viewModelScope.launch(Dispatchers.IO) {
            val from = dayStart(state.readOldSmsFrom)
            val to = dayStart(state.readOldSmsTo) + DAY_MS
            val messages = mutableListOf<Triple<String, String, Long>>()
            context.contentResolver.query(
                Uri.parse("content://sms/inbox"), arrayOf("address", "body", "date"),
                "date >= ? AND date < ?", arrayOf(from.toString(), to.toString()), "date ASC"
            )?.use { c ->
                while (c.moveToNext()) messages += Triple(c.getString(0) ?: "", c.getString(1) ?: "", c.getLong(2))
            }
            val known = smsRepository.getAllBankSmsWithDeleted().first().associateBy { it.msgTimestamp }
            val setting = Setting(context)
            messages.forEachIndexed { i, (sender, body, date) ->
                val old = known[date]
                if (old == null) {
                    parser.saveSms(sender, body, date, true, setting, state.isSkipSmsWithExceptionWords)
                } else if (old.msgDeleteAt != null && state.isReadOldMessagesRegister) {
                    smsRepository.recoverBankSms(date)
                }
                val percent = (i + 1) * 100 / messages.size
                if (percent < 100) withContext(Dispatchers.Main) { onProgress(percent) }
            }
            withContext(Dispatchers.Main) { onProgress(100) }
        }
    }

    /** Start of the day of a "year-month-day" date (month from 0, as calendarToString writes it). */
    private fun dayStart(date: String): Long {
        val p = date.split("-").mapNotNull { it.trim().toIntOrNull() }
        val cal = Calendar.getInstance()
        if (p.size == 3) cal.set(p[0], p[1], p[2])
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    // Sender numbers

    /** Counts the banks with sender numbers; with none, asks the server for them first. */
    suspend fun getAllBanksCount() {
        if (bankNumberRepository.getAllBanksCount() == 0) initRepository.init()
        _uiState.update { it.copy(banksCount = bankNumberRepository.getAllBanksCount()) }
    }

    /**
     * Adds the server's sender numbers (numbers saved already, and those the user added, stay) and
     * counts the banks again.
     */
    fun refreshAllPhoneNumbers() {
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch(Dispatchers.IO) {
            initRepository.init()
            smsRepository.deleteDuplicateNumbers()
            _uiState.update { it.copy(banksCount = bankNumberRepository.getAllBanksCount(), isRefreshing = false) }
            getBankNumbers()
        }
    }

    /** The banks that have sender numbers, for the bank menu of the settings dialog. */
    fun getAllBankNames() {
        viewModelScope.launch(Dispatchers.IO) {
            val names = bankNumberRepository.getBanks().first().filterNotNull()
            _uiState.update { it.copy(bankNameList = names) }
        }
    }

    /** The sender numbers of the selected bank. */
    fun getBankNumbers() {
        val bank = uiState.value.selectedBankName ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val numbers = bankNumberRepository.getBankNumbers(bank).first()
            _uiState.update { if (it.selectedBankName == bank) it.copy(selectedBankNumbers = numbers) else it }
        }
    }

    fun deleteBankNumberByNumber(number: String) {
        viewModelScope.launch(Dispatchers.IO) {
            bankNumberRepository.deleteBankNumber(number)
            getBankNumbers()
        }
    }

    /**
     * Saves the typed number for the selected bank, and sends the sample SMS, when one was typed,
     * to the server so a pattern can be written for it. [onResult] runs on the main thread; it gets
     * null when the number or the bank is missing.
     */
    fun saveNewBankNumber(onResult: (SaveBankNumberResult?) -> Unit) {
        val state = uiState.value
        val number = state.bankSmsNumberTxt?.trim()
        val bank = state.selectedBankName
        viewModelScope.launch(Dispatchers.IO) {
            val result = if (number.isNullOrEmpty() || bank.isNullOrEmpty()) null
            else if (bankNumberRepository.addBankNumber(number, bank)) {
                state.bankSmsSampleTxt?.takeIf { it.isNotBlank() }?.let {
                    initRepository.post<Long>(UNPARSED_SMS_PATH, SmsExceptionRequest(bank, number, it))
                }
                _uiState.update { it.copy(bankSmsNumberTxt = null, bankSmsSampleTxt = null) }
                getBankNumbers()
                SaveBankNumberResult("success", context.getString(R.string.bank_number_saved, number, bank))
            } else SaveBankNumberResult("error", context.getString(R.string.bank_number_exists))
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /** Reports an SMS of [bankName] from [number] that could not be read, so a pattern can be written. */
    fun sendExceptionSmsParse(context: Context, number: String, bankName: String, sms: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = initRepository.post<Long>(UNPARSED_SMS_PATH, SmsExceptionRequest(bankName, number, sms))
            val msg = if (model.status == "success") context.getString(R.string.sms_report_sent)
            else model.message ?: context.getString(R.string.sms_report_failed)
            withContext(Dispatchers.Main) { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
        }
    }

    // Plain state updates

    fun updateShowReadOldSms(value: Boolean) = _uiState.update { it.copy(showReadOldSms = value) }
    fun updateGeneratedReadSms(value: Boolean) = _uiState.update { it.copy(generatedReadSms = value) }
    fun updateGeneratedNotif(value: Boolean) = _uiState.update { it.copy(generatedNotif = value) }
    fun updateShowHelpDialog(value: Boolean) = _uiState.update { it.copy(showHelpDialog = value) }
    fun updateShowFilerDialog(value: Boolean) = _uiState.update { it.copy(showFilerDialog = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }
    fun updateShowSmsSettingDialog(value: Boolean) = _uiState.update { it.copy(showSmsSettingDialog = value) }
    fun updateIsShowAddExcludedWordsDialog(value: Boolean) = _uiState.update { it.copy(isShowAddExcludedWordsDialog = value) }
    fun updateReadOldSmsFrom(value: String) = _uiState.update { it.copy(readOldSmsFrom = value) }
    fun updateReadOldSmsTo(value: String) = _uiState.update { it.copy(readOldSmsTo = value) }
    fun updateIsReadOldMessagesRegister(value: Boolean) = _uiState.update { it.copy(isReadOldMessagesRegister = value) }
    fun updateIsSkipSmsWithExceptionWords(value: Boolean) = _uiState.update { it.copy(isSkipSmsWithExceptionWords = value) }
    fun updateSelectedBankName(value: String) = _uiState.update { it.copy(selectedBankName = value, selectedBankNumbers = emptyList()) }
    fun updateDisabledBanksSms(value: List<String>) = _uiState.update { it.copy(disabledBanksSms = value) }
    fun updateBankSmsNumberTxt(value: String) = _uiState.update { it.copy(bankSmsNumberTxt = value) }
    fun updateBankSmsSampleTxt(value: String) = _uiState.update { it.copy(bankSmsSampleTxt = value) }

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L

        /** The backend's report of an unread SMS (UtilService.sendExceptionSms). */
        const val UNPARSED_SMS_PATH = "sms/unparsed"
    }
}
