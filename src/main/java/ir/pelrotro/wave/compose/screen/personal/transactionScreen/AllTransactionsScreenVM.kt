/*
 * Keeps the filters, results and ticks of the full transaction list in one AllTransactionsUiState
 * flow, and each setter replaces that state by copying it. init keeps the account list current
 * from the card repository. search reads the filters once, turns them into query bounds and
 * follows the repository's result flow, cancelling the previous search so only the latest filters
 * write searchResult. The bulk actions pass the ticked rows to the card repository on the IO
 * dispatcher and then clear the ticks. Filter changes made after a search apply only when search
 * is called again.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class AllTransactionsScreenVM @Inject constructor(
    private val catRepository: CatRepository,
    private val cardRepository: CardRepository,
    private val anyTransactionRepository: AnyTransactionRepository,
) : ViewModel() {

    /**
     * All writes go through update, which retries its copy on contention, so the account collector
     * and the search collector cannot overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(AllTransactionsUiState())
    val uiState: StateFlow<AllTransactionsUiState> = _uiState.asStateFlow()

    /**
     * The collection of the latest search, kept so the next search can cancel it; without that,
     * two result flows would race to write searchResult.
     */
    private var searchJob: Job? = null

    /**
     * Runs for the view model's lifetime; distinctUntilChanged skips equal lists, so an unchanged
     * account table emits no new state.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
    }

    /**
     * These setters only change fields; none of them runs search.
     */
    fun updateDescription(value: String) = _uiState.update { it.copy(description = value) }
    fun updatePriceFrom(value: String) = _uiState.update { it.copy(priceFrom = value) }
    fun updatePriceTo(value: String) = _uiState.update { it.copy(priceTo = value) }
    fun updateTransactionType(value: String) = _uiState.update { it.copy(transactionType = value) }
    fun updateOnlyPersonal(value: Boolean) = _uiState.update { it.copy(onlyPersonal = value) }
    fun updateFromDate(value: String?) = _uiState.update { it.copy(fromDate = value) }
    fun updateToDate(value: String?) = _uiState.update { it.copy(toDate = value) }
    /**
     * With both bounds null, storedDateOrNull yields null, so the next search spans all dates.
     */
    fun setNullDates() = _uiState.update { it.copy(fromDate = null, toDate = null) }
    fun updateSelectedResult(value: List<AnyTransactionWithCardAndCat>) = _uiState.update { it.copy(selectedResult = value) }
    fun updateSelectedCard(value: Card?) = _uiState.update { it.copy(selectedCard = value) }
    fun updateShowSearchCard(value: Boolean) = _uiState.update { it.copy(showSearchCard = value) }
    fun updateShowExcelReportDialog(value: Boolean) = _uiState.update { it.copy(isShowExcelReportdialog = value) }
    fun updateShowPdfReportDialog(value: Boolean) = _uiState.update { it.copy(isShowPdfReportDialog = value) }
    fun updateShowDialogAccount(value: Boolean) = _uiState.update { it.copy(showDialogAccount = value) }
    fun updateShowConfirmDeleteDialog(value: Boolean) = _uiState.update { it.copy(showConfirmDeleteDialog = value) }
    fun updateShowChangeGroup(value: Boolean) = _uiState.update { it.copy(isShowChangeGroup = value) }
    fun updateShowChangeAccount(value: Boolean) = _uiState.update { it.copy(isShowChangeAccount = value) }
    fun updateShowCalMoujudyDialog(value: Boolean) = _uiState.update { it.copy(showCalMoujudyDialog = value) }
    fun updateShowDropMenu(value: Boolean) = _uiState.update { it.copy(isShowDropMenu = value) }

    /** Filters on the categories of the ids given as "3,7"; null or blank filters on none. */
    fun setCategories(ids: String?) {
        // Pieces that are not numbers are dropped, so "3, x,7" gives [3, 7].
        val idList = parseIds(ids)
        // This clears synchronously, with null meaning no category filter.
        if (idList.isEmpty()) {
            _uiState.update { it.copy(selectedCats = null) }
            return
        }
        // Ids with no stored category are dropped. If none remain, the list is empty, and search
        // treats that as no filter.
        viewModelScope.launch(Dispatchers.IO) {
            val cats = idList.mapNotNull { catRepository.getCatById(it) }
            _uiState.update { it.copy(selectedCats = cats) }
        }
    }

    /** Filters on the accounts of the ids given as "3,7" instead of the chosen ones. */
    fun replaceSelectedCardsByIds(ids: String) {
        // Unlike setCategories, an empty or unparsable string still launches and sets an empty
        // list, which search treats as no account filter.
        val idList = parseIds(ids)
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns a lookup that throws into a skipped id instead of a failed
            // coroutine.
            val cards = idList.mapNotNull { id -> runCatching { cardRepository.getCardById(id) }.getOrNull() }
            _uiState.update { it.copy(selectedCards = cards) }
        }
    }

    /** Filters on the accounts the account dialog ticked. */
    fun setSelectedCardsByAccountIds(ids: List<Int>) = _uiState.update { state ->
        state.copy(selectedCards = state.cardList.filter { it.id.toInt() in ids })
    }

    /** The category the ticked rows are moved to. */
    fun fetchCategoryById(id: Int) {
        // updateTransactionCategory returns early while this is still null.
        viewModelScope.launch(Dispatchers.IO) {
            val cat = catRepository.getCaTById(id)
            _uiState.update { it.copy(selectedCategory = cat) }
        }
    }

    /**
     * Follows the rows that pass the filters, counting cheques as the setting says. Ticks on rows
     * no longer listed are dropped; with nothing open yet, the first day is opened.
     */
    fun search() {
        // The filters are read once, so edits made during a running search do not change its
        // query.
        val state = uiState.value
        // The cheque setting is read on each call, so a changed setting applies from the next
        // search.
        val calType = Setting(cardRepository.context).chequesCalculateType
        searchJob?.cancel()
        // Each emission from the repository replaces the results. Blank text and unparsable dates
        // or amounts become null, meaning no bound.
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            anyTransactionRepository.getTransactions(
                desc = state.description.takeIf { it.isNotBlank() },
                fromDate = storedDateOrNull(state.fromDate),
                toDate = storedDateOrNull(state.toDate),
                priceFrom = priceOrNull(state.priceFrom),
                priceTo = priceOrNull(state.priceTo),
                cardIds = state.selectedCards.map { it.id }.takeIf { it.isNotEmpty() },
                catIds = state.selectedCats?.map { it.id }?.takeIf { it.isNotEmpty() },
                transType = state.transactionType,
                onlyPersonal = state.onlyPersonal,
                calType = calType,
            )
                .distinctUntilChanged()
                .collect { rows ->
                    _uiState.update {
                        // Ticks are kept only for rows that equal a row in the new list, so rows
                        // that vanished lose their ticks.
                        it.copy(
                            searchResult = rows,
                            selectedResult = it.selectedResult.filter { s -> s in rows },
                            expandList = it.expandList.ifEmpty {
                                // This happens only while no day is open. The first row's date is
                                // opened, with "" for a null date. With no rows the list stays
                                // empty, so the next non-empty result opens its first day.
                                listOfNotNull(rows.firstOrNull()?.let { r -> r.transaction.f_date ?: "" })
                            },
                        )
                    }
                }
        }
    }

    /**
     * A day that is open is removed; any other day is appended.
     */
    fun toggleExpandedDate(date: String) = _uiState.update {
        it.copy(expandList = if (date in it.expandList) it.expandList - date else it.expandList + date)
    }

    /** Opens every day, or closes them all when all are open. */
    fun toggleExpandAll() = _uiState.update { state ->
        val days = state.searchResult.map { it.transaction.f_date ?: "" }.distinct()
        // With no results, days is empty and containsAll is true, so every open day is closed.
        state.copy(expandList = if (state.expandList.containsAll(days)) emptyList() else days)
    }

    /** Ticks every listed row, or none when all are ticked. */
    fun toggleSelectAll() = _uiState.update { state ->
        val all = state.selectedResult.size == state.searchResult.size && state.selectedResult.containsAll(state.searchResult)
        // The size check and containsAll together detect that all are ticked; with no results this
        // clears the ticks.
        state.copy(selectedResult = if (all) emptyList() else state.searchResult)
    }

    /** Puts the ticked rows on the chosen account (the first one when none is chosen). */
    @Suppress("UNUSED_PARAMETER")
    fun updateTransactionAccount(context: Context) {
        val state = uiState.value
        // With no chosen account and no accounts at all, nothing happens and the ticks stay.
        val card = state.selectedCard ?: state.cardList.firstOrNull() ?: return
        val rows = state.selectedResult.map { it.transaction }
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.changeTransactionsCard(rows, card.id)
            // Ticks are cleared only after the repository call returns.
            _uiState.update { it.copy(selectedResult = emptyList()) }
        }
    }

    /** Files the ticked rows under the chosen category. */
    @Suppress("UNUSED_PARAMETER")
    fun updateTransactionCategory(context: Context) {
        val state = uiState.value
        // With no chosen category, nothing happens and the ticks stay.
        val cat = state.selectedCategory ?: return
        val rows = state.selectedResult.map { it.transaction }
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.changeTransactionsCat(rows, cat.id)
            _uiState.update { it.copy(selectedResult = emptyList()) }
        }
    }

    /** Deletes the ticked transactions and receives; loans and installments among them stay. */
    @Suppress("UNUSED_PARAMETER")
    fun deleteSelectedItems(context: Context) {
        // This runs even when nothing is ticked, passing an empty list.
        val rows = uiState.value.selectedResult.map { it.transaction }
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.deleteTransactions(rows)
            _uiState.update { it.copy(selectedResult = emptyList()) }
        }
    }

    /**
     * Helpers shared with TransactionScreenVM. priceOrNull keeps only digits, so "1,250,000" gives
     * 1250000, and a value too large for a Long gives null, meaning no bound.
     */
    companion object {
        /**
         * matches needs the whole string to fit, so trailing text after the date rejects it.
         */
        private val STORED_DATE = Regex("""\d{4}-\d{2}-\d{2}""")

        /**
         * A null string gives an empty list.
         */
        private fun parseIds(ids: String?): List<Long> =
            ids?.split(",")?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()

        /** The date when it is in the stored form; a label such as "first transaction" is no bound. */
        internal fun storedDateOrNull(date: String?): String? = date?.trim()?.takeIf { STORED_DATE.matches(it) }

        /** An amount typed with or without separators; blank is no bound. */
        internal fun priceOrNull(price: String): Long? = price.filter { it.isDigit() }.toLongOrNull()
    }
}
