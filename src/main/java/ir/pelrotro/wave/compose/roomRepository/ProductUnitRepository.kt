package ir.pelrotro.wave.compose.roomRepository

import ir.pelrotro.wave.compose.database.ProductUnitDAO
import ir.pelrotro.wave.compose.model.business.ProductUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * The units products are counted in (tb_units), listed by their sort place.
 */
class ProductUnitRepository @Inject constructor(
    private val productUnitDAO: ProductUnitDAO,
) {

    fun findAllProductUnits(): Flow<List<ProductUnit>> =
        productUnitDAO.findAllUnits().flowOn(Dispatchers.IO).conflate()

    fun findUnitByName(name: String): Flow<ProductUnit?> =
        productUnitDAO.findUnitByName(name).flowOn(Dispatchers.IO).conflate()

    fun countAllUnits(): Int = productUnitDAO.countAllUnits()

    /** Adds the default units when there are none yet. */
    suspend fun addDefaultUnitsIfEmpty() {
        if (productUnitDAO.countAllUnits() == 0) productUnitDAO.addDefUnits()
    }

    /**
     * Adds a unit of the user's at the end of the list. Returns false for a blank name or one
     * that is already a unit.
     */
    suspend fun addNewUnit(name: String): Boolean {
        val n = name.trim()
        if (n.isEmpty() || productUnitDAO.findUnitByName(n).first() != null) return false
        val sort = (productUnitDAO.findLastSortIndex().first() ?: 0) + 1
        productUnitDAO.addNewUnit(ProductUnit(sort = sort, name = n, isDef = 0))
        return true
    }

    suspend fun updateUnit(unit: ProductUnit) = productUnitDAO.updateUnit(unit)

    suspend fun deleteUnit(unit: ProductUnit) = productUnitDAO.deleteUnit(unit)

    /** Saves the order of the units: each takes its place in the list, from 1. */
    suspend fun updateUnitsOrder(units: List<ProductUnit>) {
        productUnitDAO.insertAllUnits(units.mapIndexed { i, u -> u.copy(sort = i + 1) })
    }
}
