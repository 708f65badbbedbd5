package ir.pelrotro.wave.compose.screen.common.settingScreen.page

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.ProductUnit
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.roomRepository.ProductUnitRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The product units page: the units in their sort order, and adding, renaming, removing and
 * reordering them. A unit that products are counted in is not removed.
 */
@HiltViewModel
class ProductUnitsManagementVM @Inject constructor(
    private val productUnitRepository: ProductUnitRepository,
    private val productRepository: ProductRepository,
) : ViewModel() {

    val snackbarHostState = SnackbarHostState()

    val newDialog = mutableStateOf(false)
    /** The unit being renamed; null when no rename dialog is open. */
    val editDialog = mutableStateOf<ProductUnit?>(null)
    /** The unit asked to be removed; null when no remove dialog is open. */
    val removeDialog = mutableStateOf<ProductUnit?>(null)

    /** The units in their sort order, refreshed whenever the table changes. */
    val allUnits = mutableStateListOf<ProductUnit>()

    /** Names sent for adding whose row has not come back from the database yet. */
    private val pendingNames = mutableSetOf<String>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            productUnitRepository.findAllProductUnits()
                .distinctUntilChanged()
                .collect { units ->
                    withContext(Dispatchers.Main) {
                        allUnits.clear()
                        allUnits.addAll(units)
                        pendingNames.removeAll(units.map { it.name }.toSet())
                    }
                }
        }
    }

    fun showEdit(unit: ProductUnit) {
        editDialog.value = unit
    }

    fun showRemove(unit: ProductUnit) {
        removeDialog.value = unit
    }

    /**
     * Adds a unit at the end of the list and closes the new-unit dialog. A blank name, or one that
     * is already a unit or is being added, is not added again.
     */
    fun addUnit(name: String) {
        val n = name.trim()
        if (n.isEmpty()) return
        newDialog.value = false
        if (n in pendingNames) return
        if (allUnits.any { it.name == n }) {
            showSnack(R.string.unit_already_exists)
            return
        }
        pendingNames += n
        viewModelScope.launch(Dispatchers.IO) {
            if (!productUnitRepository.addNewUnit(n)) {
                withContext(Dispatchers.Main) { pendingNames -= n }
                showSnack(R.string.unit_already_exists)
            }
        }
    }

    /** Renames [unit] and closes the dialog; a blank name or another unit's name is refused. */
    fun editUnit(name: String, unit: ProductUnit) {
        val n = name.trim()
        if (n.isEmpty()) return
        editDialog.value = null
        if (n == unit.name) return
        if (allUnits.any { it.name == n && it.id != unit.id }) {
            showSnack(R.string.unit_already_exists)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            productUnitRepository.updateUnit(unit.copy(name = n))
        }
    }

    /** Removes [unit] unless some product is counted in it, and closes the dialog. */
    fun removeUnit(unit: ProductUnit) {
        removeDialog.value = null
        viewModelScope.launch(Dispatchers.IO) {
            if (productRepository.countProductsOfUnit(unit.name) > 0) {
                showSnack(R.string.unit_used_by_products)
            } else {
                productUnitRepository.deleteUnit(unit)
            }
        }
    }

    fun moveUp(unit: ProductUnit) = move(unit, -1)

    fun moveDown(unit: ProductUnit) = move(unit, 1)

    /** Swaps [unit] with its neighbour [step] places away and saves the new order. */
    private fun move(unit: ProductUnit, step: Int) {
        val from = allUnits.indexOfFirst { it.id == unit.id }
        val to = from + step
        if (from < 0 || to !in allUnits.indices) return
        val units = allUnits.toMutableList()
        units[from] = units[to].also { units[to] = units[from] }
        allUnits.clear()
        allUnits.addAll(units)
        viewModelScope.launch(Dispatchers.IO) {
            productUnitRepository.updateUnitsOrder(units)
        }
    }

    private fun showSnack(message: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(productRepository.context.getString(message))
        }
    }
}
