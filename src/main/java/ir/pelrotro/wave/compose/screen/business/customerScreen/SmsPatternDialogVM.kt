package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Context

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.InitUserResponse
import ir.pelrotro.wave.compose.api.model.SmsConfig
import ir.pelrotro.wave.compose.api.model.SmsPanelRequest
import ir.pelrotro.wave.compose.api.model.SmsPattern
import ir.pelrotro.wave.compose.api.model.User
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.repository.SmsPanelRepository
import ir.pelrotro.wave.compose.repository.UserRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sending a panel SMS from one of the user's server-side patterns to chosen customers (or all of
 * them), paid from the user's wallet. The pattern's keys are filled per receiver here; the server
 * puts the values into the text and sends it.
 */
@HiltViewModel
class SmsPatternDialogVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    val userRepository: UserRepository,
    private val invoiceRepository: InvoiceRepository,
    private val smsPanelRepository: SmsPanelRepository,
    val initRepository: InitRepository,
) : ViewModel() {

    val isShowSmsPanel = mutableStateOf(false)

    val userWallet = mutableLongStateOf(0L)
    val smsConfig = mutableStateOf<SmsConfig?>(null)
    val loadingStatus = mutableStateOf(BaseContract.WalletLoadingStatus.None)

    /** The user's patterns, and the index and item of the chosen one. */
    val smsPanel = mutableStateListOf<SmsPattern>()
    val selectedPatternIndex = mutableStateOf(0)
    val selectedListItem = mutableStateOf(SmsPattern())

    /** Every customer, for the receiver selector. */
    val customers = mutableStateListOf<Customer?>()
    /** The chosen receivers' ids; unused while [allSelected]. */
    var customer: List<Int>? = null
    val allSelected = mutableStateOf(true)
    /** The names of receivers fixed by the caller. */
    val namesCustomerDefault = mutableStateListOf<String>()

    /** Leave out receivers whose balance is zero. */
    val skipZeroBalance = mutableStateOf(false)

    val setParamLoading = mutableStateOf(false)
    val showSendAllDialog = mutableStateOf(false)
    val isSanding = mutableStateOf(false)
    /** The chosen pattern filled for the first receiver, shown before sending. */
    val smsPatternString = mutableStateOf("")

    /** The total of the invoice the dialog was opened for, if any. */
    val invoiceTotal = mutableStateOf<Double?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            customerRepository.getAllCustomers()
                .distinctUntilChanged()
                .collect { all ->
                    withContext(Dispatchers.Main) {
                        customers.clear()
                        customers.addAll(all)
                    }
                }
        }
    }

    /** Reads the wallet balance and the SMS prices from the server. */
    fun updateWallet(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingStatus.value = BaseContract.WalletLoadingStatus.Balance
            val response = initRepository.initUser(BaseContract.FetchStrategy.OnlyOnline)
            val user = TinyDB(context).getObject("jUser", User::class.java)
            userWallet.longValue = response.entity?.user?.credit ?: user?.credit ?: 0L
            smsConfig.value = response.entity?.smsConfig ?: smsConfig.value
            loadingStatus.value =
                if (response.status == "success") BaseContract.WalletLoadingStatus.None
                else BaseContract.WalletLoadingStatus.BalanceError
        }
    }

    /** Loads the user's patterns (from the server, else the cache) and hands over the answer. */
    fun getPanelSms(result: (BaseResponseModel<InitUserResponse>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = initRepository.initUser(BaseContract.FetchStrategy.OnlineFirst)
            val patterns = response.entity?.smsPattern.orEmpty()
            withContext(Dispatchers.Main) {
                smsPanel.clear()
                smsPanel.addAll(patterns)
                selectedPatternIndex.value = 0
                selectedListItem.value = patterns.firstOrNull() ?: SmsPattern()
                response.entity?.smsConfig?.let { smsConfig.value = it }
                result(response)
            }
        }
    }

    fun getUserNameById(ids: List<Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val names = ids.mapNotNull { id ->
                customerRepository.findCustomerById(id.toLong())?.let { it.showName ?: it.name }
            }
            withContext(Dispatchers.Main) {
                namesCustomerDefault.clear()
                namesCustomerDefault.addAll(names)
            }
        }
    }

    fun sumTotalInvoice(invoiceId: String) {
        val id = invoiceId.toIntOrNull() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            invoiceTotal.value = customerRepository.findInvoicePrice(id)
        }
    }

    /** Whether the pattern text holds the key, e.g. "%person_balance%". */
    fun isExitKey(message: String, key: String): Boolean = key.isNotEmpty() && message.contains(key)

    /**
     * Fills the pattern's keys for each receiver with a mobile number: the shown name, the balance,
     * the invoice's number and total, the shop name. The first receiver's text becomes the preview.
     * [onError] gets [ERROR_EMPTY_PATTERN] or [ERROR_NO_RECEIVER]; [onResult] the request body.
     */
    fun setParamSmsPlan(
        message: String,
        setting: Setting,
        invoice: InvoiceV2?,
        onError: (Int) -> Unit,
        onResult: (Map<String, List<SmsPanelRequest>>?) -> Unit,
    ) {
        val ids = customer
        val all = allSelected.value
        val skipZero = skipZeroBalance.value
        viewModelScope.launch(Dispatchers.IO) {
            if (message.isBlank()) {
                withContext(Dispatchers.Main) { onError(ERROR_EMPTY_PATTERN) }
                return@launch
            }
            val chosen = if (all) customerRepository.findCustomersStatic()
            else ids.orEmpty().mapNotNull { customerRepository.findCustomerById(it.toLong()) }
            var receivers = chosen.filter { !it.tel1.isNullOrBlank() && it.id != null }
            val balances = if (isExitKey(message, KEY_BALANCE) && receivers.isNotEmpty()) {
                customerRepository.findA5Report(setting.chequesCalculateType, receivers.joinToString(",") { "${it.id}" })
                    .associate { it.customerId to it.sumAll }
            } else emptyMap()
            if (skipZero && isExitKey(message, KEY_BALANCE)) {
                receivers = receivers.filter { (balances[it.id] ?: 0L) != 0L }
            }
            if (receivers.isEmpty()) {
                withContext(Dispatchers.Main) { onError(ERROR_NO_RECEIVER) }
                return@launch
            }
            val total = invoice?.let { customerRepository.findInvoicePrice(it.id.toInt()) }
            val requests = receivers.map { c ->
                val params = mutableMapOf<String, String>()
                if (isExitKey(message, KEY_NAME)) params[KEY_NAME] = c.showName ?: c.name ?: ""
                if (isExitKey(message, KEY_BALANCE)) params[KEY_BALANCE] = Extra.seRaghmBandi(balances[c.id] ?: 0L)
                if (invoice != null && isExitKey(message, KEY_INVOICE_NUMBER)) params[KEY_INVOICE_NUMBER] = invoice.code
                if (total != null && isExitKey(message, KEY_INVOICE_AMOUNT)) params[KEY_INVOICE_AMOUNT] = Extra.seRaghmBandi(total)
                if (isExitKey(message, KEY_SHOP_NAME)) params[KEY_SHOP_NAME] = setting.shopName ?: ""
                SmsPanelRequest(mobile = Extra.FaArNum2EnNum(c.tel1!!.trim()) ?: c.tel1!!.trim(), params = params)
            }
            smsPatternString.value = fill(message, requests.first().params)
            withContext(Dispatchers.Main) { onResult(mapOf(BODY_KEY to requests)) }
        }
    }

    /** Sends the pattern [bduid] to the receivers in [params]; on success the wallet is read again. */
    fun sendPanelToServer(
        context: Context,
        token: String,
        bduid: Int,
        params: Map<String, List<SmsPanelRequest>>,
        result: (BaseResponseModel<Unit>) -> Unit,
    ) {
        if (token.isBlank()) return
        viewModelScope.launch(Dispatchers.IO) {
            val response = smsPanelRepository.sendPanel(bduid, params)
            if (response.status == "success") updateWallet(context)
            withContext(Dispatchers.Main) { result(response) }
        }
    }

    companion object {
        const val KEY_NAME = "%person_name%"
        val KEY_BALANCE = BaseContract.SmsPatternParam.KEY_PERSON_BALANCE.value
        const val KEY_INVOICE_NUMBER = "%invoice_number%"
        const val KEY_INVOICE_AMOUNT = "%invoice_amount%"
        const val KEY_SHOP_NAME = "%shop_name%"

        /** The request body's one key, holding the receivers. */
        const val BODY_KEY = "receivers"

        const val ERROR_EMPTY_PATTERN = 1
        const val ERROR_NO_RECEIVER = 2

        /** The text with each key replaced by its value. */
        fun fill(message: String, params: Map<String, String>): String =
            params.entries.fold(message) { text, (key, value) -> text.replace(key, value) }
    }
}
