/*
 * Drives the loan list screen. Filters and dialog flags sit in LoanScreenUiState; search() reads
 * them once, collects the matching loans and splits them into running and done lists, repeating
 * the split whenever the database emits. The statistics text and the printed table are built from
 * those two lists, so they show only what the current filters let through. loadGlobalSummary
 * instead reads all loans once to total this month's installments. Amount strings are parsed as
 * BigDecimal, and unreadable ones count as zero.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.LoanLender
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.LoanRepository
import ir.pelrotro.wave.compose.util.toThisMonth

import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class LoanScreenVM @Inject constructor(
    private val loanRepository: LoanRepository,
    private val customerRepository: CustomerRepository,
    private val cardRepository: CardRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoanScreenUiState())
    val uiState: StateFlow<LoanScreenUiState> = _uiState.asStateFlow()

    /** Loans with an installment left to pay, and loans fully paid, after the filters. */
    private val _runLoanList = MutableStateFlow<List<LoanWithInstallment>>(emptyList())
    val runLoanList: StateFlow<List<LoanWithInstallment>> = _runLoanList.asStateFlow()
    private val _doneLoanList = MutableStateFlow<List<LoanWithInstallment>>(emptyList())
    val doneLoanList: StateFlow<List<LoanWithInstallment>> = _doneLoanList.asStateFlow()

    /**
     * Only the newest search keeps collecting, because each search() cancels the one before.
     */
    private var searchJob: Job? = null

    /**
     * These setters only change state; the lists follow new filters only once search() is called
     * again.
     */
    fun updateSearchState(value: String) = _uiState.update { it.copy(searchState = value) }
    fun updateSelectedLender(value: LoanLender?) = _uiState.update { it.copy(selectedLender = value) }
    fun updateSelectedCard(value: Card?) = _uiState.update { it.copy(selectedCard = value) }
    fun updatePageStatus(value: Int) = _uiState.update { it.copy(pageStatus = value) }
    fun updateShowHelpDialog(value: Boolean) = _uiState.update { it.copy(showHelpDialog = value) }
    fun updateShowStatisticsDialog(value: Boolean) = _uiState.update { it.copy(showStatisticsDialog = value) }
    fun updateShowMonthlyHelp(value: Boolean) = _uiState.update { it.copy(showMonthlyHelp = value) }

    fun selectCard(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val card = cardRepository.getCardById(id)
            _uiState.update { it.copy(selectedCard = card) }
        }
    }

    /** Filters the loans to those whose lender is this customer. */
    fun selectCustomerLender(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // An unknown customer id leaves the selected lender unchanged.
            val customer = customerRepository.getCustomerByIdNullable(id) ?: return@launch
            _uiState.update {
                // The label is the customer's showName, then name, then an empty string.
                it.copy(selectedLender = LoanLender(customer.showName ?: customer.name ?: "", null, customer))
            }
        }
    }

    /**
     * Follows the loans of the chosen lender and card whose type, lender name or description holds
     * the search text, split into running and done.
     */
    fun search() {
        // Filters are read once here, so the running collection keeps the values from this moment.
        val state = uiState.value
        // A customer lender is matched by its id as text and any other lender by its name; with no
        // lender selected, null is passed.
        val lender = state.selectedLender?.let { it.customer?.id?.toString() ?: it.name }
        // The trimmed text is matched with case-sensitive contains, so "car" misses "Car"; blank
        // text keeps every loan.
        val word = state.searchState.trim()
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            loanRepository.getLoans(lender, state.selectedCard?.id).collect { loans ->
                val found = if (word.isEmpty()) loans else loans.filter {
                    it.loan.type.contains(word) || it.lender.name.contains(word) ||
                        (it.loan.desc ?: "").contains(word)
                }
                // A loan with installments left goes to the running list, and one with none left
                // goes to the done list.
                _runLoanList.value = found.filter { it.leftStlmnt > 0 }
                _doneLoanList.value = found.filter { it.leftStlmnt == 0 }
            }
        }
    }

    /**
     * Sums the installments of all loans that fall due this month (in the calendar the user set)
     * and the paid part of them.
     */
    fun loadGlobalSummary(calendarType: BaseContract.CalendarType) {
        viewModelScope.launch(Dispatchers.IO) {
            // toThisMonth gives the month's start and end in the chosen calendar. The in check
            // compares strings, so maturityDate and the bounds must share a format that sorts by
            // date.
            val (from, to) = toThisMonth(Calendar.getInstance(), calendarType)
            // Reads one snapshot of all loans. The summary does not refresh on its own, so call
            // this again after payments change.
            val due = loanRepository.getLoans().first()
                .flatMap { it.installments }
                .filter { it.maturityDate in from..to }
            // Example: due amounts "2000000" and "1500000" with only the first paid give a total
            // of 3500000 and paid of 2000000. toLong drops any fraction.
            val total = due.sumOf { amount(it.amount) }
            val paid = due.filter { it.paystatus == 1 }.sumOf { amount(it.amount) }
            _uiState.update {
                it.copy(monthlySummary = MonthlyInstallmentSummary(total.toLong(), paid.toLong()))
            }
        }
    }

    /** Fills the statistics dialog: counts and sums over the listed loans. */
    @Suppress("UNUSED_PARAMETER")
    fun onRptClick(context: Context) {
        // Uses the lists as last filtered by search(), so the counts match what the screen shows.
        val loans = runLoanList.value + doneLoanList.value
        val total = loans.sumOf { amount(it.totalStlmntPrice) }
        val paid = loans.sumOf { amount(it.paydStlmntPrice) }
        val left = loans.sumOf { amount(it.leftStlmntPrice) }
        val delayed = loans.sumOf { amount(it.delayedStlmntPrice) }
        // toPlainString keeps large sums out of exponent notation before they reach
        // Extra.seRaghmBandi; for example, 1E+7 prints as 10000000.
        val text = "تعداد وام‌ها: ${loans.size} (جاری: ${runLoanList.value.size}، تسویه شده: ${doneLoanList.value.size})\n" +
            "مجموع اقساط: ${Extra.seRaghmBandi(total.toPlainString())}\n" +
            "پرداخت شده: ${Extra.seRaghmBandi(paid.toPlainString())}\n" +
            "مانده: ${Extra.seRaghmBandi(left.toPlainString())}\n" +
            "اقساط معوق: ${loans.sumOf { it.delayedStlmnt }} قسط، ${Extra.seRaghmBandi(delayed.toPlainString())}"
        _uiState.update { it.copy(loansStatistics = text) }
    }

    /** Prints the loans of the current page as a table through the system print service. */
    fun printLoans(context: Context) {
        // pageStatus 1 prints the done list; any other value prints the running list.
        val loans = if (uiState.value.pageStatus == 1) doneLoanList.value else runLoanList.value
        // Loan type and lender name go through esc, so characters like < and & print as text
        // instead of breaking the table markup.
        val rows = loans.joinToString("") {
            "<tr><td>${esc(it.loan.type)}</td><td>${esc(it.lender.name)}</td><td>${it.loan.reciveDate}</td>" +
                "<td>${it.paydStlmnt}/${it.totalStlmnt}</td>" +
                "<td>${Extra.seRaghmBandi(it.totalStlmntPrice)}</td><td>${Extra.seRaghmBandi(it.leftStlmntPrice)}</td></tr>"
        }
        // The rtl direction and the utf-8 meta give the table a right-to-left layout and let the
        // Persian headers render.
        val html = "<html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body>" +
            "<table border=\"1\" style=\"border-collapse:collapse;width:100%\">" +
            "<tr><th>نوع وام</th><th>وام دهنده</th><th>تاریخ دریافت</th><th>اقساط پرداختی</th>" +
            "<th>مبلغ کل اقساط</th><th>مانده</th></tr>$rows</table></body></html>"
        Extra.NormalPrinter(html, context, "loans", false)
    }

    /**
     * Null or unparsable text, such as "12a", counts as zero, so a bad stored amount never stops a
     * sum.
     */
    private fun amount(text: String?): BigDecimal = text?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * & is replaced first; otherwise the & of an inserted &lt; would be escaped again into
     * &amp;lt;.
     */
    private fun esc(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
