package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.WareHouseValue
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Stock value of the products (all, or one category's) at their first-level buy and sell prices,
 * with the totals of the list in [sumValues].
 */
@HiltViewModel
class WarehouseValueVM @Inject constructor(
    private val productRepository: ProductRepository,
) : ViewModel() {

    val isShowSearchBar = mutableStateOf(false)
    val isProgress = mutableStateOf(false)

    /** null: every category. */
    val selectedCategory = mutableStateOf<ProductCat?>(null)

    private val _productCategories = MutableStateFlow<List<ProductCat>>(emptyList())
    val productCategories: StateFlow<List<ProductCat>> = _productCategories.asStateFlow()

    private val _listValue = MutableStateFlow<List<WareHouseValue>>(emptyList())
    val listValue: StateFlow<List<WareHouseValue>> = _listValue.asStateFlow()

    /** Totals of the list under "value" (sell minus buy), "buy", "sell" and "stock". */
    val sumValues = mutableStateMapOf<String, String>()

    private var job: Job? = null

    init {
        findWarehouseValue()
    }

    fun fetchAllProductCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            productRepository.findAllProductCategories().collect { _productCategories.value = it }
        }
    }

    /** Loads the list for the selected category; a new search replaces the running one. */
    fun findWarehouseValue() {
        isProgress.value = true
        job?.cancel()
        // The flow reads on IO; its rows land on the main thread, after the composition that made
        // this VM (and its states) has applied, which would otherwise overwrite isProgress.
        job = viewModelScope.launch {
            productRepository.findWarehouseValueV2(categoryID = selectedCategory.value?.pcatID)
                .collect { list ->
                    _listValue.value = list
                    sumValues.putAll(sums(list))
                    isProgress.value = false
                }
        }
    }

    private fun sums(list: List<WareHouseValue>): Map<String, String> {
        fun total(value: (WareHouseValue) -> String?) =
            list.fold(BigDecimal.ZERO) { acc, row -> acc + (value(row)?.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
                .stripTrailingZeros().toPlainString()
        return mapOf(
            "value" to total { it.valuePrice },
            "buy" to total { it.buyValue },
            "sell" to total { it.sellValue },
            "stock" to total { it.stock },
        )
    }
}
