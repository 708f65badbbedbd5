package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.model.business.CustomeCodeStatus
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The add/edit customer form. The opening balance is typed as an amount and its direction is
 * chosen apart, in [customerFirstCashType]; it is stored signed, negative for a debtor, as the
 * balance reports read it.
 */
@HiltViewModel
class AddCustomerVM @Inject constructor(
    private val customerRepository: CustomerRepository
) : ViewModel() {

    /** A new customer is a buyer and a seller until the user says otherwise. */
    val customerItem = mutableStateOf(Customer(isBuyer = 1, isSeller = 1, isVisitor = 0))
    val customerFirstCashType = mutableStateOf(BedBesType.BEDEHKAR)

    val isShowCodeStatusDialog = mutableStateOf(false)
    val isShowSuggestionShowNameDialog = mutableStateOf(false)

    /** The last, largest and smallest subscription codes in use, for the code dialog. */
    val userCodeStatus = mutableStateOf<CustomeCodeStatus?>(null)

    /** Turned off and on again to make the avatar read its image anew. */
    val showAvatar = mutableStateOf(true)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            customerRepository.fetchUserLastCodeStatus()
                .distinctUntilChanged()
                .collect { status ->
                    // the smallest code is not in the status query, so it is taken from the customers
                    val minCode = customerRepository.findCustomersStatic(false)
                        .mapNotNull { it.subscriptCode?.trim()?.toLongOrNull() }
                        .minOrNull()
                    userCodeStatus.value = status.firstOrNull()?.copy(minCode = (minCode ?: 0L).toString())
                }
        }
    }

    fun countCustomers(): Long = customerRepository.countCustomers()

    /** Loads a stored customer into the form, its opening balance split into amount and side. */
    fun getCustomerInfoByID(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val customer = customerRepository.findCustomerById(id) ?: return@launch
            val cash = customer.frst_cash?.trim().orEmpty()
            customerFirstCashType.value =
                if (cash.startsWith("-")) BedBesType.BEDEHKAR else BedBesType.BESTANKAR
            customerItem.value = customer.copy(frst_cash = cash.removePrefix("-"))
            refreshAvatar()
        }
    }

    /**
     * Names to show the customer by, made of the name and shop name typed so far: for "Ali" of
     * "Rose shop", "Ali", "Rose shop", "Ali (Rose shop)" and "Rose shop (Ali)".
     */
    fun suggestionShowNames(): List<String> {
        val name = customerItem.value.name?.trim().orEmpty()
        val shop = customerItem.value.shopName?.trim().orEmpty()
        val names = mutableListOf(name, shop)
        if (name.isNotEmpty() && shop.isNotEmpty()) {
            names += "$name ($shop)"
            names += "$shop ($name)"
        }
        return names.filter { it.isNotEmpty() }.distinct()
    }

    fun refreshAvatar() {
        viewModelScope.launch {
            showAvatar.value = false
            delay(100)
            showAvatar.value = true
        }
    }

    /**
     * The customer as stored: text fields trimmed, an empty show name taken from the name, and
     * the opening balance signed by [customerFirstCashType] (negative for a debtor, "0" when none).
     */
    fun customerToSave(customer: Customer): Customer {
        val amount = customer.frst_cash?.trim()?.removePrefix("-")?.toBigDecimalOrNull()
        val cash = when {
            amount == null || amount.signum() == 0 -> "0"
            customerFirstCashType.value == BedBesType.BEDEHKAR -> amount.negate().toPlainString()
            else -> amount.toPlainString()
        }
        val name = customer.name?.trim()
        return customer.copy(
            name = name,
            showName = customer.showName?.trim()?.ifEmpty { null } ?: name,
            subscriptCode = customer.subscriptCode?.trim(),
            tel1 = customer.tel1?.trim(),
            tel2 = customer.tel2?.trim(),
            isBuyer = if (customer.isBuyer == 1) 1 else 0,
            isSeller = if (customer.isSeller == 1) 1 else 0,
            isVisitor = if (customer.isVisitor == 1) 1 else 0,
            frst_cash = cash,
        )
    }

    /** Stores the customer, new or edited, and returns its id. */
    suspend fun saveCustomer(customer: Customer): Long {
        val item = customerToSave(customer)
        val id = item.id
        return if (id == null || id < 0) {
            customerRepository.addCustomer(item.copy(id = null))
        } else {
            customerRepository.updateCustomer(item)
            id
        }
    }
}
