package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.business.InOutProductWithProduct
import ir.pelrotro.wave.compose.model.business.InOutProductWithSum
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.roomRepository.InoutRepository

import java.math.BigDecimal
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * One page of the entries and exits screen, for one date range: the movements grouped by day, and
 * the products moved most often. A search text or a chosen favourite narrows the movements.
 */
@HiltViewModel
class EntryExitMonthPageVM @Inject constructor(
    repository: InoutRepository
) : ViewModel() {

    /** The page may replace it; it is the injected one unless the page set another. */
    var inoutRepository: InoutRepository? = repository

    val searchTxt = mutableStateOf("")

    /** The favourite picked; only its movements are listed. Null lists every product. */
    val selectedProduct = mutableStateOf<Product?>(null)

    private val _productList =
        MutableStateFlow<List<Triple<List<InOutProductWithProduct>, String?, String?>>>(emptyList())

    /** Movements by day, newest day first: the rows, the day, and the day's net amount. */
    val productList: StateFlow<List<Triple<List<InOutProductWithProduct>, String?, String?>>> =
        _productList.asStateFlow()

    private val _favInputOutputProds = MutableStateFlow<List<InOutProductWithSum>>(emptyList())
    val favInputOutputProds: StateFlow<List<InOutProductWithSum>> = _favInputOutputProds.asStateFlow()

    private var inOutsJob: Job? = null
    private var favJob: Job? = null

    fun findInOuts(fromDate: String?, toDate: String?) {
        val repository = inoutRepository ?: return
        val search = searchTxt.value
        inOutsJob?.cancel()
        inOutsJob = viewModelScope.launch(Dispatchers.IO) {
            repository.findInOuts(fromDate, toDate, search)
                .distinctUntilChanged()
                .collect { rows ->
                    val productId = selectedProduct.value?.id
                    _productList.value = groupByDay(rows.filter { productId == null || it.inOutProduct.inputOutputPrdId == productId })
                }
        }
    }

    fun findLastFavInputOut(fromDate: String?, toDate: String?) {
        val repository = inoutRepository ?: return
        favJob?.cancel()
        favJob = viewModelScope.launch(Dispatchers.IO) {
            repository.findLastFavInputOut(fromDate, toDate, FAV_COUNT)
                .distinctUntilChanged()
                .collect { _favInputOutputProds.value = it }
        }
    }

    companion object {
        /** How many favourites the page shows. */
        const val FAV_COUNT = 4

        /** Rows of each day together, in the given order; the sum is entries less exits. */
        fun groupByDay(rows: List<InOutProductWithProduct>): List<Triple<List<InOutProductWithProduct>, String?, String?>> =
            rows.groupBy { it.inOutProduct.inputOutputDate }.map { (day, dayRows) ->
                val sum = dayRows.fold(BigDecimal.ZERO) { acc, row ->
                    val amount = row.inOutProduct.inputOutputAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    if (row.inOutProduct.isInput == 1) acc + amount else acc - amount
                }
                Triple(dayRows, day, sum.stripTrailingZeros().toPlainString())
            }
    }
}
