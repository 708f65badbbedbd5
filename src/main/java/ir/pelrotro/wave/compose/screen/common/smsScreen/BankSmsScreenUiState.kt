/*
 * Holds the screen state for bank SMS messages: the SMS list, bank filters and selection, dialog
 * visibility flags, SMS-reading settings and form text. All fields are read-only, so a change
 * means building a new instance, usually with copy.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.material3.SnackbarHostState
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.BankSmsNumber
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * bankSmsTimeList starts with one null entry, not empty. The readOldSmsFrom and readOldSmsTo
 * defaults call calendarToString() each time an instance is built without them. copy keeps the
 * existing SnackbarHostState rather than making a new one.
 */
data class BankSmsScreenUiState(
    val smsList : List<BankSms> = emptyList(),
    val filteredBanks : List<String> = emptyList(),
    val allHaveSmsBanks : List<String> = emptyList(),
    val selectedList : List<BankSms> = emptyList(),
    val disabledBanksSms : List<String> = emptyList(),
    val selectedBankName : String? = null,
    val bankNameList : List<String> = emptyList(),
    val isRefreshing : Boolean = false,
    // How many banks have sender numbers; null until counted.
    val banksCount : Int? = null,

    val isReadOldMessagesRegister : Boolean = false,
    val isSkipSmsWithExceptionWords : Boolean = false,
    val selectedBankNumbers : List<BankSmsNumber> = emptyList(),
    val showRemoveDialog : Boolean = false,
    val showHelpDialog : Boolean = false,
    val showFilerDialog : Boolean = false,
    val showSmsSettingDialog : Boolean = false,
    val bankSmsNumberTxt : String? = null,
    val bankSmsSampleTxt : String? = null,
    val bankSmsTimeList : List<Long?> = listOf(null),
    val showReadOldSms : Boolean = false,
    val generatedReadSms : Boolean = false,
    val generatedNotif : Boolean = true,
    val isShowAddExcludedWordsDialog : Boolean = false,
    val readOldSmsFrom : String = calendarToString(),
    val readOldSmsTo : String = calendarToString(),

    val snackbarHostState  : SnackbarHostState = SnackbarHostState(),
)
