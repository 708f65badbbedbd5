package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Debtors and creditors: each person's balance over invoices and money received and paid, kept
 * by [selectedBedBesType] (a positive balance is a debtor, a negative one a creditor) and sorted
 * by [orderBy], "name" or "price" (largest balance first).
 */
@HiltViewModel
class A5ReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val cardRepository: CardRepository,
) : ViewModel() {

    val showSearchCard = mutableStateOf(true)
    val isShowExcelCard = mutableStateOf(false)
    val isShowPrinterCard = mutableStateOf(false)
    val isShowPhoneNumberDialog = mutableStateOf(false)
    val isShowSmsPanelDialog = mutableStateOf(false)

    val selectedBedBesType = mutableStateOf(BedBesType.ALL)
    val orderBy = mutableStateOf("name")

    /** Loading progress in percent; 0..99 while a search runs, 100 when none does. */
    val fetchDateBedBes = mutableIntStateOf(100)

    val resultList = mutableStateListOf<BedBesReport>()

    /** Sum of the listed balances. */
    val sumAll = mutableDoubleStateOf(0.0)

    val selectedRow = mutableStateOf<BedBesReport?>(null)
    val personPhoneNumbersList = mutableStateListOf<String?>()
    val allCards = mutableStateListOf<Card>()

    private var job: Job? = null

    fun getAllCards() {
        viewModelScope.launch(Dispatchers.IO) {
            val cards = cardRepository.getAllCards().first()
            allCards.clear()
            allCards.addAll(cards)
        }
    }

    /** chequesCalculateType is the cheque setting (Setting.chequesCalculateType). */
    fun search(chequesCalculateType: Int) {
        fetchDateBedBes.intValue = 0
        val type = selectedBedBesType.value
        val byPrice = orderBy.value == "price"
        val previous = job
        previous?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A replaced search can't stop while it reads: it ends first and writes nothing.
            previous?.join()
            val rows = customerRepository.findA5Report(chequesCalculateType, null)
            ensureActive()
            fetchDateBedBes.intValue = 50
            val kept = rows.filter {
                when (type) {
                    BedBesType.BEDEHKAR -> it.sumAll > 0
                    BedBesType.BESTANKAR -> it.sumAll < 0
                    BedBesType.ALL -> it.sumAll != 0L
                }
            }
            val sorted = if (byPrice) kept.sortedByDescending { kotlin.math.abs(it.sumAll) }
            else kept.sortedBy { it.showName.orEmpty() }
            resultList.clear()
            resultList.addAll(sorted)
            sumAll.doubleValue = sorted.sumOf { it.sumAll }.toDouble()
            fetchDateBedBes.intValue = 100
        }
    }
}
