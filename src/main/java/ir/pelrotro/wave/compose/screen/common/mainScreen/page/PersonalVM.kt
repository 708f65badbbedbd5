/*
 * Keeps the personal page's state: the visible accounts, the chosen account's totals, the shown
 * month's rows with their money in and out, and the pinned budgets. Each loader reads settings and
 * the state on the calling thread, cancels its previous job, then collects repository flows on IO
 * into _uiState, so only the latest request of each kind writes. The collector classes of this
 * package take the VM and write _uiState directly. Choosing an account or a month restarts the
 * matching loader.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.CalendarPart.core.models.PersianDate
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPageVM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.budgetPeriod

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
class PersonalVM @Inject constructor(
    private val cardRepository: CardRepository,
    private val anyTransactionRepository: AnyTransactionRepository,
    private val budgetRepository: BudgetRepository,
) : ViewModel() {

    /** Internal so the collector classes of this package can write it. Screens read uiState. */
    internal val _uiState = MutableStateFlow(PersonalUiState())
    val uiState: StateFlow<PersonalUiState> = _uiState.asStateFlow()

    /** The first day of the Jalali month the list shows. */
    private var month: PersianDate = PersianDate().let { PersianDate(it.year, it.month, 1) }

    /**
     * Each loader cancels its own job before starting a new one, so a restart stops the old flows
     * from writing stale results.
     */
    private var accountJob: Job? = null
    private var searchJob: Job? = null
    private var budgetJob: Job? = null
    private var changeJob: Job? = null

    init {
        // Runs for the VM's whole life; each new card list is filtered again, with hiding decided
        // per card id.
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.getAllCards()
                .distinctUntilChanged()
                .collect { cards ->
                    val shown = cards.filter { !AddCardPageVM.isCardHidden(cardRepository.context, it.id) }
                    _uiState.update { it.copy(cardList = shown) }
                }
        }
    }

    fun updateShowWizard(value: Boolean) = _uiState.update { it.copy(showWizard = value) }
    fun updateShowCalMoujudyDialog(value: Boolean) = _uiState.update { it.copy(showCalMoujudyDialog = value) }
    fun updateHideBalance(value: Boolean) = _uiState.update { it.copy(hideBalance = value) }
    fun updateIsShowAllBalanceMonth(value: Boolean) = _uiState.update { it.copy(isShowAllBalanceMonth = value) }
    fun updateShowChart(value: Boolean) = _uiState.update { it.copy(showChart = value) }
    fun updateSearchFieldValue(value: String) = _uiState.update { it.copy(searchFieldValue = value) }

    /** Shows the balance of one account, or of all when card is null. */
    fun updateSelectAccountCard(card: Card?, context: Context) {
        // The state is written first because calcAccountTransaction reads the chosen card from
        // uiState.value; the other order would load the previous account.
        _uiState.update { it.copy(selectAccountCard = card) }
        calcAccountTransaction(context)
    }

    /**
     * Follows the money in and out of the chosen account since the start and in this month,
     * counting cheques as the setting says, and reads the opening balances.
     */
    fun calcAccountTransaction(context: Context) {
        // The setting, card id and month range are read before launching, so the coroutine uses
        // this call's values even if the state changes later.
        val calType = Setting(context).chequesCalculateType
        val cardId = uiState.value.selectAccountCard?.id
        val (from, to) = Extra.getFromToThisMonth().let { it[0] to it[1] }
        accountJob?.cancel()
        accountJob = viewModelScope.launch(Dispatchers.IO) {
            // The opening balances are read once per call, so later card edits show only when this
            // method runs again.
            val firstCharge = cardRepository.allTotalFirstSharje
            _uiState.update { it.copy(firstCharge = firstCharge) }
            // Collecting a flow suspends until cancelled, so the all-time totals need their own
            // child coroutine or the month totals below would never start. Both are children of
            // accountJob, so one cancel stops them together.
            launch {
                anyTransactionRepository.sumTransactions(cardId = cardId, calType = calType)
                    .distinctUntilChanged()
                    .collect(CalcAccountTransactionCollector(this@PersonalVM))
            }
            anyTransactionRepository.sumTransactions(cardId = cardId, date1 = from, date2 = to, calType = calType)
                .distinctUntilChanged()
                .collect { sum -> _uiState.update { it.copy(sumMonthTransactionsAccount = sum) } }
        }
    }

    /** Follows the rows of the shown month, counting cheques as the setting says. */
    fun searchTransaction(context: Context) {
        val calType = Setting(context).chequesCalculateType
        val state = uiState.value
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // The range comes from the snapshot taken at call time, so any change of fromMonth or
            // toMonth needs a new call; changeMonth makes one.
            anyTransactionRepository.getTransactions(fromDate = state.fromMonth, toDate = state.toMonth, calType = calType)
                .distinctUntilChanged()
                .collect(SearchTransactionCollector(this@PersonalVM))
        }
    }

    /** Shows the next month (next) or the previous one. */
    fun changeMonth(next: Boolean, context: Context) {
        // Rolls the shown month by one, forward when next is true, and turns it into the range the
        // list shows.
        month = month.rollMonthWithChecks(1, next, true)
        val range = Extra.getFromToThisMonth(month)
        // Expanded dates belong to the old month's rows, so they are cleared with the range.
        _uiState.update { it.copy(fromMonth = range[0], toMonth = range[1], expandList = emptyList()) }
        searchTransaction(context)
    }

    /** Money in, money out and the share of money in, of the rows; transfers are neither. */
    fun calProgressBarVal(rows: List<AnyTransactionWithCardAndCat>) {
        var income = 0L
        var cost = 0L
        for (row in rows) {
            val type = row.transaction.type
            // Transfer rows are skipped before the sign check, so a transfer type ending in + or -
            // still adds to neither total.
            if (type.startsWith("transTO:") || type.startsWith("transFROM:")) continue
            // The price is text: "1500.75" becomes 1500, and text that is not a number adds 0.
            val price = row.transaction.price.toDoubleOrNull()?.toLong() ?: 0L
            // A type ending in + is money in, in - money out; any other ending counts for neither.
            if (type.endsWith("+")) income += price else if (type.endsWith("-")) cost += price
        }
        // Example: income 300 and cost 100 give 300 / 400 = 0.75; with both 0 the bar stays at 0.5
        // instead of dividing by zero.
        val progress = if (income + cost == 0L) 0.5f else income.toFloat() / (income + cost)
        _uiState.update {
            it.copy(transactionIncomeVal = income, transactionCostVal = cost, transactionProgressBar = progress)
        }
    }

    fun toggleExpandedDate(date: String) = _uiState.update {
        it.copy(expandList = if (date in it.expandList) it.expandList - date else it.expandList + date)
    }

    /** Follows the running budgets marked for this page, each summed over its current period. */
    fun calcBudget() {
        budgetJob?.cancel()
        budgetJob = viewModelScope.launch(Dispatchers.IO) {
            // Only non-archived budgets with bdgt_is_fav equal to 1 are kept, summed again on
            // every emission.
            budgetRepository.getAllBudget(archived = false)
                .distinctUntilChanged()
                .collect { budgets ->
                    val list = sumBudgets(budgets.filter { it.budget.bdgt_is_fav == 1 })
                    _uiState.update { it.copy(budgetList = list) }
                }
        }
    }

    /** Sums the budgets again whenever money rows change. */
    fun changeInTrans() {
        changeJob?.cancel()
        changeJob = viewModelScope.launch(Dispatchers.IO) {
            // every change re-emits, also one that leaves the totals as they were
            anyTransactionRepository.sumTransactions()
                .collect {
                    // sumBudgets queries the repository, so it runs outside update, whose lambda
                    // may run more than once. The sums are kept only if budgetList is still the
                    // very list they were built from; if calcBudget replaced it meanwhile, the
                    // loop sums the new list instead.
                    var done = false
                    while (!done) {
                        val old = uiState.value.budgetList
                        val list = sumBudgets(old)
                        _uiState.update {
                            done = it.budgetList === old
                            if (done) it.copy(budgetList = list) else it
                        }
                    }
                }
        }
    }

    /**
     * Keeps the input order; each budget is summed over the period budgetPeriod gives it.
     */
    private fun sumBudgets(budgets: List<BudgetWithCardAndCat>): List<BudgetWithCardAndCat> =
        budgets.map {
            val (from, to) = budgetPeriod(it.budget)
            budgetRepository.withSum(it, from, to)
        }
}
