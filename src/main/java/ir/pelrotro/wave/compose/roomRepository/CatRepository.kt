package ir.pelrotro.wave.compose.roomRepository

import android.content.Context

import ir.pelrotro.wave.compose.database.CategoryDAO
import ir.pelrotro.wave.compose.model.common.Category

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Transaction categories (tb_cat): top-level ones and their subcategories.
 */
class CatRepository @Inject constructor(
    private val categoryDAO: CategoryDAO,
) {

    fun getAllCats(): Flow<List<Category>> = categoryDAO.getAllCats().flowOn(Dispatchers.IO).conflate()

    /**
     * Top-level categories, each with its subcategories, in the user's order. type
     * [TYPE_INCOME] keeps the income categories, [TYPE_COST] the cost ones, any other value all.
     * A parent of another kind is kept when one of its subcategories is of the asked kind.
     */
    fun getCategories(type: Int): Flow<Map<Category, List<Category>>> =
        getAllCats().map { groupCategories(it, type) }

    fun getCaTById(id: Int): Category? = categoryDAO.getCatById(id.toLong())

    fun getCatById(id: Long): Category? = categoryDAO.getCatById(id)

    fun countChildren(catId: Long): Int = categoryDAO.countChildren(catId)

    /** How many money rows of any kind are filed under the category. */
    fun countCatItems(catId: Long): Int = categoryDAO.countCatItems(catId)

    /** Returns the new category's id. */
    suspend fun addCat(category: Category): Long = categoryDAO.insertCat(category)

    suspend fun updateCat(category: Category) = categoryDAO.updateCat(category)

    suspend fun deleteCat(category: Category) = categoryDAO.deleteCat(category)

    /**
     * Adds the default categories, placed after the user's own. One the user already has, by name
     * under the same parent, is not added again.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun insertDefualtCats(context: Context) {
        val existing = categoryDAO.getAllCats().first()
        var order = (existing.maxOfOrNull { it.catOrder } ?: 0) + 1
        for ((parent, children) in DEFAULT_CATS) {
            val parentId = existing.firstOrNull { it.fatherCatId == 0 && it.name == parent.name }?.id
                ?: categoryDAO.insertCat(parent.copy(catOrder = order++))
            for (child in children) {
                val have = existing.any { it.fatherCatId.toLong() == parentId && it.name == child.name }
                if (!have) categoryDAO.insertCat(child.copy(fatherCatId = parentId.toInt(), catOrder = order++))
            }
        }
    }

    companion object {
        /** Category screen type that lists income categories. */
        const val TYPE_INCOME: Int = 11

        /** Category screen type that lists cost categories. */
        const val TYPE_COST: Int = 22

        private fun cost(name: String) = Category(name = name, forCosts = 1)
        private fun income(name: String) = Category(name = name, forIncoms = 1)

        private val DEFAULT_CATS: List<Pair<Category, List<Category>>> = listOf(
            cost("خوراک") to listOf(cost("سوپرمارکت"), cost("رستوران")),
            cost("حمل و نقل") to listOf(cost("سوخت"), cost("تاکسی")),
            cost("قبوض") to listOf(cost("آب"), cost("برق"), cost("گاز"), cost("تلفن و اینترنت")),
            cost("مسکن") to listOf(cost("اجاره")),
            cost("پوشاک") to emptyList(),
            cost("درمان") to emptyList(),
            cost("آموزش") to emptyList(),
            cost("تفریح") to emptyList(),
            income("حقوق") to emptyList(),
            income("فروش") to emptyList(),
            income("سود") to emptyList(),
        )

        internal fun groupCategories(cats: List<Category>, type: Int): Map<Category, List<Category>> {
            fun fits(c: Category) = when (type) {
                TYPE_INCOME -> c.forIncoms == 1
                TYPE_COST -> c.forCosts == 1
                else -> true
            }
            val children = cats.filter { it.fatherCatId != 0 && fits(it) }.groupBy { it.fatherCatId.toLong() }
            val result = LinkedHashMap<Category, List<Category>>()
            for (parent in cats.filter { it.fatherCatId == 0 }) {
                val subs = children[parent.id].orEmpty()
                if (fits(parent) || subs.isNotEmpty()) result[parent] = subs
            }
            return result
        }
    }
}
