/*
 * Holds the state behind a customer list screen. It loads every customer from the repository,
 * marks the first customer of each starting letter, and filters that list by search text, selected
 * customer types and sort order into filteredCustomers. Favourite customers come from JSON ids
 * kept in Setting and are collected separately. Balances are fetched page by page through
 * reLoadBedBes and gathered in _bedBesReports. addCustomerBedBes then writes them as text into the
 * third slot of each filtered triple, and searchCustomers calls it again so that filtering keeps
 * the balances.
 */
package ir.pelrotro.wave.compose.screen.business

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.ExcelPickerActivity
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class CustomerListScreenVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val application: Application
) : ViewModel() {

    /**
     * The collection of all customers. getAllCustomers cancels it and starts a new one.
     */
    private var searchJob: Job? = null
    /**
     * The balance fetch in progress. Each page cancels it and replaces it, and getAllCustomers
     * cancels it.
     */
    var besBedJob: Job? = null

    /**
     * Reports gathered across pages. They are cleared only when page 0 starts, so each later page
     * appends to them.
     */
    private val _bedBesReports = MutableStateFlow(mutableListOf<BedBesReport>())

    // states
    val selectedCustomerType = mutableStateListOf(Customer.CustomerTypes.ALL)

    val isLoadingBedBesReport = mutableStateOf(false)
    /**
     * Null before any fetch. It holds a progress percent while pages load, then the HH:mm time
     * once the last page is in.
     */
    val fetchDateBedBes = mutableStateOf<String?>(null)

    val isLoading = mutableStateOf(false)
    /**
     * searchCustomers matches this text as a case-sensitive substring. getAllCustomers resets it
     * to empty, and empty text matches every customer.
     */
    val searchWord = MutableStateFlow("")

    /**
     * Each triple holds a letter marker or null, the customer, and balance text or null. This
     * unfiltered list is also what reLoadBedBes pages over.
     */
    private val _allCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    private val _filteredCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    val filteredCustomers = _filteredCustomers.asStateFlow()

    private var favJob: Job? = null
    /**
     * Only the first favourite carries the '*' marker, and no favourite has a balance.
     */
    private val _favCustomers = MutableStateFlow<List<Triple<Char?, Customer, String?>>>(emptyList())
    val favCustomers = _favCustomers.asStateFlow()


    val selectedCustomer = mutableStateOf<Customer?>(null)

    val isShowPhoneNumberDialog = mutableStateOf(false)
    val isShowExportPdfDialog = mutableStateOf(false)


    val selectedPrinter = mutableStateOf(PrinterType.PDF)
    val exportPdfItems = mutableStateListOf("customer_name", "customer_code", "father_name", "tel", "address", "bed_bes")

    val isShowExcelDialog = mutableStateOf(false)
    val isShowImportExcel = mutableStateOf(false)

    /** Closes the import dialog and opens the Excel picker, which stores the sheet's customers. */
    fun importExcel(context: Context) {
        isShowImportExcel.value = false
        context.startActivity(Intent(context, ExcelPickerActivity::class.java))
    }

    companion object {
        enum class SortBy(val value: Int) {
            ALPHA(0), CODE(1)
        }
    }

    val sortListCustomer = mutableStateOf(if (Setting(application).orderCustomer == SortBy.ALPHA.value) SortBy.ALPHA else SortBy.CODE)

    /**
     * Both calls only launch coroutines, so construction does not wait for data.
     */
    init {
        fetchFavCustomers()
        getAllCustomers()
    }

    fun fetchFavCustomers() {
        val customerIds = Setting(application.applicationContext).favCustomers
        // An empty setting or an empty JSON array leaves the favourites that were already loaded.
        if (customerIds.isNotEmpty()) {
            val customerIdsList = Gson().fromJson(customerIds, Array<Long>::class.java)
            if (customerIdsList.isNotEmpty()) {
                // Only one collection should write _favCustomers, so any earlier one is stopped
                // first.
                favJob?.cancel()
                favJob = viewModelScope.launch(Dispatchers.IO) {
                    customerRepository.getListCustomersByListID(customerIdsList.toList())
                        .distinctUntilChanged()
                        .collect { result ->
                            result?.let { customers ->
                                _favCustomers.value = customers.mapIndexed { index, customer ->
                                    Triple(
                                        if (index == 0) '*' else null,
                                        customer,
                                        null
                                    )
                                }
                            }
                        }
                }
            }
        }
    }


    private fun getAllCustomers() {
        searchWord.value = ""
        selectedCustomerType.clear()
        selectedCustomerType.add(Customer.CustomerTypes.ALL)
        besBedJob?.cancel()
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // A second call within 200 ms cancels this job before it queries the repository.
            delay(200)
            isLoading.value = true
            customerRepository.findCustomers(
                orderByName = sortListCustomer.value == SortBy.ALPHA
            ).distinctUntilChanged().collect { result ->
                result?.let { customers ->
                    // آماده‌سازی مستقیم فهرست با ترکیب
                    // Grouping depends on the repository returning names already ordered.
                    val combinedList = withLetters(customers)
                    // Each emission replaces both lists. This drops any filter that was applied
                    // and any balances, since withLetters sets the third slot to null.
                    _allCustomers.value = combinedList
                    _filteredCustomers.value = combinedList
                    isLoading.value = false
                }
            }
        }
    }

    /**
     * The customers with only the first of each starting letter carrying that letter: "Ali",
     * "Amir", "Bob" give 'A', null, 'B'. No balance is attached.
     */
    private fun withLetters(customers: List<Customer>): List<Triple<Char?, Customer, String?>> {
        var lastLetter: Char? = null
        return customers.map { customer ->
            val key = customer.showName?.firstOrNull()
            // A marker appears only where the first character changes from the previous customer.
            // A leading customer with a null showName gets no marker, because its key equals the
            // starting null.
            val firstLetter = if (lastLetter != key) {
                lastLetter = key
                key
            } else null
            Triple(firstLetter, customer, null)
        }
    }

    // Filter All Customer local For Search Or Change Sort Mode
    fun searchCustomers() {
        isLoading.value = true
        if (sortListCustomer.value == SortBy.ALPHA) {
            // With nullable keys, null values sort first. In CODE mode, codes are compared as
            // numbers, so "9" comes before "10". Codes that are missing or not numeric sort first.
            _allCustomers.value = _allCustomers.value.sortedBy { it.second.showName }
        } else {
            _allCustomers.value = _allCustomers.value.sortedBy { it.second.subscriptCode?.toLongOrNull() }
        }

        // A customer stays when at least one of its visitor, seller or buyer flags is 1 and that
        // type is selected. The buyer flag is checked against isTypeBuyer. With ALL selected, a
        // customer with none of these flags set is dropped.
        val isTypeBuyer =  (selectedCustomerType.contains(Customer.CustomerTypes.ALL) || selectedCustomerType.contains(Customer.CustomerTypes.BUYER))
        val isTypeSeller = (selectedCustomerType.contains(Customer.CustomerTypes.ALL) || selectedCustomerType.contains(Customer.CustomerTypes.SELLER))
        val isTypeVisitor = (selectedCustomerType.contains(Customer.CustomerTypes.ALL) || selectedCustomerType.contains(Customer.CustomerTypes.VISITOR))

        // The fields are joined with "|" so the search can match inside any one of them. Letter
        // markers are rebuilt from the filtered order, so in CODE mode they mark where the letter
        // changes rather than true groups.
        _filteredCustomers.value = withLetters(_allCustomers.value.filter {
            (it.second.name +
                    "|" + it.second.showName +
                    "|" + it.second.meliCode +
                    "|" + it.second.accountnumber +
                    "|" + it.second.economicnumbers +
                    "|" + it.second.registrationnumber +
                    "|" + it.second.subscriptCode + "|").let { text -> text.contains(searchWord.value) && !(
                        (it.second.isVisitor != 1 || !isTypeVisitor) &&
                        (it.second.isSeller != 1 || !isTypeSeller) &&
                        (it.second.isBuyer != 1 || !isTypeBuyer)) }
        }.map { it.second })
        // withLetters cleared the third slot, so the balances are attached again here.
        addCustomerBedBes()
        isLoading.value = false
    }

    // reLoading Balance Customers
    fun reLoadBedBes(page: Int = 0, limit: Int = 50) {
        // Paging follows _allCustomers in its current order, not the filtered list.
        val customers = _allCustomers.value
        if (customers.isEmpty()) return
        val start = page * limit
        val end = (page + 1) * limit
        // For example, with 120 customers and a limit of 50, the pages cover 0–50, 50–100 and then
        // 100–120, with that last page marked last. When the size is an exact multiple of the
        // limit, one more page runs with no customers.
        val lastPage = customers.size < end
        besBedJob?.cancel()
        besBedJob = viewModelScope.launch(Dispatchers.IO) {
            // The ids are joined with the default ", " separator.
            val customerIds = customers.subList(start, if (lastPage) customers.size else end).joinToString { "${it.second.id}" }

            isLoadingBedBesReport.value = true
            if (page == 0) _bedBesReports.value = mutableListOf()
            // Only the first emission is taken. A null result adds nothing.
            _bedBesReports.value = (_bedBesReports.value + (customerRepository.findA5ReportFlow(Setting(application).chequesCalculateType, customerIds).distinctUntilChanged().firstOrNull() ?: emptyList())).toMutableList()

            // Balances are applied after each page, so they show up a page at a time.
            addCustomerBedBes()
            if (lastPage) {
                fetchDateBedBes.value = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Calendar.getInstance().time)
                isLoadingBedBesReport.value = false
            } else {
                // With 120 customers and a limit of 50, page 1 shows 100*1/(120/50) = 50%. The
                // recursive call launches the next page as the new besBedJob.
                fetchDateBedBes.value = "${(page * 100) / (customers.size / limit)}%"
                reLoadBedBes(page + 1, limit)
            }
        }

    }

    // add balance customers
    private fun addCustomerBedBes() {
        // With no reports, the filtered list is left alone and its balance slots stay as they are.
        if (_bedBesReports.value.isEmpty()) return
        _filteredCustomers.value =  _filteredCustomers.value.map {
            // Each customer is looked up by id among the reports. A positive sumAll gets the "بد"
            // prefix, and zero or negative gets "بس", each followed by the formatted absolute
            // amount. A customer with no report gets an empty string.
            val balance = _bedBesReports.value.find { report -> report.customerId == it.second.id }?.let {
                ((if (it.sumAll > 0) "بد" else "بس") + " " + Extra.seRaghmBandi(abs(it.sumAll)))
            } ?: ""
            it.copy(third = balance)
        }
    }

}
