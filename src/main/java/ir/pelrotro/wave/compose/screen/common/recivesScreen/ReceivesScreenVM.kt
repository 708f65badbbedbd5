/*
 * Holds the state of the receives screens: the month tabs, the search filters, and the receives
 * found with their sums. Each update method replaces one field of the single ReceivesScreenUiState
 * flow. The card, category and customer setters look their records up on the IO dispatcher and
 * keep each lookup job in pending. search waits for those jobs before reading the state, so
 * filters chosen just before it are applied. It then collects the repository's flow, narrows the
 * rows in memory, and writes the list and the sums built by the companion's sums.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.util.setDate
import ir.pelrotro.wave.compose.util.toThisMonth

import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class ReceivesScreenVM @Inject constructor(
    private val application: Application,
    private val catRepository: CatRepository,
    private val cardRepository: CardRepository,
    val customerRepository: CustomerRepository,
    val receiveRepository: ReceiveRepository,
) : ViewModel() {
    /**
     * Every change goes through update, which applies each copy atomically, so writers on the IO
     * and main dispatchers do not lose each other's fields.
     */
    private val _uiState = MutableStateFlow(ReceivesScreenUiState())
    val uiState: StateFlow<ReceivesScreenUiState> = _uiState.asStateFlow()

    /**
     * The running search's collection; each new search cancels it, so only the newest filters
     * write receiveList.
     */
    private var searchJob: Job? = null
    // Filter lookups still running; a search waits for them so it sees every filter.
    private val pending = mutableListOf<Job>()

    init {
        // Keeps cardList in step with the stored cards while the view model lives;
        // setSelectedCardsByIds picks from this list, so it finds nothing before the first
        // emission.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    fun updateIsRec(value: Int) = _uiState.update { it.copy(isRec = value) }
    fun updateCalendarType(value: BaseContract.CalendarType) = _uiState.update { it.copy(calendarType = value) }
    fun updateMonth(value: List<List<String>>) = _uiState.update { it.copy(month = value) }
    fun updateShowType(type: Int, name: String) = _uiState.update { it.copy(showType = type, showTypeName = name) }
    fun updateShowSearchCard(value: Boolean) = _uiState.update { it.copy(showSearchCard = value) }
    fun updateShowCheckCategoryDialog(value: Boolean) = _uiState.update { it.copy(showCheckCategoryDialog = value) }
    fun updateShowDialogAccount(value: Boolean) = _uiState.update { it.copy(showDialogAccount = value) }
    fun updateShowExcelReportDialog(value: Boolean) = _uiState.update { it.copy(isShowExcelReportdialog = value) }
    fun updateDescription(value: String) = _uiState.update { it.copy(description = value) }
    fun updatePriceFrom(value: String) = _uiState.update { it.copy(priceFrom = value) }
    fun updatePriceTo(value: String) = _uiState.update { it.copy(priceTo = value) }
    fun updateTypeAccount(value: String) = _uiState.update { it.copy(typeAccount = value) }
    fun updateTypePayment(value: Int) = _uiState.update { it.copy(typePayment = value) }
    fun updateFromDate(value: String?) = _uiState.update { it.copy(fromDate = value) }
    fun updateToDate(value: String?) = _uiState.update { it.copy(toDate = value) }
    fun updateChequeCalcCreatedDateMode(value: Boolean) = _uiState.update { it.copy(chequeCalcCreatedDateMode = value) }
    /**
     * checkStatuses holds the status index as text only when exactly one is chosen: [2] gives "2",
     * while [1, 3] or an empty list gives null.
     */
    fun updateSelectedChkStatuses(value: List<Int>) = _uiState.update {
        it.copy(selectedChkStatuses = value, checkStatuses = value.singleOrNull()?.toString())
    }

    /**
     * Ids are matched against cardList, which fills asynchronously, and ids not in it are dropped;
     * each card id is compared after toInt.
     */
    fun setSelectedCardsByIds(ids: List<Int>) = _uiState.update { state ->
        state.copy(cards = state.cardList.filter { ids.contains(it.id.toInt()) })
    }

    /**
     * The month tabs: [first day, last day] of each month in the user's calendar, from 24 months
     * back (index 0) through this month (index 24) to 12 months ahead, for cheques falling due.
     */
    fun month(): List<List<String>> {
        // A calendar type already set in the state wins over the stored setting.
        val type = uiState.value.calendarType ?: Setting(application).calendarType
        // now is this month as toThisMonth returns it, [first day, last day]; the loops below step
        // outward from it.
        val now = toThisMonth(Calendar.getInstance(), type)
        val before = ArrayDeque<List<String>>()
        var cur = now
        repeat(24) {
            // One day before a month's first day falls in the previous month, so each pass yields
            // the month before. addFirst keeps the oldest month at index 0.
            cur = toThisMonth(Calendar.getInstance().setDate(cur[0]).apply { add(Calendar.DAY_OF_MONTH, -1) }, type)
            before.addFirst(cur)
        }
        val after = mutableListOf<List<String>>()
        cur = now
        repeat(12) {
            // One day after a month's last day is the next month's first, so each pass moves one
            // month forward.
            cur = toThisMonth(Calendar.getInstance().setDate(cur[1]).apply { add(Calendar.DAY_OF_MONTH, 1) }, type)
            after += cur
        }
        // 24 earlier months + this month + 12 later ones gives 37 tabs, with this month at index
        // 24.
        return before + listOf(now) + after
    }

    /** Categories by their ids joined with commas, as the category picker hands them; null for all. */
    fun setCategorys(categoriesChecked: String?) {
        // For example "3, 7,x" gives [3, 7].
        val ids = ids(categoriesChecked)
        // The job goes into pending so the next search waits for it. Ids with no category are
        // dropped, and an empty result is stored as null.
        pending += viewModelScope.launch(Dispatchers.IO) {
            val cats = ids.mapNotNull { catRepository.getCatById(it) }
            _uiState.update { it.copy(categories = cats.ifEmpty { null }) }
        }
    }

    /** Cards by their ids joined with commas; null for all. */
    fun setCard(cards: String?) {
        val ids = ids(cards)
        pending += viewModelScope.launch(Dispatchers.IO) {
            // A lookup that throws counts as a missing card and is skipped; unlike categories, an
            // empty result stays an empty list.
            val found = ids.mapNotNull { id -> runCatching { cardRepository.getCardById(id) }.getOrNull() }
            _uiState.update { it.copy(cards = found) }
        }
    }

    fun setCustomer(id: Int?) {
        // A null id clears the customer at once, with no job for search to wait on.
        if (id == null) {
            _uiState.update { it.copy(customer = null) }
            return
        }
        pending += viewModelScope.launch(Dispatchers.IO) {
            // The lookup may return null, which clears the customer filter as well.
            val customer = customerRepository.getCustomerByIdNullable(id.toLong())
            _uiState.update { it.copy(customer = customer) }
        }
    }

    /**
     * Follows the receives that pass the filters and sums them. Party, direction, kind, cheque
     * status, cards and categories are asked of the database; the description (or cheque number),
     * the amount range, and the dates in created-date mode are checked here.
     */
    fun search() {
        // Cancelling first stops the previous collector from overwriting the newer result.
        searchJob?.cancel()
        // The lookups started so far are taken and pending is emptied, so each job is awaited by
        // one search only; a lookup started later is awaited by the next search.
        val waitFor = pending.toList()
        pending.clear()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // joinAll returns once every taken lookup has finished, so the state read next
            // includes their results.
            waitFor.joinAll()
            // The state is read once; edits made while this search runs reach only the next
            // search.
            val s = uiState.value
            // In created-date mode the dates are not sent to the database; they are compared below
            // with each receive's date, the date it was entered.
            val byCreated = s.chequeCalcCreatedDateMode
            receiveRepository.getAllReceives(
                isReceive = when (s.typeAccount) {
                    "income" -> 1
                    "payment" -> 0
                    else -> null
                },
                type = s.typePayment,
                fromDate = if (byCreated) null else s.fromDate,
                toDate = if (byCreated) null else s.toDate,
                chequeStatuses = if (s.typePayment == BaseContract.RecevieType.NAGHD.value) null else s.selectedChkStatuses,
                cardIds = s.cards.map { it.id },
                catIds = s.categories?.map { it.id },
                customerIds = s.customer?.id?.let { listOf(it) },
            ).collect { receives ->
                val word = s.description.trim()
                // A bound that number cannot parse is null and leaves that side open: priceFrom
                // "1,500" gives 1500, and an empty priceTo sets no upper limit.
                val min = number(s.priceFrom)
                val max = number(s.priceTo)
                // The word is a case-sensitive substring of the description or cheque number. The
                // dates compare as strings, so both sides must share one fixed-width format for
                // the order to hold.
                val found = receives.filter {
                    val r = it.receive
                    // A price that does not parse counts as zero: it passes an open range but
                    // fails any minimum above zero.
                    val price = number(r.price) ?: BigDecimal.ZERO
                    (word.isEmpty() || (r.desc ?: "").contains(word) || r.chequeNumber.contains(word)) &&
                        (min == null || price >= min) && (max == null || price <= max) &&
                        (!byCreated || ((s.fromDate.isNullOrBlank() || r.date >= s.fromDate) &&
                            (s.toDate.isNullOrBlank() || r.date <= s.toDate)))
                }
                // Sums are taken over the filtered rows, so they match the list shown.
                _uiState.update { it.copy(receiveList = found, sums = sums(found)) }
            }
        }
    }

    fun removeReceive(rcvItem: Receive) {
        // receiveList is not touched here; it changes only when the collected flow emits again.
        viewModelScope.launch(Dispatchers.IO) { receiveRepository.deleteReceive(rcvItem) }
    }

    /**
     * Splits on commas and spaces and drops anything that is not a whole number, so "4, 9,,x"
     * gives [4, 9]; null or empty text gives an empty list.
     */
    private fun ids(text: String?): List<Long> =
        text.orEmpty().split(',', ' ').mapNotNull { it.trim().toLongOrNull() }

    companion object {
        /** Cash, cheque and total of the receives, grouped by thousands. */
        internal fun sums(list: List<ReceiveWithCardAndCat>): List<String> {
            // Only NAGHD and CHECK receives are counted, and any other type is left out of both
            // sums and the total. For example, cash 1500 and cheque 2000 give [1500, 2000, 3500]
            // before grouping.
            val cash = list.filter { it.receive.type == BaseContract.RecevieType.NAGHD.value }
                .fold(BigDecimal.ZERO) { a, r -> a + (number(r.receive.price) ?: BigDecimal.ZERO) }
            val cheque = list.filter { it.receive.type == BaseContract.RecevieType.CHECK.value }
                .fold(BigDecimal.ZERO) { a, r -> a + (number(r.receive.price) ?: BigDecimal.ZERO) }
            // toPlainString avoids exponent forms such as 1E+3 before Extra.seRaghmBandi groups
            // the digits.
            return listOf(cash, cheque, cash + cheque).map { Extra.seRaghmBandi(it.toPlainString()) }
        }

        /** A typed or stored amount ("1,500" allowed); null when it is empty or not a number. */
        internal fun number(text: String?): BigDecimal? =
            text?.let { Extra.FaArNum2EnNum(it) }?.replace(",", "")?.trim()?.toBigDecimalOrNull()
    }
}
