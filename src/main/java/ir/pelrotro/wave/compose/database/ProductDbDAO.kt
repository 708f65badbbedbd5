/*
 * Declares the Room queries for products, product categories and per-product price rows, and Room
 * supplies the implementation. Writes are suspend functions. Reads come either as Flows, which
 * emit again whenever a table they read changes, or as plain calls that run on the caller's thread
 * and return once. The three tables are linked only by id columns (pcat_id, price_prd_id), so
 * deleting a product or category leaves dependent rows in place until the matching delete or
 * reassign query runs. Three methods take SQL built by the caller.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductCodeStatus
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.model.business.WareHouseValue

import kotlinx.coroutines.flow.Flow

/**
 * Products (tb_product), their categories (tb_product_cat) and price levels (tb_prd_price).
 */
@Dao
interface ProductDbDAO {
    /**
     * IGNORE: an existing category is left as is and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addUpdateNewCategory(productCat: ProductCat): Long

    /**
     * Returns the new row id, or -1 when a product with the same id already exists; the stored row
     * is then left unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addNewProduct(product: Product): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addNewProductPrice(productPrice: ProductPrice): Long

    /**
     * Matches by primary key only; the product's rows in tb_prd_price are not removed by this
     * call.
     */
    @Delete
    suspend fun deleteProduct(product: Product)

    /**
     * Products that still carry this pcat_id keep it, since no foreign key exists;
     * updateProductsCategory can move them first.
     */
    @Delete
    suspend fun deleteProductCat(cat: ProductCat)

    /**
     * Returns the number of rows updated.
     */
    @Update
    suspend fun updateProduct(product: Product): Int

    @Query("SELECT *  FROM tb_product_cat ORDER BY pcat_name ASC")
    fun findAllProductCategories(): Flow<List<ProductCat>>

    /**
     * The last added, the largest and the first short code, each '0' when there is none.
     */
    @Query("SELECT CAST(ifnull((select shortcode from tb_product order by id DESC limit 1),'0') AS TEXT) as last_code,CAST(ifnull((SELECT MAX(CAST(shortcode AS INTEGER)) AS max_shortcode FROM tb_product),'0') AS TEXT) as largest_code,CAST(ifnull((select shortcode from tb_product order by shortcode ASC limit 1),'0') AS TEXT) as first_code")
    fun findCodeStatus(): Flow<ProductCodeStatus>

    /**
     * Emits null while no row has this id, and emits again after any write to tb_product, not only
     * to this row.
     */
    @Query("SELECT * FROM tb_product WHERE id=:productID")
    fun getProductByIdFlow(productID: Long): Flow<Product?>

    /**
     * Runs synchronously and returns null for an unknown id; the stock column is the constant 0,
     * not a computed value.
     */
    @Transaction
    @Query("SELECT *,0 as stock  FROM tb_product WHERE id=:productID")
    fun getProductById(productID: Long): ProductWithCatAndPrice?

    @Transaction
    @Query("SELECT *  FROM tb_product WHERE name LIKE :name ")
    fun searchProductName(name: String): List<Product>

    @Query("SELECT *  FROM tb_product_cat WHERE pcat_id=:id")
    fun getProductCategoryByID(id: Long): Flow<ProductCat?>

    @Query("SELECT *  FROM tb_product_cat WHERE pcat_name = :name")
    fun findCategoriesByName(name: String): List<ProductCat>

    @Query("SELECT count(id)  as cntPrd FROM tb_product WHERE pcat_id=:catId")
    fun countProductWithCategoryId(catId: Long): Long

    /**
     * LIKE takes the caller's pattern: "A12" counts exact matches, ignoring ASCII case, while
     * "A12%" also counts A120, A12B and so on.
     */
    @Query("SELECT count(id)  as cntPrd FROM  tb_product WHERE shortcode LIKE :shortCode ")
    fun countProductShortCode(shortCode: String): Long

    @Query("SELECT count(id)  as cntPrd FROM  tb_product WHERE barcode LIKE :barcode ")
    fun countProductBarCode(barcode: String): Long

    /**
     * One pattern is tested against both unit columns; a product that matches in both columns
     * still counts once.
     */
    @Query("SELECT count(id)  as cntPrd FROM  tb_product WHERE secondaryUnit LIKE :unit OR  vahed LIKE :unit ")
    fun countProductsOfUnit(unit: String): Long

    @Query("SELECT  Count(id)   FROM tb_product")
    fun countProducts(): Long

    @Query("SELECT * FROM tb_prd_price WHERE price_prd_id=:prodID ORDER BY price_level ASC ")
    fun findProductPricesByProductId(prodID: Long): List<ProductPrice>

    @Query("DELETE FROM tb_prd_price WHERE price_prd_id=:prodID")
    suspend fun deleteProductPricesByProdID(prodID: Long): Int

    @Query("DELETE FROM tb_prd_price WHERE price_prd_id=:prodID AND price_type=:type")
    suspend fun deleteProductPricesByProdID(prodID: Long, type: String): Int

    @Query("UPDATE tb_product SET pcat_id=:catID WHERE id=:productID")
    suspend fun updateCategoryByProductID(catID: Long, productID: Long)

    @Query("UPDATE tb_product SET pcat_id=:newCatID WHERE pcat_id=:oldCatdId")
    suspend fun updateProductsCategory(newCatID: Long, oldCatdId: Long)

    /**
     * The caller's SQL must return columns named like the fields of ProductWithCatAndPrice; the
     * Flow runs again after writes to any of the three listed tables.
     */
    @RawQuery(observedEntities = [ProductCat::class, ProductPrice::class, Product::class])
    fun findProductsWithCatAndPrice(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<List<ProductWithCatAndPrice>>

    /**
     * Runs the caller's statement and returns its first column, or 0 when it yields no row.
     */
    @RawQuery
    suspend fun updateGroupPrices(simpleSQLiteQuery: SimpleSQLiteQuery): Int

    /**
     * Only writes to tb_prd_price make this query run again; changes to other tables it reads do
     * not trigger a new emission.
     */
    @RawQuery(observedEntities = [ProductPrice::class])
    fun findWarehouseValue(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<List<WareHouseValue>>
}
