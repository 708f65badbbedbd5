/*
 * Builds the product queries for the inventory screens and runs them through the injected DAOs.
 * The product-list and warehouse-value queries work out each product's stock inside SQL as a sum
 * of three parts: stock moves, invoice rows and first inventory. The plain methods read the legacy
 * factor tables, and the V2 methods read invoices and invoice_items. Group price changes are one
 * or two UPDATE passes that share a single WHERE clause. Deleting a whole product touches the
 * product DAO, the invoice DAO, the image file and the in/out DAO in that order, while the
 * remaining members pass straight through to ProductDbDAO.
 */
package ir.pelrotro.wave.compose.roomRepository

import android.content.Context
import androidx.sqlite.db.SimpleSQLiteQuery
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.TraceFireBase
import ir.pelrotro.wave.compose.database.InoutDbDAO
import ir.pelrotro.wave.compose.database.InvoiceDbDAO
import ir.pelrotro.wave.compose.database.ProductDbDAO
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ProductOrderBy
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ProductType
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductCodeStatus
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.model.business.WareHouseValue
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import java.io.File
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * The injected application context is used by deleteProduct for tracing, while
 * deleteCompleteProduct takes its own context to resolve the image path.
 */
class ProductRepository @Inject constructor(
    @ApplicationContext
    val context: Context,
    private val productDbDAO: ProductDbDAO,
    private val inoutDao: InoutDbDAO,
    private val invoiceDbDAO : InvoiceDbDAO,
) {
    /**
     * Returns products with category and a computed stock column, taking invoice quantities from
     * tb_factor and tb_factor_row. Each filter is appended only when its argument is set, so with
     * no arguments every product is listed with alphabetical sorting. Rows are always grouped by
     * category name first, and the chosen order applies within each category.
     */
    fun findAllProductsWithCatAndPrice(
        searchWord: String? = null,
        orderByProduct: Int = ProductOrderBy.SORT_AS_ALPHABET.value, showZero: Boolean = true, onlyProduct: Boolean = false,
        catID: Long? = null,
    ): Flow<List<ProductWithCatAndPrice>> {

        // Quotes are doubled so the search text stays inside the SQL literal
        val escapedWord = searchWord?.replace("'", "''")
        // Stock = signed in/out sum + factor-row sum + frst_Inventory. In the factor part, rows
        // with isSell_factor 0 add equivalentOrgUnit and other rows subtract it, and a returned
        // row flips the sign. Only factors with isInvoice 0 and rows with cal_in_Inventory
        // non-zero count. For example, a first inventory of 5, an input of 10 and an unreturned
        // sale of 3 give 12. An empty search word adds no filter, and an unknown orderByProduct
        // falls back to prd.id DESC. SORT_AS_SUBSCODE puts empty or null short codes after
        // numbered ones. With showZero false, products whose stock rounds to zero or below are
        // left out.
        val sql = """
                select prd.*,Round(calc.sum,2) as stock from tb_product prd
                LEFT JOIN (select tb_product.id,
                ifnull(inout.sum,0)+ifnull(row_invoice.sum,0)+ifnull(prod.sum,0) as sum
                from tb_product
                LEFT  JOIN (SELECT tb_inout_prd.inout_prd_id,ifnull(sum( Case When inout_is_input = 1 Then inout_amount ELSE (- inout_amount) END),0) as sum from tb_inout_prd group by tb_inout_prd.inout_prd_id) as inout ON inout.inout_prd_id=tb_product.id
                LEFT  JOIN (SELECT tb_factor_row.product_id,ifnull(sum(Case When tb_factor.isSell_factor=0 Then (Case When Is_returned=0 Then equivalentOrgUnit ELSE -equivalentOrgUnit END)
                ELSE(Case When Is_returned=0 Then -equivalentOrgUnit ELSE equivalentOrgUnit END) END ),0) as sum from tb_factor_row
                LEFT JOIN tb_factor ON tb_factor_row.factor_id = tb_factor.id
                WHERE tb_factor.isInvoice=0 AND cal_in_Inventory!=0 GROUP BY tb_factor_row.product_id) as row_invoice ON row_invoice.product_id=tb_product.id
                LEFT JOIN (SELECT id,ifnull(sum(tb_product.frst_Inventory),0) as sum FROM tb_product GROUP BY id) as prod ON prod.id=tb_product.id) as calc ON calc.id=prd.id
                LEFT JOIN  tb_product_cat ON  prd.pcat_id= tb_product_cat.pcat_id
                WHERE 1 ${if (searchWord.isNullOrEmpty()) "" else ("AND (prd.name like '%" + escapedWord + "%' OR prd.`desc` like '%" + escapedWord + "%' OR prd.shortcode like '%" + escapedWord + "%' OR prd.barcode like '%" + escapedWord + "%') ")}
                ${if (catID == null) "" else (" AND prd.pcat_id = $catID")}
                ${if (showZero) "" else (" AND Round(calc.sum,2) >0")}
                ${if (onlyProduct) " AND p_type = ${ProductType.TYPE_PRD.value} " else ""}
                ORDER BY pcat_name ASC,${
            if (orderByProduct == ProductOrderBy.SORT_AS_ALPHABET.value) "prd.name ASC,CAST(prd.shortcode AS INTEGER) ASC "
            else if (orderByProduct == ProductOrderBy.SORT_AS_SUBSCODE.value) "CASE WHEN prd.shortcode IS NULL OR prd.shortcode = '' THEN 1 ELSE 0 END ASC, CAST(prd.shortcode AS INTEGER) ASC, prd.name ASC"
            else if (orderByProduct == ProductOrderBy.SORT_AS_SUBSCODE_DESC.value) "CAST(prd.shortcode AS INTEGER) DESC,prd.name DESC"
            else if (orderByProduct == ProductOrderBy.SORT_AS_STOCK.value) "stock DESC,prd.name ASC"
            else "prd.id DESC"
        }
        """.trimIndent()
        // flowOn moves the query's upstream work to the IO dispatcher, and collectors still
        // receive results on their own context.
        return productDbDAO.findProductsWithCatAndPrice(
            SimpleSQLiteQuery(
                sql
            )
        ).flowOn(Dispatchers.IO)
    }

    /**
     * Same filters, ordering and stock formula as findAllProductsWithCatAndPrice, except that the
     * invoice part comes from invoices and invoice_items.
     */
    fun findAllProductsWithCatAndPriceV2(
        searchWord: String? = null,
        orderByProduct: Int = ProductOrderBy.SORT_AS_ALPHABET.value, showZero: Boolean = true, onlyProduct: Boolean = false,
        catID: Long? = null,
    ): Flow<List<ProductWithCatAndPrice>> {

        // Quotes are doubled so the search text stays inside the SQL literal
        val escapedWord = searchWord?.replace("'", "''")
        // invoice_type 2 adds coefficient and every other type subtracts it, with is_trash
        // flipping the sign. Soft-deleted items and invoices (deleted_at set), drafts and items
        // with stock_apply 0 are ignored. So a non-draft invoice of another type with coefficient
        // 2 lowers stock by 2, and the same row trashed raises it by 2.
        val sql = """
                select prd.*,Round(calc.sum,2) as stock from tb_product prd
                LEFT JOIN (select tb_product.id,
                ifnull(inout.sum,0)+ifnull(row_invoice.sum,0)+ifnull(prod.sum,0) as sum
                from tb_product
                LEFT  JOIN (SELECT tb_inout_prd.inout_prd_id,ifnull(sum( Case When inout_is_input = 1 Then inout_amount ELSE (- inout_amount) END),0) as sum from tb_inout_prd group by tb_inout_prd.inout_prd_id) as inout ON inout.inout_prd_id=tb_product.id
                LEFT  JOIN (SELECT invoice_items.product_id,ifnull(sum(Case When invoices.invoice_type=2 Then (Case When is_trash=0 Then coefficient ELSE -coefficient END)
                ELSE(Case When is_trash=0 Then -coefficient ELSE coefficient END) END ),0) as sum from invoice_items
                LEFT JOIN invoices ON invoice_items.invoice_id = invoices.id
                WHERE invoice_items.deleted_at is null AND invoices.deleted_at is null AND invoices.is_draft=0 AND stock_apply!=0 GROUP BY invoice_items.product_id) as row_invoice ON row_invoice.product_id=tb_product.id
                LEFT JOIN (SELECT id,ifnull(sum(tb_product.frst_Inventory),0) as sum FROM tb_product GROUP BY id) as prod ON prod.id=tb_product.id) as calc ON calc.id=prd.id
                LEFT JOIN  tb_product_cat ON  prd.pcat_id= tb_product_cat.pcat_id
                WHERE 1 ${if (searchWord.isNullOrEmpty()) "" else ("AND (prd.name like '%" + escapedWord + "%' OR prd.`desc` like '%" + escapedWord + "%' OR prd.shortcode like '%" + escapedWord + "%' OR prd.barcode like '%" + escapedWord + "%') ")}
                ${if (catID == null) "" else (" AND prd.pcat_id = $catID")}
                ${if (showZero) "" else (" AND Round(calc.sum,2) >0")}
                ${if (onlyProduct) " AND p_type = ${ProductType.TYPE_PRD.value} " else ""}
                ORDER BY pcat_name ASC,${
            if (orderByProduct == ProductOrderBy.SORT_AS_ALPHABET.value) "prd.name ASC,CAST(prd.shortcode AS INTEGER) ASC "
            else if (orderByProduct == ProductOrderBy.SORT_AS_SUBSCODE.value) "CASE WHEN prd.shortcode IS NULL OR prd.shortcode = '' THEN 1 ELSE 0 END ASC, CAST(prd.shortcode AS INTEGER) ASC, prd.name ASC"
            else if (orderByProduct == ProductOrderBy.SORT_AS_SUBSCODE_DESC.value) "CAST(prd.shortcode AS INTEGER) DESC,prd.name DESC"
            else if (orderByProduct == ProductOrderBy.SORT_AS_STOCK.value) "stock DESC,prd.name ASC"
            else "prd.id DESC"
        }
        """.trimIndent()
        println(sql)
        return productDbDAO.findProductsWithCatAndPrice(
            SimpleSQLiteQuery(
                sql
            )
        ).flowOn(Dispatchers.IO)
    }

    fun findAllProductCategories(): Flow<List<ProductCat>> =
        productDbDAO.findAllProductCategories().flowOn(Dispatchers.IO)

    /**
     * A "%" unit scales prices by a percent, and any other unit adds or subtracts a fixed amount.
     * "+" raises prices and anything else lowers them. A null category touches prices of all
     * products, and SALE_BUY touches both price types. When roundCount is positive, a second pass
     * floors the new prices to a multiple of 10^roundCount over the same rows.
     */
    suspend fun updateGroupPrices(
        typeIncreaseReduction: String, typePercentAmount: String, percentAmount: Int,
        typeSaleBuy: AllProductsScreenVM.Companion.BuySaleType, roundCount: Int, category: ProductCat?,
    ) {
        // The statement is built up in pieces: the SET expression first, then the shared WHERE
        // clause.
        var sql: String = "UPDATE tb_prd_price SET price_price "

        if (typePercentAmount == "%") {
            // The percent becomes a factor over 100: +10 gives 110/100 and -10 gives 90/100, so 1000
            // becomes 1100 or 900. CAST AS INT drops any fraction left over.
            sql += """=  CAST((price_price * ${
            (if (typeIncreaseReduction == "+") (percentAmount.plus(
                100
            ))
            else (100 - percentAmount))
        } / 100.0)AS INT)"""
        } else {
            // The amount is subtracted directly, so with "-" and 50 a price of 1000 becomes 950.
            sql += "= (price_price ${if (typeIncreaseReduction == "+") "+" else "-"} $percentAmount)"
        }

        // The clause starts with "WHERE 1" so each condition can begin with AND. It is kept in its
        // own variable so the rounding pass hits exactly the rows changed above.
        var where = " WHERE 1 ${
            if (category == null) ""
            else """ AND price_id in (select price_id from tb_prd_price
        inner join tb_product ON price_prd_id=tb_product.id where pcat_id=${category.pcatID})"""
        }"
        // The enum's name is matched as text against price_type, so only the chosen price type is
        // changed.
        if (typeSaleBuy != AllProductsScreenVM.Companion.BuySaleType.SALE_BUY) {
            where += " AND price_type = '${typeSaleBuy.name}'"
        }
        sql += " $where"
        productDbDAO.updateGroupPrices(SimpleSQLiteQuery(sql))

        // When price_price holds integers, SQLite's integer division truncates. With roundCount 2
        // the divisor is 100 and 1234 becomes 1200.
        if (roundCount > 0) {
            // roundCount 3 gives 10^3 = 1000.0, which becomes the Int 1000.
            val divisor = 10.0.pow(roundCount).toInt()
            sql = "UPDATE tb_prd_price SET price_price = (price_price / $divisor)*$divisor $where"
            productDbDAO.updateGroupPrices(SimpleSQLiteQuery(sql))
        }
    }

    /**
     * Removes the product row and all of its prices, then records the removal through
     * TraceFireBase. It is only called from deleteCompleteProduct, which clears the rest.
     */
    private suspend fun deleteProduct(product: Product) {
        productDbDAO.deleteProduct(product)
        deleteProductPricesByProdID(product.id)
        TraceFireBase.rmvProduct(context)
    }

    suspend fun updateCategoryByProductID(catID: Long, productID: Long) {
        productDbDAO.updateCategoryByProductID(catID, productID)
    }

    /**
     * Gives per-product stock and its value at the level-1 SELL and BUY prices, using the factor
     * tables for the invoice part. value is sell_value minus buy_value: for example, stock 4 with
     * sell 150 and buy 100 gives 600, 400 and 200. A product with no matching price row gets null
     * money columns, because the arithmetic meets a null. categoryID takes precedence over
     * productId when both are given, and with neither set every product is returned.
     */
    fun findWarehouseValue(categoryID: Long? = null, productId: Long? = null): Flow<List<WareHouseValue>> {
        // The calc CTE uses the same three-part stock sum as the product list but returns it as
        // rounded text. GROUP BY prod.id keeps a single row per product even when it has several
        // level-1 prices of one type. A product without a name is shown as "--".
        val sql = """
     WITH calc as (
	 SELECT tb_product.id,CAST(Round(ifnull(inout.sum,0)+ifnull(row_invoice.sum,0)+ifnull(prod.sum,0),2) as TEXT) as sum from tb_product
		LEFT JOIN (SELECT tb_inout_prd.inout_prd_id,ifnull(sum( Case When inout_is_input = 1 Then inout_amount ELSE (- inout_amount) END),0) as sum from tb_inout_prd group by tb_inout_prd.inout_prd_id) as inout ON inout.inout_prd_id=tb_product.id
		LEFT JOIN (SELECT tb_factor_row.product_id,ifnull(sum(Case When tb_factor.isSell_factor=0 Then (Case When Is_returned=0 Then equivalentOrgUnit ELSE -equivalentOrgUnit END) ELSE(Case When Is_returned=0 Then -equivalentOrgUnit ELSE equivalentOrgUnit END) END ),0) as sum from tb_factor_row
		LEFT JOIN tb_factor ON tb_factor_row.factor_id = tb_factor.id
		WHERE tb_factor.isInvoice=0 AND cal_in_Inventory!=0 GROUP BY tb_factor_row.product_id) as row_invoice ON row_invoice.product_id=tb_product.id
		LEFT JOIN (SELECT id,ifnull(sum(tb_product.frst_Inventory),0) as sum FROM tb_product GROUP BY id) as prod ON prod.id=tb_product.id
	)
	SELECT 
    		 prod.id as id,
    		 ifnull(prod.name ,"--") as product_name,
    		 Round(calc.sum ,2) as stock,
    		 CAST(Round((sell.price_price*calc.sum),2) as TEXT) as sell_value, 
    		 CAST(Round((buy.price_price*calc.sum),2) as TEXT) as buy_value,
    		 CAST(Round(((sell.price_price*calc.sum) - (buy.price_price*calc.sum)),2) AS TEXT) as value
    FROM tb_product prod
    	left join (select price_prd_id,price_price from tb_prd_price where price_type='SELL' AND price_level=1 ORDER BY price_id ASC) sell ON sell.price_prd_id=prod.id
    	left join (select price_prd_id,price_price from tb_prd_price where price_type='BUY' AND price_level=1 ORDER BY price_id ASC) buy ON buy.price_prd_id=prod.id
    	left join calc on calc.id = prod.id where prod.id is not null
    ${if (categoryID != null) "AND prod.pcat_id=$categoryID" else if (productId != null)"AND prod.id=$productId"else "" } 
          group by  prod.id    ORDER BY prod.name
        """.trimIndent()
        // Runs the query on the IO dispatcher, mapping rows to WareHouseValue.
        return productDbDAO.findWarehouseValue(
            SimpleSQLiteQuery(
                sql
            )
        ).flowOn(Dispatchers.IO)
    }

    /**
     * Same valuation and filter precedence as findWarehouseValue, with stock taken from invoices
     * and invoice_items using the same rules as findAllProductsWithCatAndPriceV2.
     */
    fun findWarehouseValueV2(categoryID: Long? = null, productId: Long? = null): Flow<List<WareHouseValue>> {
        val sql = """
     WITH calc as (
	 SELECT tb_product.id,CAST(Round(ifnull(inout.sum,0)+ifnull(row_invoice.sum,0)+ifnull(prod.sum,0),2) as TEXT) as sum from tb_product
		LEFT JOIN (SELECT tb_inout_prd.inout_prd_id,ifnull(sum( Case When inout_is_input = 1 Then inout_amount ELSE (- inout_amount) END),0) as sum from tb_inout_prd group by tb_inout_prd.inout_prd_id) as inout ON inout.inout_prd_id=tb_product.id
		LEFT JOIN (SELECT invoice_items.product_id,ifnull(sum(Case When invoices.invoice_type=2 Then (Case When is_trash=0 Then coefficient ELSE -coefficient END) ELSE(Case When is_trash=0 Then -coefficient ELSE coefficient END) END ),0) as sum from invoice_items
		LEFT JOIN invoices ON invoice_items.invoice_id = invoices.id
		WHERE invoice_items.deleted_at is null AND invoices.deleted_at is null AND invoices.is_draft=0 AND stock_apply!=0 GROUP BY invoice_items.product_id) as row_invoice ON row_invoice.product_id=tb_product.id
		LEFT JOIN (SELECT id,ifnull(sum(tb_product.frst_Inventory),0) as sum FROM tb_product GROUP BY id) as prod ON prod.id=tb_product.id
	)
	SELECT 
    		 prod.id as id,
    		 ifnull(prod.name ,"--") as product_name,
    		 Round(calc.sum ,2) as stock,
    		 CAST(Round((sell.price_price*calc.sum),2) as TEXT) as sell_value, 
    		 CAST(Round((buy.price_price*calc.sum),2) as TEXT) as buy_value,
    		 CAST(Round(((sell.price_price*calc.sum) - (buy.price_price*calc.sum)),2) AS TEXT) as value
    FROM tb_product prod
    	left join (select price_prd_id,price_price from tb_prd_price where price_type='SELL' AND price_level=1 ORDER BY price_id ASC) sell ON sell.price_prd_id=prod.id
    	left join (select price_prd_id,price_price from tb_prd_price where price_type='BUY' AND price_level=1 ORDER BY price_id ASC) buy ON buy.price_prd_id=prod.id
    	left join calc on calc.id = prod.id where prod.id is not null
    ${if (categoryID != null) "AND prod.pcat_id=$categoryID" else if (productId != null)"AND prod.id=$productId"else "" } 
          group by  prod.id    ORDER BY prod.name
        """.trimIndent()
        return productDbDAO.findWarehouseValue(
            SimpleSQLiteQuery(
                sql
            )
        ).flowOn(Dispatchers.IO)
    }


    /**
     * Returns the id the DAO reports. insertProductCat makes the same call.
     */
    suspend fun addNewCategory(productCat: ProductCat): Long = productDbDAO.addUpdateNewCategory(productCat)

    /**
     * The DAO takes the new id first and the old one second, so callers must not swap the
     * arguments; moveProductsToCategory passes them in this order for you.
     */
    suspend fun updateProductsCategory(newCatID: Long, oldCatdId: Long) =
        productDbDAO.updateProductsCategory(newCatID, oldCatdId)

    suspend fun deleteProductCat(cat: ProductCat) = productDbDAO.deleteProductCat(cat)

    /**
     * A synchronous count, unlike the Flow lookups, so the value is fixed at the moment of the
     * call.
     */
    fun countProductWithCategoryId(catId: Long): Long = productDbDAO.countProductWithCategoryId(catId)


    fun findCodeStatus(): Flow<ProductCodeStatus> = productDbDAO.findCodeStatus()


    suspend fun addNewProduct(product: Product): Long = productDbDAO.addNewProduct(product)

    suspend fun updateProduct(product: Product): Int = productDbDAO.updateProduct(product)

    suspend fun addNewProductPrice(price: ProductPrice): Long = productDbDAO.addNewProductPrice(price)

    fun getProductByIdFlow(id: Long): Flow<Product?> = productDbDAO.getProductByIdFlow(id)

    /**
     * A synchronous lookup that yields null when no product has this id.
     */
    fun getProductById(id: Long): ProductWithCatAndPrice? = productDbDAO.getProductById(id)

    fun countProducts(): Long = productDbDAO.countProducts()

    /**
     * A result above zero means some product already uses this short code.
     */
    fun countProductShortCode(shortCode: String): Long = productDbDAO.countProductShortCode(shortCode)

    /**
     * A result above zero means some product already uses this barcode.
     */
    fun countProductBarCode(barcode: String): Long = productDbDAO.countProductBarCode(barcode)

    fun countProductsOfUnit(unit: String): Long = productDbDAO.countProductsOfUnit(unit)

    fun getProductCategoryByID(id: Long): Flow<ProductCat?> =
        productDbDAO.getProductCategoryByID(id)

    fun findCategoriesByName(name: String): List<ProductCat> = productDbDAO.findCategoriesByName(name)

    fun findProductPricesByProductId(productID: Long): List<ProductPrice> =
        productDbDAO.findProductPricesByProductId(productID)

    /**
     * A null type removes every price of the product, while a type removes only prices of that
     * type.
     */
    suspend fun deleteProductPricesByProdID(productID: Long, type: String? = null) {
        if (type == null) productDbDAO.deleteProductPricesByProdID(productID)
        else productDbDAO.deleteProductPricesByProdID(productID, type)
    }

    fun searchProductName(name: String): List<Product> = productDbDAO.searchProductName(name)

    /**
     * The steps run in order: the product and its prices go first, then invoice rows are
     * re-pointed, then the image file is removed, then stock moves are removed. The context given
     * here is used only to find the image directory.
     */
    suspend fun deleteCompleteProduct(product: Product, context: Context) {
        deleteProduct(product)
        // Invoice rows for this product are kept but their product id is set to -1, so existing
        // invoices stay intact without pointing at the deleted product.
        invoiceDbDAO.updateRowProductIdByProductId(-1L, product.id)
        val file = File(
            Extra.getProductImgAdrs(context) + "prd_" + product.id + ".jpg"
        )
        // The result of delete is ignored, so a missing image doesn't stop the in/out rows from
        // being removed next.
        file.delete()
        inoutDao.deleteInPutOutputByProductID(product.id)
    }

    /**
     * Same DAO call as addNewCategory, returning the new row id.
     */
    suspend fun insertProductCat(cat: ProductCat): Long = productDbDAO.addUpdateNewCategory(cat)

    /** Saves [cat] over the stored category of its id (the DAO inserts ignoring conflicts, so the old row goes first). */
    suspend fun updateProductCat(cat: ProductCat) {
        // Deleting matches on the category given, so the re-insert below reuses the same id.
        productDbDAO.deleteProductCat(cat)
        productDbDAO.addUpdateNewCategory(cat)
    }

    /** Moves every product of category [fromCatId] to [toCatId]. */
    suspend fun moveProductsToCategory(fromCatId: Long, toCatId: Long) =
        productDbDAO.updateProductsCategory(toCatId, fromCatId)
}
