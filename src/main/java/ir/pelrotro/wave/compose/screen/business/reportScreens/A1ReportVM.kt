package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive

/** Totals of an account statement: the balance, the creditor total and the debtor total. */
data class A1ReportSum(val left: Long = 0, val sumBes: Long = 0, val sumBed: Long = 0)

/**
 * Account statement of the selected persons: their invoices and the money received from and paid
 * to them between the dates, with a running balance (debit minus credit). A sale and a payment
 * are debit, a purchase and a receipt credit; a returned row goes the other way. With
 * [calcPreRemaining], a first "perBalance" row carries the balance before the period, opening
 * cash included.
 */
@HiltViewModel
class A1ReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val cardRepository: CardRepository,
) : ViewModel() {

    val showSearchCard = mutableStateOf(true)
    val showPrinterCard = mutableStateOf(false)
    val showExcelCard = mutableStateOf(false)
    val isProgress = mutableStateOf(false)
    val isShowDetailDialog = mutableStateOf(false)
    val isShowAlertMessage = mutableStateOf(false)

    /** true: one row per invoice; false: one row per invoice item. */
    val isTitlesRprt = mutableStateOf(true)
    val calcPreRemaining = mutableStateOf(true)
    val selectedRow = mutableStateOf<CustomerDetailInvoice?>(null)

    val fromDate = mutableStateOf<String?>(null)
    val toDate = mutableStateOf<String?>(null)

    /** false dates cheques by their cheque date, true by the day they were entered. */
    val chequeCalcCreatedDateMode = mutableStateOf(true)

    val customerID = mutableStateListOf<Int>()
    val customers = mutableStateListOf<Customer?>()
    val allCards = mutableStateListOf<Card>()

    val itemsList = mutableStateListOf<CustomerDetailInvoice>()
    val sumAll = mutableStateOf<A1ReportSum?>(null)

    private val _checkedList = MutableStateFlow<List<Int>>(emptyList())

    /** Indexes of the checked rows in [itemsList]. */
    val checkedList: StateFlow<List<Int>> = _checkedList.asStateFlow()
    val checkMode = mutableStateOf(false)

    private var job: Job? = null

    fun setCustomer(ids: List<Int>?) {
        customers.clear()
        customerID.clear()
        ids?.let { customerID.addAll(it) }
        viewModelScope.launch(Dispatchers.IO) {
            ids?.forEach { customers.add(customerRepository.getCustomerByIdNullable(it.toLong())) }
        }
    }

    fun getAllCards() {
        viewModelScope.launch(Dispatchers.IO) {
            val cards = cardRepository.getAllCards().first()
            allCards.clear()
            allCards.addAll(cards)
        }
    }

    /** Builds the statement for the current filters; a new search replaces the running one. */
    fun search(context: Context) {
        isProgress.value = true
        val checkType = Setting(context).chequesCalculateType
        val previous = job
        previous?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A replaced search can't stop while it builds its rows: it ends first and writes nothing.
            previous?.join()
            val rows = statementRows(checkType)
            ensureActive()
            itemsList.clear()
            itemsList.addAll(rows)
            // checked rows are indexes, so a new list clears them
            emptyCheckedList()
            sumAll.value = calcSumAll(rows, checkType)
            isProgress.value = false
        }
    }

    private fun statementRows(checkType: Int): List<CustomerDetailInvoice> {
        val ids = customerID.joinToString()
        val from = fromDate.value?.takeIf { it.isNotEmpty() }
        val to = toDate.value?.takeIf { it.isNotEmpty() }
        val rows = mutableListOf<CustomerDetailInvoice>()
        if (calcPreRemaining.value) rows += openingRow(ids, from, checkType)
        val period = if (isTitlesRprt.value) {
            invoiceTitles(ids, from, to)
        } else {
            customerRepository.findAllDetailInvoiceV2Receive(ids, from, to, chequeCalcCreatedDateMode.value)
        }
        // tax/discount rows of invoices without either add nothing
        rows += period.filterNot { it.desc?.startsWith("مالیات") == true && it.amount == 0L }
            .sortedWith(compareBy({ it.createDate }, { it.rowType }))
        var balance = 0L
        rows.forEach { row ->
            if (counts(row, checkType)) balance += debit(row) - credit(row)
            row.mandah = balance
        }
        return rows
    }

    /** One row per invoice, priced by the sum of its items and costs. */
    private fun invoiceTitles(ids: String, from: String?, to: String?): List<CustomerDetailInvoice> {
        val titles = customerRepository.findAllInvoiceV2AndReceive(ids, from, to, chequeCalcCreatedDateMode.value)
        val prices = customerRepository.findAllDetailInvoiceV2Receive(ids, from, to, chequeCalcCreatedDateMode.value)
            .filter { it.isInvoice }
            .groupBy { it.id }
            .mapValues { (_, items) -> items.sumOf { it.signedAmount } }
        return titles.onEach { row -> if (row.isInvoice) row.price = (prices[row.id] ?: 0L).toString() }
    }

    /** The balance before [from]: opening cash (credit) and everything dated earlier. */
    private fun openingRow(ids: String, from: String?, checkType: Int): CustomerDetailInvoice {
        val before = from?.let { LocalDate.parse(it).minusDays(1).toString() }
        val earlier = if (before == null) emptyList()
        else customerRepository.findAllDetailInvoiceV2Receive(ids, null, before, chequeCalcCreatedDateMode.value)
        // read here: the people setCustomer loads may not be in yet
        val people = customerID.map { customerRepository.getCustomerByIdNullable(it.toLong()) }
        val openingCash = Extra.CalculatorString(people.joinToString("+") { it?.frst_cash ?: "0" })
            .toBigDecimalOrNull()?.toLong() ?: 0L
        val remaining = openingCash - calcSumAll(earlier, checkType).left
        return CustomerDetailInvoice(price = remaining.toString(), desc = "مانده از قبل", rowType = CustomerDetailInvoice.PER_BALANCE)
    }

    /** Sums the counted rows into (balance, creditor total, debtor total). */
    fun calcSumAll(rows: Collection<CustomerDetailInvoice?>, checkType: Int): A1ReportSum {
        var left = 0L
        var bes = 0L
        var bed = 0L
        rows.filterNotNull().filter { counts(it, checkType) }.forEach {
            left += debit(it) - credit(it)
            // a negative debit (a creditor's opening row) is shown, and summed, as credit
            bed += debit(it).coerceAtLeast(0)
            bes += credit(it) + (-debit(it)).coerceAtLeast(0)
        }
        return A1ReportSum(left, bes, bed)
    }

    /** Whether a row enters the balance (CustomerDetailInvoice.mustCalc). */
    fun counts(row: CustomerDetailInvoice, checkType: Int): Boolean = row.mustCalc(checkType)

    private fun debit(row: CustomerDetailInvoice): Long = row.bedehi

    private fun credit(row: CustomerDetailInvoice): Long = row.bestandan

    /** In check mode a click on a row checks or unchecks it; onUpdate follows. */
    fun updateListPosition(index: Int, ctx: Context, onUpdate: () -> Unit) {
        if (checkMode.value) onCheckedItemChange(index)
        onUpdate()
    }

    fun onCheckedItemChange(index: Int) {
        val current = _checkedList.value
        _checkedList.value = if (index in current) current - index else current + index
    }

    fun emptyCheckedList() {
        _checkedList.value = emptyList()
    }
}
