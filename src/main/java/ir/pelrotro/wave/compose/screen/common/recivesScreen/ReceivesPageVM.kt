package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * One page of receives (a month, an invoice's receives, a search result). It is not in the Hilt
 * graph: screens create it with viewModel() or hiltViewModel() (which falls back to the no-argument
 * constructor) and hand it the screen's repository.
 */
class ReceivesPageVM : ViewModel() {
    var receiveRepository: ReceiveRepository? = null

    private val _uiState = MutableStateFlow(ReceivesPageUiState())
    val uiState: StateFlow<ReceivesPageUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    // The JVM name keeps it apart from the property's own setter.
    @JvmName("assignReceiveRepository")
    fun setReceiveRepository(repository: ReceiveRepository) {
        receiveRepository = repository
    }

    /**
     * Follows the receives of one page: isRec 1 received, 0 paid, null both; invoiceId -1 for
     * any invoice; showType a RecevieType value; chequeStatus null for every status. Until the
     * repository is set nothing is searched.
     */
    fun search(isRec: Int?, invoiceId: Int, showType: Int, fromDate: String?, toDate: String?, chequeStatus: Int?) {
        val repository = receiveRepository ?: return
        searchJob?.cancel()
        _uiState.update { it.copy(inSearch = true) }
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            repository.getAllReceives(
                invoiceId = invoiceId.takeIf { it != -1 },
                isReceive = isRec,
                type = showType,
                fromDate = fromDate,
                toDate = toDate,
                chequeStatuses = chequeStatus?.let { listOf(it) },
            ).collect { receives ->
                _uiState.update {
                    it.copy(inSearch = false, receiveList = receives, sums = ReceivesScreenVM.sums(receives))
                }
            }
        }
    }

    /**
     * A new status for the cheque. Spending it opens the spend-cheque page, which saves the status
     * with the payment; any other status is saved at once.
     */
    fun editReceive(navController: NavController, rcvItem: ReceiveWithCardAndCat, status: Int) {
        if (status == Receive.STATUS_KHARJ_SHODE) {
            navController.navigate("SpendCheque/${rcvItem.receive.id}")
        } else {
            updateReceive(rcvItem.copy(receive = rcvItem.receive.copy(status = status)))
        }
    }

    fun updateReceive(rcvItem: ReceiveWithCardAndCat) {
        val repository = receiveRepository ?: return
        viewModelScope.launch(Dispatchers.IO) { repository.updateReceive(rcvItem.receive) }
    }

    fun deleteReceive(rcvItem: ReceiveWithCardAndCat) {
        val repository = receiveRepository ?: return
        viewModelScope.launch(Dispatchers.IO) { repository.deleteReceive(rcvItem.receive) }
    }
}
