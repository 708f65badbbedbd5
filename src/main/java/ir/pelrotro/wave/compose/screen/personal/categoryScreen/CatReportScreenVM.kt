/*
 * Backs the category report screen, keeping its filters, the card list and the results in a
 * StateFlow of CatReportUiState. On creation it keeps cardList in step with all cards and runs a
 * first search. The setters only change filters; search or runSearch must run before the report
 * reflects them. Each search cancels the one before it and keeps collecting per-category sums from
 * the repository. As a result, the report follows later data changes, but only for the latest
 * filters.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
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
class CatReportScreenVM @Inject constructor(
    private val anyTransactionRepository: AnyTransactionRepository,
    private val cardRepository: CardRepository,
    private val catRepository: CatRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CatReportUiState())
    val uiState: StateFlow<CatReportUiState> = _uiState.asStateFlow()

    /**
     * The running report collection. Without cancelling it, an older search would keep writing
     * catReports alongside the new one.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards -> _uiState.update { it.copy(cardList = cards) } }
        }
        // The first report is of this month, on every account and category.
        runSearch(Setting(cardRepository.context).chequesCalculateType)
    }

    fun updateShowSearchCard(value: Boolean) = _uiState.update { it.copy(showSearchCard = value) }
    fun updateShowHelpDialog(value: Boolean) = _uiState.update { it.copy(showHelpDialog = value) }
    fun updateListTd(value: List<String>) = _uiState.update { it.copy(listTd = value) }
    fun updateFinalFactor(value: String) = _uiState.update { it.copy(finalFactor = value) }
    fun updateCard(value: Card?) = _uiState.update { it.copy(card = value) }
    fun updateFromDate(value: String?) = _uiState.update { it.copy(fromDate = value) }
    fun updateToDate(value: String?) = _uiState.update { it.copy(toDate = value) }

    /** Takes the categories of the ids the category screen gives ("3,7"); null or blank is all. */
    fun setCategories(ids: String?) {
        // Entries that do not parse are skipped: "3, x,7" gives [3, 7], and null gives an empty
        // list.
        val idList = ids?.split(",")?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        // A null categories means no category filter, so runSearch passes catIds as null.
        if (idList.isEmpty()) {
            _uiState.update { it.copy(categories = null) }
            return
        }
        // Ids with no stored category are dropped; if none is found, categories becomes an empty
        // list rather than null. The lookup ends later, so a search started before it finishes
        // still uses the previous categories.
        viewModelScope.launch(Dispatchers.IO) {
            val cats = idList.mapNotNull { catRepository.getCatById(it) }
            _uiState.update { it.copy(categories = cats) }
        }
    }

    /** Runs the report on the chosen filters, counting cheques as the setting says. */
    fun search(context: Context) = runSearch(Setting(context).chequesCalculateType)

    private fun runSearch(calType: Int) {
        // Filters are read once here, so changes made afterwards only apply on the next search.
        val state = uiState.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // One chosen card becomes a one-id list, and no card gives null for all accounts; the
            // categories are passed as their ids.
            anyTransactionRepository.sumCatsTransactions(
                fromDate = state.fromDate,
                toDate = state.toDate,
                cardIds = state.card?.let { listOf(it.id) },
                catIds = state.categories?.map { it.id },
                calType = calType,
            )
                .distinctUntilChanged()
                .collect { reports -> _uiState.update { it.copy(catReports = reports) } }
        }
    }

    /**
     * Hands the given pages to Extra.NormalPrinter under the expenses_chart title; no report state
     * is read.
     */
    fun printPdf(context: Context, pages: List<String>) {
        Extra.NormalPrinter(pages, context, context.getString(R.string.expenses_chart), false)
    }
}
