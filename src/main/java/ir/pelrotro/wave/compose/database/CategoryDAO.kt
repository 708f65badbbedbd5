package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import ir.pelrotro.wave.compose.model.common.Category

import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDAO {
    /**
     * Every category, parents and children alike, in the user's order. Callers group them by
     * fatherCatId.
     */
    @Query("SELECT * FROM tb_cat ORDER BY category_catOrder, category_id")
    fun getAllCats(): Flow<List<Category>>

    @Query("SELECT * FROM tb_cat WHERE category_id = :id")
    fun getCatById(id: Long): Category?

    // Number of subcategories under the given category
    @Query("SELECT count(*) FROM tb_cat WHERE category_fatherCatID = :catId")
    fun countChildren(catId: Long): Int

    /**
     * Number of documents of every kind (transactions, cheques, loans and installments) filed
     * under the category.
     */
    @Query("SELECT count(*) FROM view_all_trans WHERE t_cat_id = :catId")
    fun countCatItems(catId: Long): Int

    /**
     * Returns the new category's id.
     */
    @Insert
    suspend fun insertCat(category: Category): Long

    @Update
    suspend fun updateCat(category: Category)

    @Delete
    suspend fun deleteCat(category: Category)
}
