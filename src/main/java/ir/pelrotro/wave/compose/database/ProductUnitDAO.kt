/*
 * Reads and writes the unit-of-measure list in tb_units, where each unit has a display position
 * (sort) and a name, and neither value is unique. The two @Insert methods replace on id conflict,
 * the listing Flows emit again on any change, and addDefUnits seeds the built-in set.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ir.pelrotro.wave.compose.model.business.ProductUnit

import kotlinx.coroutines.flow.Flow

/**
 * Units of measure for products (tb_units), ordered by sort.
 */
@Dao
interface ProductUnitDAO {
    /**
     * REPLACE deletes the row with the same id and then inserts this one; a null id gets a fresh
     * autoincrement id instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addNewUnit(productUnit: ProductUnit)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllUnits(productUnit: List<ProductUnit>)

    @Delete
    suspend fun deleteUnit(productUnit: ProductUnit)

    @Update
    suspend fun updateUnit(productUnit: ProductUnit)

    @Query("select * from tb_units order by sort")
    fun findAllUnits(): Flow<List<ProductUnit>>

    /**
     * sort is not unique, so when several units share an index the Flow emits one of them; it
     * emits null when none match.
     */
    @Query("SELECT * FROM tb_units WHERE sort=:sort")
    fun findProductUnitBySortIndex(sort: Int): Flow<ProductUnit?>

    /**
     * Emits null on an empty table; after addDefUnits on an empty table it emits 36.
     */
    @Query("SELECT sort FROM tb_units ORDER By sort desc limit 1")
    fun findLastSortIndex(): Flow<Int?>

    @Query("SELECT * FROM tb_units WHERE name=:name")
    fun findUnitByName(name: String): Flow<ProductUnit?>

    /**
     * Runs synchronously; id is a rowid alias and is never NULL, so this counts every row.
     */
    @Query("SELECT count(id) as cnt FROM tb_units ")
    fun countAllUnits(): Int

    /**
     * Inserts the 36 default units, sort 1 to 36; it does not check for existing rows.
     */
    @Query(
            "INSERT INTO tb_units (sort, name, isdef) VALUES\n" +
            "    (1, \"عدد\",1),\n" +
            "    (2, \"کیلوگرم\",1),\n" +
            "    (3, \"گرم\",1),\n" +
            "    (4, \"کیلومتر\",1),\n" +
            "    (5, \"متر\",1),\n" +
            "    (6, \"متراژ\",1),\n" +
            "    (7, \"مگابایت\",1),\n" +
            "    (8, \"کیلوبایت\",1),\n" +
            "    (9, \"مثقال\",1),\n" +
            "    (10, \"شاخه\",1),\n" +
            "    (11, \"صفحه\",1),\n" +
            "    (12, \"رول\",1),\n" +
            "    (13, \"بسته\",1),\n" +
            "    (14, \"کارتن\",1),\n" +
            "    (15, \"دستگاه\",1),\n" +
            "    (16, \"پاکت\",1),\n" +
            "    (17, \"مورد\",1),\n" +
            "    (18, \"جعبه\",1),\n" +
            "    (19, \"تن\",1),\n" +
            "    (20, \"قطعه\",1),\n" +
            "    (21, \"حلقه\",1),\n" +
            "    (22, \"تخته\",1),\n" +
            "    (23, \"جلد\",1),\n" +
            "    (24, \"لیتر\",1),\n" +
            "    (25, \"مترمکعب\",1),\n" +
            "    (26, \"مترمربع\",1),\n" +
            "    (27, \"دست\",1),\n" +
            "    (28, \"جین\",1),\n" +
            "    (29, \"اشتراک\",1),\n" +
            "    (30, \"سری\",1),\n" +
            "    (31, \"گیگابایت\",1),\n" +
            "    (32, \"جلسه\",1),\n" +
            "    (33, \"جفت\",1),\n" +
            "    (34, \"قراض\",1),\n" +
            "    (35, \"ساعت\",1),\n" +
            "    (36, \"تن\",1)\n" +
            ";"
    )
    /**
     * Each call adds another 36 rows with isdef 1, and their ids come from autoincrement.
     */
    suspend fun addDefUnits()
}
