package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The older transactions page (TransactionScreen, which no route opens): the filters and actions of
 * AllTransactionsScreenVM, each kept in its own Compose state. The dates are this Jalali month at
 * first; text that is not a stored date (such as "first transaction") sets no bound.
 */
@HiltViewModel
class TransactionScreenVM @Inject constructor(
    private val catRepository: CatRepository,
    private val cardRepository: CardRepository,
    private val anyTransactionRepository: AnyTransactionRepository,
) : ViewModel() {
    val description = mutableStateOf("")
    val fromDate = mutableStateOf<String?>(Extra.getFromToThisMonth()[0])
    val toDate = mutableStateOf<String?>(Extra.getFromToThisMonth()[1])
    val selectedCards = mutableStateListOf<Card>()
    val selectedCats = mutableStateListOf<Category>()
    val cardList: StateFlow<List<Card>> =
        cardRepository.getAllCards().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val searchResult = MutableStateFlow<List<AnyTransactionWithCardAndCat>>(emptyList())
    val selectedResult = mutableStateListOf<AnyTransactionWithCardAndCat>()
    val expandList = mutableStateListOf<String>()
    val selectedCard = mutableStateOf<Card?>(null)
    val selectedCategory = mutableStateOf<Category?>(null)
    val showSearchCard = mutableStateOf(false)
    val isShowExcelReportdialog = mutableStateOf(false)
    val showDialogAccount = mutableStateOf(false)
    val showConfirmDeleteDialog = mutableStateOf(false)
    val isShowChangeGroup = mutableStateOf(false)
    val isShowChangeAccount = mutableStateOf(false)
    val isShowDropMenu = mutableStateOf(false)

    private var searchJob: Job? = null

    /** Filters on the categories of the ids given as "3,7". */
    fun setCategories(ids: String) {
        val idList = ids.split(",").mapNotNull { it.trim().toLongOrNull() }
        viewModelScope.launch(Dispatchers.IO) {
            val cats = idList.mapNotNull { catRepository.getCatById(it) }
            selectedCats.clear()
            selectedCats.addAll(cats)
        }
    }

    /** Follows the rows that pass the filters, counting cheques as the setting says. */
    fun search() {
        val calType = Setting(cardRepository.context).chequesCalculateType
        val flow = anyTransactionRepository.getTransactions(
            desc = description.value.takeIf { it.isNotBlank() },
            fromDate = AllTransactionsScreenVM.storedDateOrNull(fromDate.value),
            toDate = AllTransactionsScreenVM.storedDateOrNull(toDate.value),
            cardIds = selectedCards.map { it.id }.takeIf { it.isNotEmpty() },
            catIds = selectedCats.map { it.id }.takeIf { it.isNotEmpty() },
            calType = calType,
        )
        searchJob?.cancel()
        searchJob = viewModelScope.launch { flow.collect { searchResult.value = it } }
    }

    /** The category the ticked rows are moved to. */
    fun fetchCategoryById(id: Int) {
        viewModelScope.launch(Dispatchers.IO) { selectedCategory.value = catRepository.getCaTById(id) }
    }

    /** Puts the ticked rows on the chosen account (the first one when none is chosen). */
    @Suppress("UNUSED_PARAMETER")
    fun updateTransactionAccount(context: Context) {
        val card = selectedCard.value ?: cardList.value.firstOrNull() ?: return
        val rows = selectedResult.map { it.transaction }
        selectedResult.clear()
        viewModelScope.launch(Dispatchers.IO) { cardRepository.changeTransactionsCard(rows, card.id) }
    }

    /** Files the ticked rows under the chosen category. */
    @Suppress("UNUSED_PARAMETER")
    fun updateTransactionCategory(context: Context) {
        val cat = selectedCategory.value ?: return
        val rows = selectedResult.map { it.transaction }
        selectedResult.clear()
        viewModelScope.launch(Dispatchers.IO) { cardRepository.changeTransactionsCat(rows, cat.id) }
    }

    /** Deletes the ticked transactions and receives; loans and installments among them stay. */
    @Suppress("UNUSED_PARAMETER")
    fun deleteSelectedItems(context: Context) {
        val rows = selectedResult.map { it.transaction }
        selectedResult.clear()
        viewModelScope.launch(Dispatchers.IO) { cardRepository.deleteTransactions(rows) }
    }
}
