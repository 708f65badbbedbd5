/*
 * selectedCustomer follows one row from the repository by id, and favCustomers follows the rows
 * whose ids the settings keep as a JSON array. changeFavUser rewrites that array and then calls
 * fetchFavCustomers again, so the followed list matches the stored ids. Each follow method cancels
 * its earlier job before starting another, so only the latest id or id set is observed. Removal
 * takes the customer out of the favourites and stops following them. It then deletes the documents
 * and the customer row on IO, and deletes the image file last.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.app.Application
import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalLoanRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository

import java.io.File
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One customer's page: the customer, whether they are a favourite, and removing them with every
 * document that belongs to them.
 */
@HiltViewModel
class CustomerDetailScreenVM @Inject constructor(
    val customerRepository: CustomerRepository,
    private val invoiceRepository: InvoiceRepository,
    private val loanRepository: LoanRepository,
    private val noteRepository: NoteRepository,
    private val personalLoanRepository: PersonalLoanRepository,
    private val receiveRepository: ReceiveRepository,
    private val application: Application,
) : ViewModel() {

    /**
     * Written by the collector in getCustomerByID; removeCustomer reads it to know whom to delete.
     */
    val selectedCustomer = mutableStateOf<Customer?>(null)

    val isShowPhoneNumberDialog = mutableStateOf(false)
    val isShowRemoveDialog = mutableStateOf(false)

    /**
     * Stays empty when no favourite ids are stored or the stored text cannot be parsed.
     */
    private val _favCustomers = MutableStateFlow<List<Customer>>(emptyList())
    val favCustomers: StateFlow<List<Customer>> = _favCustomers.asStateFlow()

    /**
     * Each job is kept so the next call can cancel the collection it started; removeCustomer also
     * cancels customerJob.
     */
    private var customerJob: Job? = null
    private var favJob: Job? = null

    /** Follows the customer with this id; null clears the page. */
    fun getCustomerByID(customerId: Long?) {
        customerJob?.cancel()
        if (customerId == null) {
            selectedCustomer.value = null
            return
        }
        customerJob = viewModelScope.launch(Dispatchers.IO) {
            // The favourites query is reused with a one-id list; its first match, or null when
            // nothing matches, becomes the shown customer.
            customerRepository.findCustomersByIds(listOf(customerId))
                .distinctUntilChanged()
                .collect { selectedCustomer.value = it.firstOrNull() }
        }
    }

    private fun favIds(): List<Long> {
        val json = Setting(application).favCustomers
        if (json.isNullOrBlank()) return emptyList()
        // Any parse failure, including a value that is not an array of numbers, gives an empty
        // list instead of throwing.
        return runCatching { Gson().fromJson(json, Array<Long>::class.java).toList() }.getOrDefault(emptyList())
    }

    /** Follows the favourite customers, whose ids the settings keep as a JSON array. */
    fun fetchFavCustomers() {
        val ids = favIds()
        // Cancelled before the empty check, so an older favourites collection cannot overwrite the
        // empty list set below.
        favJob?.cancel()
        if (ids.isEmpty()) {
            _favCustomers.value = emptyList()
            return
        }
        favJob = viewModelScope.launch(Dispatchers.IO) {
            customerRepository.findCustomersByIds(ids)
                .distinctUntilChanged()
                .collect { _favCustomers.value = it }
        }
    }

    /** Makes the customer a favourite, or no longer one if it was. */
    fun changeFavUser(customer: Customer?) {
        val id = customer?.id ?: return
        val ids = favIds().toMutableList()
        // Toggles membership: remove returns true only when the id was present, otherwise the id
        // is appended; with [3, 7], id 7 gives [3] and id 5 gives [3, 7, 5].
        if (!ids.remove(id)) ids.add(id)
        // Saved before fetchFavCustomers runs, because that method reads the ids back from the
        // settings.
        Setting(application).favCustomers = Gson().toJson(ids)
        fetchFavCustomers()
    }

    /**
     * Removes the shown customer with their receives, invoices, loans they lent, person-to-person
     * loans and notes, their image, and their place among the favourites. It finishes even when the
     * page closes meanwhile.
     */
    fun removeCustomer(context: Context) {
        val customer = selectedCustomer.value ?: return
        val id = customer.id ?: return
        // The id leaves the stored favourites before the row is deleted, so the favourites list no
        // longer points at it.
        if (id in favIds()) changeFavUser(customer)
        // Stops following the customer, so later emissions for the deleted row no longer reach
        // selectedCustomer.
        customerJob?.cancel()
        // NonCancellable keeps the deletes running even when viewModelScope is cancelled as the
        // page closes.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            removeCustomerAndDocuments(customer)
            // The image path is built from the id and the context; the file is removed only after
            // the rows are gone.
            File(Extra.getCustomerImgAdrs(context, false, id)).delete()
        }
    }

    /** Deletes the customer and every document that belongs to them. */
    suspend fun removeCustomerAndDocuments(customer: Customer) = withContext(Dispatchers.IO) {
        // A customer without an id deletes nothing.
        val id = customer.id ?: return@withContext
        // first() takes one snapshot of the receives instead of following the flow.
        receiveRepository.getAllReceives(customerIds = listOf(id)).first()
            .forEach { receiveRepository.deleteReceive(it.receive) }
        invoiceRepository.deleteInvoiceByCustomerID(customer)
        // Loans are looked up by the id as text; only those whose lender type is the customer kind
        // are deleted, and other loans under the same id stay.
        loanRepository.getLoans(lender = id.toString()).first()
            .filter { it.loan.lenderType == BaseContract.LoanLenderType.LENDER_TYPE_CUSTOMER.value }
            .forEach { loanRepository.deleteLoan(it.loan) }
        personalLoanRepository.getPLoans(customerId = id).first()
            .forEach { personalLoanRepository.deletePLoan(it.pLoan) }
        noteRepository.deleteCustomerNotes(id)
        // The customer row goes last, after every document that refers to it.
        customerRepository.deleteCustomer(customer)
    }
}
