/*
 * Implements ProductDbDAO over a RoomDatabase, moving Product, ProductCat and ProductPrice objects
 * to and from the tables tb_product, tb_product_cat and tb_prd_price. Writes go through insert,
 * delete and update adapters built once in init, or through statements prepared by hand, all run
 * inside performSuspending. One-shot reads use performBlocking, and observable reads wrap the same
 * prepare, bind, step and close sequence in createFlow, so they run again whenever the listed
 * tables change. Reads that return ProductWithCatAndPrice pass twice over one statement: the first
 * pass collects category and product keys, the two private relation fetchers fill those maps with
 * batched IN queries, and the second pass builds each result from the filled maps.
 */
package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery.Companion.copyFrom
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductCodeStatus
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.model.business.WareHouseValue

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * The constructor takes the database handle, and init builds every adapter once, so each call
 * reuses the same SQL text and binding code instead of rebuilding it.
 */
@Suppress("LocalVariableName", "RedundantOverride")
public class ProductDbDAO_Impl(
  __db: RoomDatabase,
) : ProductDbDAO {
  /**
   * The one database handle used by all operations; connections are not kept here but are handed
   * to each block by performSuspending, performBlocking or createFlow for the length of that call.
   */
  private val __db: RoomDatabase

  /**
   * Inserts categories with INSERT OR IGNORE, so a row that conflicts with an existing one is
   * skipped and the stored row stays as it was, rather than being replaced or raising an
   * exception.
   */
  private val __insertAdapterOfProductCat: EntityInsertAdapter<ProductCat>

  /**
   * Inserts products with INSERT OR IGNORE; a conflicting product is skipped, not overwritten.
   */
  private val __insertAdapterOfProduct: EntityInsertAdapter<Product>

  /**
   * Inserts prices with INSERT OR IGNORE, so a conflicting price row leaves the stored one in
   * place.
   */
  private val __insertAdapterOfProductPrice: EntityInsertAdapter<ProductPrice>

  /**
   * Deletes by id alone; no other field of the passed Product takes part in the match.
   */
  private val __deleteAdapterOfProduct: EntityDeleteOrUpdateAdapter<Product>

  /**
   * Deletes by pcat_id alone; name, icon and colour of the passed ProductCat are not compared.
   */
  private val __deleteAdapterOfProductCat: EntityDeleteOrUpdateAdapter<ProductCat>

  /**
   * Rewrites all thirteen columns of the rows whose id matches; OR ABORT makes a constraint
   * violation stop the statement and throw, instead of skipping it.
   */
  private val __updateAdapterOfProduct: EntityDeleteOrUpdateAdapter<Product>

  init {
    this.__db = __db
    // Binding positions 1 to 4 follow the column list of the SQL text one to one; reordering
    // either side without the other would store values in the wrong columns.
    this.__insertAdapterOfProductCat = object : EntityInsertAdapter<ProductCat>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `tb_product_cat` (`pcat_id`,`pcat_name`,`pcat_icon`,`pcat_color`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductCat) {
        statement.bindLong(1, entity.pcatID)
        statement.bindText(2, entity.pcatName)
        statement.bindText(3, entity.pcatIcon)
        // pcatColor is an Int, widened to Long because the statement binds integers only as 64-bit
        // values.
        statement.bindLong(4, entity.pcatColor.toLong())
      }
    }
    // Binds thirteen placeholders in column order. The nullable text fields (imgAdrs, desc,
    // barcode, shortcode, secondaryUnit, secUnitEquivalentOrgUnit) bind SQL NULL when absent,
    // while name, vahed and the numeric fields are bound directly.
    this.__insertAdapterOfProduct = object : EntityInsertAdapter<Product>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `tb_product` (`id`,`name`,`img_adrs`,`desc`,`vahed`,`pcat_id`,`frst_Inventory`,`barcode`,`LessInventory`,`shortcode`,`secondaryUnit`,`secUnitEquivalentOrgUnit`,`p_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Product) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // Copying the property into a local lets the null check smart-cast it, because bindText
        // takes a non-null String.
        val _tmpImgAdrs: String? = entity.imgAdrs
        if (_tmpImgAdrs == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImgAdrs)
        }
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDesc)
        }
        statement.bindText(5, entity.vahed)
        statement.bindLong(6, entity.productCategoryId)
        statement.bindLong(7, entity.frstInventory)
        val _tmpBarcode: String? = entity.barcode
        if (_tmpBarcode == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBarcode)
        }
        statement.bindLong(9, entity.lessInventory)
        val _tmpShortcode: String? = entity.shortcode
        if (_tmpShortcode == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpShortcode)
        }
        val _tmpSecondaryUnit: String? = entity.secondaryUnit
        if (_tmpSecondaryUnit == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSecondaryUnit)
        }
        val _tmpSecUnitEquivalentOrgUnit: String? = entity.secUnitEquivalentOrgUnit
        if (_tmpSecUnitEquivalentOrgUnit == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSecUnitEquivalentOrgUnit)
        }
        // ptype is widened from Int to Long for bindLong; reading it back narrows with toInt.
        statement.bindLong(13, entity.ptype.toLong())
      }
    }
    // priceValue and priceDefaultDiscount are stored as text, not numbers, and priceLevel is an
    // Int widened to Long.
    this.__insertAdapterOfProductPrice = object : EntityInsertAdapter<ProductPrice>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `tb_prd_price` (`price_id`,`price_prd_id`,`price_price`,`price_type`,`price_level`,`price_def_discount`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductPrice) {
        statement.bindLong(1, entity.priceID)
        statement.bindLong(2, entity.priceProductID)
        statement.bindText(3, entity.priceValue)
        statement.bindText(4, entity.priceType)
        statement.bindLong(5, entity.priceLevel.toLong())
        statement.bindText(6, entity.priceDefaultDiscount)
      }
    }
    // Single-placeholder delete keyed on id; handle() returns how many rows it removed.
    this.__deleteAdapterOfProduct = object : EntityDeleteOrUpdateAdapter<Product>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_product` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Product) {
        statement.bindLong(1, entity.id)
      }
    }
    // Single-placeholder delete keyed on pcat_id; only tb_product_cat is touched by this
    // statement.
    this.__deleteAdapterOfProductCat = object : EntityDeleteOrUpdateAdapter<ProductCat>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_product_cat` WHERE `pcat_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductCat) {
        statement.bindLong(1, entity.pcatID)
      }
    }
    // Positions 1 to 13 set the new column values and position 14 rebinds entity.id for the WHERE
    // clause, so the row is found by the id the entity already carries and id is set to that same
    // value.
    this.__updateAdapterOfProduct = object : EntityDeleteOrUpdateAdapter<Product>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_product` SET `id` = ?,`name` = ?,`img_adrs` = ?,`desc` = ?,`vahed` = ?,`pcat_id` = ?,`frst_Inventory` = ?,`barcode` = ?,`LessInventory` = ?,`shortcode` = ?,`secondaryUnit` = ?,`secUnitEquivalentOrgUnit` = ?,`p_type` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Product) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpImgAdrs: String? = entity.imgAdrs
        if (_tmpImgAdrs == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpImgAdrs)
        }
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDesc)
        }
        statement.bindText(5, entity.vahed)
        statement.bindLong(6, entity.productCategoryId)
        statement.bindLong(7, entity.frstInventory)
        val _tmpBarcode: String? = entity.barcode
        if (_tmpBarcode == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBarcode)
        }
        statement.bindLong(9, entity.lessInventory)
        val _tmpShortcode: String? = entity.shortcode
        if (_tmpShortcode == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpShortcode)
        }
        val _tmpSecondaryUnit: String? = entity.secondaryUnit
        if (_tmpSecondaryUnit == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSecondaryUnit)
        }
        val _tmpSecUnitEquivalentOrgUnit: String? = entity.secUnitEquivalentOrgUnit
        if (_tmpSecUnitEquivalentOrgUnit == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpSecUnitEquivalentOrgUnit)
        }
        statement.bindLong(13, entity.ptype.toLong())
        statement.bindLong(14, entity.id)
      }
    }
  }

  /**
   * performSuspending with isReadOnly false and inTransaction true runs the insert on a writable
   * connection inside a transaction, and insertAndReturnId returns the row id the insert reports.
   * Because the SQL is INSERT OR IGNORE, an existing conflicting category is not updated by this
   * call.
   */
  public override suspend fun addUpdateNewCategory(productCat: ProductCat): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfProductCat.insertAndReturnId(_connection, productCat)
    _result
  }

  /**
   * Same write-transaction pattern as the category insert; a product that conflicts with a stored
   * one is skipped by OR IGNORE.
   */
  public override suspend fun addNewProduct(product: Product): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfProduct.insertAndReturnId(_connection, product)
    _result
  }

  /**
   * Inserts one price row in its own write transaction; a conflicting row is ignored rather than
   * replaced.
   */
  public override suspend fun addNewProductPrice(productPrice: ProductPrice): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfProductPrice.insertAndReturnId(_connection, productPrice)
    _result
  }

  /**
   * handle() returns the number of deleted rows, but that count is dropped here, so deleting a
   * product that does not exist completes without any signal.
   */
  public override suspend fun deleteProduct(product: Product): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProduct.handle(_connection, product)
  }

  /**
   * Removes only the tb_product_cat row whose pcat_id matches; the deleted count is dropped, as in
   * deleteProduct.
   */
  public override suspend fun deleteProductCat(cat: ProductCat): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProductCat.handle(_connection, cat)
  }

  /**
   * Starts from 0 and adds the changed-row count from the update adapter, so the result is the
   * number of rows whose id matched, and 0 when no stored row has product.id.
   */
  public override suspend fun updateProduct(product: Product): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfProduct.handle(_connection, product)
    _result
  }

  /**
   * Emits the full category list sorted by pcat_name and emits again each time tb_product_cat
   * changes; an empty table gives an empty list, not null.
   */
  public override fun findAllProductCategories(): Flow<List<ProductCat>> {
    val _sql: String = "SELECT *  FROM tb_product_cat ORDER BY pcat_name ASC"
    return createFlow(__db, false, arrayOf("tb_product_cat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once per run and reused for every row;
        // getColumnIndexOrThrow fails if the result lacks a column, so a schema that differs from
        // these names breaks the flow.
        val _columnIndexOfPcatID: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfPcatName: Int = getColumnIndexOrThrow(_stmt, "pcat_name")
        val _columnIndexOfPcatIcon: Int = getColumnIndexOrThrow(_stmt, "pcat_icon")
        val _columnIndexOfPcatColor: Int = getColumnIndexOrThrow(_stmt, "pcat_color")
        val _result: MutableList<ProductCat> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductCat
          val _tmpPcatID: Long
          _tmpPcatID = _stmt.getLong(_columnIndexOfPcatID)
          val _tmpPcatName: String
          _tmpPcatName = _stmt.getText(_columnIndexOfPcatName)
          val _tmpPcatIcon: String
          _tmpPcatIcon = _stmt.getText(_columnIndexOfPcatIcon)
          val _tmpPcatColor: Int
          // pcat_color is read as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits of a larger stored value.
          _tmpPcatColor = _stmt.getLong(_columnIndexOfPcatColor).toInt()
          _item = ProductCat(_tmpPcatID,_tmpPcatName,_tmpPcatIcon,_tmpPcatColor)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one ProductCodeStatus built from three text columns read by position 0, 1 and 2, and
   * emits again whenever tb_product changes.
   */
  public override fun findCodeStatus(): Flow<ProductCodeStatus> {
    // The outer SELECT has no FROM, so it yields one row even on an empty table, where each ifnull
    // turns the missing value into '0'. last_code is the shortcode of the highest id, largest_code
    // the greatest shortcode cast to INTEGER, first_code the smallest compared as text. For
    // shortcodes '9', '10', '2' both largest_code and first_code are '10', since text order puts
    // '1' before '2' and '9'. A NULL shortcode sorts first, which makes first_code '0'.
    val _sql: String =
        "SELECT CAST(ifnull((select shortcode from tb_product order by id DESC limit 1),'0') AS TEXT) as last_code,CAST(ifnull((SELECT MAX(CAST(shortcode AS INTEGER)) AS max_shortcode FROM tb_product),'0') AS TEXT) as largest_code,CAST(ifnull((select shortcode from tb_product order by shortcode ASC limit 1),'0') AS TEXT) as first_code"
    return createFlow(__db, false, arrayOf("tb_product")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: ProductCodeStatus
        // If no row came back the error call throws, so the flow fails instead of emitting null.
        if (_stmt.step()) {
          val _tmpLastProductCode: String
          _tmpLastProductCode = _stmt.getText(0)
          val _tmpLargestCode: String
          _tmpLargestCode = _stmt.getText(1)
          val _tmpFirstCode: String
          _tmpFirstCode = _stmt.getText(2)
          _result = ProductCodeStatus(_tmpLastProductCode,_tmpLargestCode,_tmpFirstCode)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.business.ProductCodeStatus>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the product with the given id, or null when no row matches, and runs again on every
   * change to tb_product.
   */
  public override fun getProductByIdFlow(productID: Long): Flow<Product?> {
    val _sql: String = "SELECT * FROM tb_product WHERE id=?"
    return createFlow(__db, false, arrayOf("tb_product")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, productID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImgAdrs: Int = getColumnIndexOrThrow(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
        val _columnIndexOfProductCategoryId: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfFrstInventory: Int = getColumnIndexOrThrow(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndexOrThrow(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndexOrThrow(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndexOrThrow(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndexOrThrow(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndexOrThrow(_stmt, "p_type")
        val _result: Product?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImgAdrs: String?
          if (_stmt.isNull(_columnIndexOfImgAdrs)) {
            _tmpImgAdrs = null
          } else {
            _tmpImgAdrs = _stmt.getText(_columnIndexOfImgAdrs)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpProductCategoryId: Long
          _tmpProductCategoryId = _stmt.getLong(_columnIndexOfProductCategoryId)
          val _tmpFrstInventory: Long
          _tmpFrstInventory = _stmt.getLong(_columnIndexOfFrstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpSecondaryUnit: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpSecondaryUnit = null
          } else {
            _tmpSecondaryUnit = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecUnitEquivalentOrgUnit = null
          } else {
            _tmpSecUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPtype: Int
          // p_type is stored as a 64-bit integer and narrowed back to Int here.
          _tmpPtype = _stmt.getLong(_columnIndexOfPtype).toInt()
          _result = Product(_tmpId,_tmpName,_tmpImgAdrs,_tmpDesc,_tmpVahed,_tmpProductCategoryId,_tmpFrstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpSecondaryUnit,_tmpSecUnitEquivalentOrgUnit,_tmpPtype)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read inside a read-only transaction that returns the product with its category and
   * all its prices, or null when no row matches. The stock field comes from the literal 0 in the
   * SQL, read back with getText, so here it is always the text "0".
   */
  public override fun getProductById(productID: Long): ProductWithCatAndPrice? {
    val _sql: String = "SELECT *,0 as stock  FROM tb_product WHERE id=?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, productID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImgAdrs: Int = getColumnIndexOrThrow(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
        val _columnIndexOfProductCategoryId: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfFrstInventory: Int = getColumnIndexOrThrow(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndexOrThrow(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndexOrThrow(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndexOrThrow(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndexOrThrow(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndexOrThrow(_stmt, "p_type")
        val _columnIndexOfStock: Int = getColumnIndexOrThrow(_stmt, "stock")
        // Relation maps: the category map is keyed by pcat_id and seeded with null placeholders,
        // the price map is keyed by product id and seeded with empty lists. The two fetchers fill
        // both in place.
        val _collectionrelTbProductCat: LongSparseArray<ProductCat?> = LongSparseArray<ProductCat?>()
        val _collectionrelTbPrdPrice: LongSparseArray<MutableList<ProductPrice>?> = LongSparseArray<MutableList<ProductPrice>?>()
        // The first pass only gathers keys; the containsKey check keeps one list per id, so a
        // repeated id would share a single list rather than get a fresh one.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfProductCategoryId)
          _collectionrelTbProductCat.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionrelTbPrdPrice.containsKey(_tmpKey_1)) {
            _collectionrelTbPrdPrice.put(_tmpKey_1, mutableListOf<ProductPrice>())
          }
        }
        // Rewinds the statement so the next step reads the same rows again; the bound id stays in
        // place across reset.
        _stmt.reset()
        // Both fetchers have to finish before the second pass, since that pass only looks related
        // objects up in the maps and issues no queries itself.
        __fetchRelationshiptbProductCatAsirPelrotroWaveComposeModelBusinessProductCat(_connection, _collectionrelTbProductCat)
        __fetchRelationshiptbPrdPriceAsirPelrotroWaveComposeModelBusinessProductPrice(_connection, _collectionrelTbPrdPrice)
        val _result: ProductWithCatAndPrice?
        if (_stmt.step()) {
          val _tmpStock: String
          _tmpStock = _stmt.getText(_columnIndexOfStock)
          val _tmpProduct: Product
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImgAdrs: String?
          if (_stmt.isNull(_columnIndexOfImgAdrs)) {
            _tmpImgAdrs = null
          } else {
            _tmpImgAdrs = _stmt.getText(_columnIndexOfImgAdrs)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpProductCategoryId: Long
          _tmpProductCategoryId = _stmt.getLong(_columnIndexOfProductCategoryId)
          val _tmpFrstInventory: Long
          _tmpFrstInventory = _stmt.getLong(_columnIndexOfFrstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpSecondaryUnit: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpSecondaryUnit = null
          } else {
            _tmpSecondaryUnit = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecUnitEquivalentOrgUnit = null
          } else {
            _tmpSecUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPtype: Int
          _tmpPtype = _stmt.getLong(_columnIndexOfPtype).toInt()
          _tmpProduct = Product(_tmpId,_tmpName,_tmpImgAdrs,_tmpDesc,_tmpVahed,_tmpProductCategoryId,_tmpFrstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpSecondaryUnit,_tmpSecUnitEquivalentOrgUnit,_tmpPtype)
          val _tmpProductCat: ProductCat?
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfProductCategoryId)
          // Stays null when no category with this pcat_id exists, because the fetcher leaves the
          // placeholder it found unchanged.
          _tmpProductCat = _collectionrelTbProductCat.get(_tmpKey_2)
          val _tmpPrices: List<ProductPrice>?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
          // Each id seen in the first pass was given a list, so this lookup finds one; a product
          // with no prices gets an empty list, not null.
          _tmpPrices = _collectionrelTbPrdPrice.get(_tmpKey_3)
          if (_tmpPrices == null) {
            error("Required value was null.")
          }
          _result = ProductWithCatAndPrice(_tmpProduct,_tmpStock,_tmpProductCat,_tmpPrices)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the argument as the whole LIKE pattern, so callers add % or _ themselves: "tea" alone
   * matches only a name equal to "tea", ASCII letters compared without case, while "%tea%" matches
   * any name containing it. Runs as a blocking read in a read-only transaction and returns an
   * empty list when nothing matches.
   */
  public override fun searchProductName(name: String): List<Product> {
    val _sql: String = "SELECT *  FROM tb_product WHERE name LIKE ? "
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfImgAdrs: Int = getColumnIndexOrThrow(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
        val _columnIndexOfProductCategoryId: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfFrstInventory: Int = getColumnIndexOrThrow(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndexOrThrow(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndexOrThrow(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndexOrThrow(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndexOrThrow(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndexOrThrow(_stmt, "p_type")
        val _result: MutableList<Product> = mutableListOf()
        while (_stmt.step()) {
          val _item: Product
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpImgAdrs: String?
          if (_stmt.isNull(_columnIndexOfImgAdrs)) {
            _tmpImgAdrs = null
          } else {
            _tmpImgAdrs = _stmt.getText(_columnIndexOfImgAdrs)
          }
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          val _tmpProductCategoryId: Long
          _tmpProductCategoryId = _stmt.getLong(_columnIndexOfProductCategoryId)
          val _tmpFrstInventory: Long
          _tmpFrstInventory = _stmt.getLong(_columnIndexOfFrstInventory)
          val _tmpBarcode: String?
          if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          val _tmpShortcode: String?
          if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpSecondaryUnit: String?
          if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpSecondaryUnit = null
          } else {
            _tmpSecondaryUnit = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecUnitEquivalentOrgUnit: String?
          if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecUnitEquivalentOrgUnit = null
          } else {
            _tmpSecUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPtype: Int
          _tmpPtype = _stmt.getLong(_columnIndexOfPtype).toInt()
          _item = Product(_tmpId,_tmpName,_tmpImgAdrs,_tmpDesc,_tmpVahed,_tmpProductCategoryId,_tmpFrstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpSecondaryUnit,_tmpSecUnitEquivalentOrgUnit,_tmpPtype)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the category with this pcat_id, or null when there is none, and emits again on every
   * change to tb_product_cat.
   */
  public override fun getProductCategoryByID(id: Long): Flow<ProductCat?> {
    val _sql: String = "SELECT *  FROM tb_product_cat WHERE pcat_id=?"
    return createFlow(__db, false, arrayOf("tb_product_cat")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfPcatID: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfPcatName: Int = getColumnIndexOrThrow(_stmt, "pcat_name")
        val _columnIndexOfPcatIcon: Int = getColumnIndexOrThrow(_stmt, "pcat_icon")
        val _columnIndexOfPcatColor: Int = getColumnIndexOrThrow(_stmt, "pcat_color")
        val _result: ProductCat?
        if (_stmt.step()) {
          val _tmpPcatID: Long
          _tmpPcatID = _stmt.getLong(_columnIndexOfPcatID)
          val _tmpPcatName: String
          _tmpPcatName = _stmt.getText(_columnIndexOfPcatName)
          val _tmpPcatIcon: String
          _tmpPcatIcon = _stmt.getText(_columnIndexOfPcatIcon)
          val _tmpPcatColor: Int
          _tmpPcatColor = _stmt.getLong(_columnIndexOfPcatColor).toInt()
          _result = ProductCat(_tmpPcatID,_tmpPcatName,_tmpPcatIcon,_tmpPcatColor)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Compares pcat_name with =, not LIKE, so % and _ have no special meaning. Returns every
   * category with exactly that name, or an empty list, from a blocking read-only call without a
   * transaction.
   */
  public override fun findCategoriesByName(name: String): List<ProductCat> {
    val _sql: String = "SELECT *  FROM tb_product_cat WHERE pcat_name = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfPcatID: Int = getColumnIndexOrThrow(_stmt, "pcat_id")
        val _columnIndexOfPcatName: Int = getColumnIndexOrThrow(_stmt, "pcat_name")
        val _columnIndexOfPcatIcon: Int = getColumnIndexOrThrow(_stmt, "pcat_icon")
        val _columnIndexOfPcatColor: Int = getColumnIndexOrThrow(_stmt, "pcat_color")
        val _result: MutableList<ProductCat> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductCat
          val _tmpPcatID: Long
          _tmpPcatID = _stmt.getLong(_columnIndexOfPcatID)
          val _tmpPcatName: String
          _tmpPcatName = _stmt.getText(_columnIndexOfPcatName)
          val _tmpPcatIcon: String
          _tmpPcatIcon = _stmt.getText(_columnIndexOfPcatIcon)
          val _tmpPcatColor: Int
          _tmpPcatColor = _stmt.getLong(_columnIndexOfPcatColor).toInt()
          _item = ProductCat(_tmpPcatID,_tmpPcatName,_tmpPcatIcon,_tmpPcatColor)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * count(id) yields one row even when nothing matches, giving 0; the 0L branch only covers a
   * statement that returns no row at all.
   */
  public override fun countProductWithCategoryId(catId: Long): Long {
    val _sql: String = "SELECT count(id)  FROM tb_product WHERE pcat_id=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, catId)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LIKE pattern: a plain code counts matches of the whole value with ASCII case ignored, and % or
   * _ act as wildcards. For example, '12' does not count a product coded '123', but '12%' does.
   */
  public override fun countProductShortCode(shortCode: String): Long {
    val _sql: String = "SELECT count(id)  as cntPrd FROM  tb_product WHERE shortcode LIKE ? "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, shortCode)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same LIKE rules as the short-code count, applied to the barcode column; the count can exceed 1
   * when several products share a matching barcode.
   */
  public override fun countProductBarCode(barcode: String): Long {
    val _sql: String = "SELECT count(id)  as cntPrd FROM  tb_product WHERE barcode LIKE ? "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, barcode)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the same unit to both placeholders, so a product counts when either its secondaryUnit or
   * its vahed matches. count runs over rows, so a product that matches on both columns is still
   * counted once.
   */
  public override fun countProductsOfUnit(unit: String): Long {
    val _sql: String = "SELECT count(id)  as cntPrd FROM  tb_product WHERE secondaryUnit LIKE ? OR  vahed LIKE ? "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, unit)
        _argIndex = 2
        _stmt.bindText(_argIndex, unit)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all products; an empty table gives 0 through count itself.
   */
  public override fun countProducts(): Long {
    val _sql: String = "SELECT  Count(id)   FROM tb_product"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the product's prices sorted by price_level from lowest to highest, or an empty list
   * when it has none.
   */
  public override fun findProductPricesByProductId(prodID: Long): List<ProductPrice> {
    val _sql: String = "SELECT * FROM tb_prd_price WHERE price_prd_id=? ORDER BY price_level ASC "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, prodID)
        val _columnIndexOfPriceID: Int = getColumnIndexOrThrow(_stmt, "price_id")
        val _columnIndexOfPriceProductID: Int = getColumnIndexOrThrow(_stmt, "price_prd_id")
        val _columnIndexOfPriceValue: Int = getColumnIndexOrThrow(_stmt, "price_price")
        val _columnIndexOfPriceType: Int = getColumnIndexOrThrow(_stmt, "price_type")
        val _columnIndexOfPriceLevel: Int = getColumnIndexOrThrow(_stmt, "price_level")
        val _columnIndexOfPriceDefaultDiscount: Int = getColumnIndexOrThrow(_stmt, "price_def_discount")
        val _result: MutableList<ProductPrice> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductPrice
          val _tmpPriceID: Long
          _tmpPriceID = _stmt.getLong(_columnIndexOfPriceID)
          val _tmpPriceProductID: Long
          _tmpPriceProductID = _stmt.getLong(_columnIndexOfPriceProductID)
          val _tmpPriceValue: String
          _tmpPriceValue = _stmt.getText(_columnIndexOfPriceValue)
          val _tmpPriceType: String
          _tmpPriceType = _stmt.getText(_columnIndexOfPriceType)
          val _tmpPriceLevel: Int
          _tmpPriceLevel = _stmt.getLong(_columnIndexOfPriceLevel).toInt()
          val _tmpPriceDefaultDiscount: String
          _tmpPriceDefaultDiscount = _stmt.getText(_columnIndexOfPriceDefaultDiscount)
          _item = ProductPrice(_tmpPriceID,_tmpPriceProductID,_tmpPriceValue,_tmpPriceType,_tmpPriceLevel,_tmpPriceDefaultDiscount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every price row of the product in a write transaction and returns the number removed.
   * getTotalChangedRows is read right after step, so it reflects this DELETE only, and it is 0
   * when the product had no prices.
   */
  public override suspend fun deleteProductPricesByProdID(prodID: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tb_prd_price WHERE price_prd_id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, prodID)
      // step runs the DELETE; it produces no result rows, so its return value is not used.
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Limits the delete to rows whose price_type equals type exactly; prices of other types for the
   * same product stay, and the removed count is returned as above.
   */
  public override suspend fun deleteProductPricesByProdID(prodID: Long, type: String): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM tb_prd_price WHERE price_prd_id=? AND price_type=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, prodID)
      _argIndex = 2
      _stmt.bindText(_argIndex, type)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves one product to catID in a write transaction; no changed-row count is read, so a missing
   * productID passes without notice.
   */
  public override suspend fun updateCategoryByProductID(catID: Long, productID: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE tb_product SET pcat_id=? WHERE id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catID)
      _argIndex = 2
      _stmt.bindLong(_argIndex, productID)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves every product in oldCatdId to newCatID with one statement; when the two ids are equal
   * the rows keep their value.
   */
  public override suspend fun updateProductsCategory(newCatID: Long, oldCatdId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE tb_product SET pcat_id=? WHERE pcat_id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newCatID)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCatdId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The caller's query is copied into a RoomRawQuery once; each run prepares its SQL and applies
   * its binding function. The flow runs in a transaction and emits again when tb_product_cat,
   * tb_prd_price or tb_product change, then follows the same two-pass key gathering and relation
   * fetching as getProductById.
   */
  public override fun findProductsWithCatAndPrice(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<List<ProductWithCatAndPrice>> {
    val _sql: RoomRawQuery = copyFrom(simpleSQLiteQuery).toRoomRawQuery()
    return createFlow(__db, true, arrayOf("tb_product_cat", "tb_prd_price", "tb_product")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql.sql)
      try {
        _sql.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 when the caller's SELECT leaves a column out. The per-field
        // branches below turn -1 into an error for stock, name and vahed, into null for the
        // nullable text fields and into 0 for the numeric fields.
        val _columnIndexOfStock: Int = getColumnIndex(_stmt, "stock")
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "name")
        val _columnIndexOfImgAdrs: Int = getColumnIndex(_stmt, "img_adrs")
        val _columnIndexOfDesc: Int = getColumnIndex(_stmt, "desc")
        val _columnIndexOfVahed: Int = getColumnIndex(_stmt, "vahed")
        val _columnIndexOfProductCategoryId: Int = getColumnIndex(_stmt, "pcat_id")
        val _columnIndexOfFrstInventory: Int = getColumnIndex(_stmt, "frst_Inventory")
        val _columnIndexOfBarcode: Int = getColumnIndex(_stmt, "barcode")
        val _columnIndexOfLessInventory: Int = getColumnIndex(_stmt, "LessInventory")
        val _columnIndexOfShortcode: Int = getColumnIndex(_stmt, "shortcode")
        val _columnIndexOfSecondaryUnit: Int = getColumnIndex(_stmt, "secondaryUnit")
        val _columnIndexOfSecUnitEquivalentOrgUnit: Int = getColumnIndex(_stmt, "secUnitEquivalentOrgUnit")
        val _columnIndexOfPtype: Int = getColumnIndex(_stmt, "p_type")
        val _collectionrelTbProductCat: LongSparseArray<ProductCat?> = LongSparseArray<ProductCat?>()
        val _collectionrelTbPrdPrice: LongSparseArray<MutableList<ProductPrice>?> = LongSparseArray<MutableList<ProductPrice>?>()
        // First pass collects category keys and product ids for the relation maps before any
        // result object is built.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfProductCategoryId)
          _collectionrelTbProductCat.put(_tmpKey, null)
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionrelTbPrdPrice.containsKey(_tmpKey_1)) {
            _collectionrelTbPrdPrice.put(_tmpKey_1, mutableListOf<ProductPrice>())
          }
        }
        // Rewinds for the second pass; the bindings from the raw query stay attached.
        _stmt.reset()
        __fetchRelationshiptbProductCatAsirPelrotroWaveComposeModelBusinessProductCat(_connection, _collectionrelTbProductCat)
        __fetchRelationshiptbPrdPriceAsirPelrotroWaveComposeModelBusinessProductPrice(_connection, _collectionrelTbPrdPrice)
        val _result: MutableList<ProductWithCatAndPrice> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProductWithCatAndPrice
          val _tmpStock: String
          // stock must be a column of the caller's query, for example an alias in its SELECT;
          // without it every row throws.
          if (_columnIndexOfStock == -1) {
            error("Missing value for a NON-NULL column 'stock', found NULL value instead.")
          } else {
            _tmpStock = _stmt.getText(_columnIndexOfStock)
          }
          val _tmpProduct: Product
          val _tmpId: Long
          if (_columnIndexOfId == -1) {
            _tmpId = 0
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpName: String
          if (_columnIndexOfName == -1) {
            error("Missing value for a NON-NULL column 'name', found NULL value instead.")
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpImgAdrs: String?
          if (_columnIndexOfImgAdrs == -1) {
            _tmpImgAdrs = null
          } else if (_stmt.isNull(_columnIndexOfImgAdrs)) {
            _tmpImgAdrs = null
          } else {
            _tmpImgAdrs = _stmt.getText(_columnIndexOfImgAdrs)
          }
          val _tmpDesc: String?
          if (_columnIndexOfDesc == -1) {
            _tmpDesc = null
          } else if (_stmt.isNull(_columnIndexOfDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
          }
          val _tmpVahed: String
          if (_columnIndexOfVahed == -1) {
            error("Missing value for a NON-NULL column 'vahed', found NULL value instead.")
          } else {
            _tmpVahed = _stmt.getText(_columnIndexOfVahed)
          }
          val _tmpProductCategoryId: Long
          if (_columnIndexOfProductCategoryId == -1) {
            _tmpProductCategoryId = 0
          } else {
            _tmpProductCategoryId = _stmt.getLong(_columnIndexOfProductCategoryId)
          }
          val _tmpFrstInventory: Long
          if (_columnIndexOfFrstInventory == -1) {
            _tmpFrstInventory = 0
          } else {
            _tmpFrstInventory = _stmt.getLong(_columnIndexOfFrstInventory)
          }
          val _tmpBarcode: String?
          if (_columnIndexOfBarcode == -1) {
            _tmpBarcode = null
          } else if (_stmt.isNull(_columnIndexOfBarcode)) {
            _tmpBarcode = null
          } else {
            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
          }
          val _tmpLessInventory: Long
          if (_columnIndexOfLessInventory == -1) {
            _tmpLessInventory = 0
          } else {
            _tmpLessInventory = _stmt.getLong(_columnIndexOfLessInventory)
          }
          val _tmpShortcode: String?
          if (_columnIndexOfShortcode == -1) {
            _tmpShortcode = null
          } else if (_stmt.isNull(_columnIndexOfShortcode)) {
            _tmpShortcode = null
          } else {
            _tmpShortcode = _stmt.getText(_columnIndexOfShortcode)
          }
          val _tmpSecondaryUnit: String?
          if (_columnIndexOfSecondaryUnit == -1) {
            _tmpSecondaryUnit = null
          } else if (_stmt.isNull(_columnIndexOfSecondaryUnit)) {
            _tmpSecondaryUnit = null
          } else {
            _tmpSecondaryUnit = _stmt.getText(_columnIndexOfSecondaryUnit)
          }
          val _tmpSecUnitEquivalentOrgUnit: String?
          if (_columnIndexOfSecUnitEquivalentOrgUnit == -1) {
            _tmpSecUnitEquivalentOrgUnit = null
          } else if (_stmt.isNull(_columnIndexOfSecUnitEquivalentOrgUnit)) {
            _tmpSecUnitEquivalentOrgUnit = null
          } else {
            _tmpSecUnitEquivalentOrgUnit = _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
          }
          val _tmpPtype: Int
          if (_columnIndexOfPtype == -1) {
            _tmpPtype = 0
          } else {
            _tmpPtype = _stmt.getLong(_columnIndexOfPtype).toInt()
          }
          _tmpProduct = Product(_tmpId,_tmpName,_tmpImgAdrs,_tmpDesc,_tmpVahed,_tmpProductCategoryId,_tmpFrstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpSecondaryUnit,_tmpSecUnitEquivalentOrgUnit,_tmpPtype)
          val _tmpProductCat: ProductCat?
          val _tmpKey_2: Long
          // The category and the price list are found by the same pcat_id and id values that were
          // gathered in the first pass.
          _tmpKey_2 = _stmt.getLong(_columnIndexOfProductCategoryId)
          _tmpProductCat = _collectionrelTbProductCat.get(_tmpKey_2)
          val _tmpPrices: List<ProductPrice>?
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
          _tmpPrices = _collectionrelTbPrdPrice.get(_tmpKey_3)
          if (_tmpPrices == null) {
            error("Required value was null.")
          }
          _item = ProductWithCatAndPrice(_tmpProduct,_tmpStock,_tmpProductCat,_tmpPrices)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the caller's statement once and returns column 0 of its first row as an Int, or 0 when
   * the statement yields no row. The call runs without a transaction.
   */
  public override suspend fun updateGroupPrices(simpleSQLiteQuery: SimpleSQLiteQuery): Int {
    val _sql: RoomRawQuery = copyFrom(simpleSQLiteQuery).toRoomRawQuery()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql.sql)
      try {
        _sql.getBindingFunction().invoke(_stmt)
        val _result: Int
        if (_stmt.step()) {
          // getLong followed by toInt keeps only the low 32 bits of the value.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps the caller's query to WareHouseValue rows by column name. Only tb_prd_price is observed,
   * so the flow emits again when prices change but not when other tables the query reads change.
   */
  public override fun findWarehouseValue(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<List<WareHouseValue>> {
    val _sql: RoomRawQuery = copyFrom(simpleSQLiteQuery).toRoomRawQuery()
    return createFlow(__db, false, arrayOf("tb_prd_price")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql.sql)
      try {
        _sql.getBindingFunction().invoke(_stmt)
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        // The name field is read from the column product_name; a query without that column makes
        // every row throw.
        val _columnIndexOfName: Int = getColumnIndex(_stmt, "product_name")
        val _columnIndexOfStock: Int = getColumnIndex(_stmt, "stock")
        val _columnIndexOfBuyValue: Int = getColumnIndex(_stmt, "buy_value")
        val _columnIndexOfSellValue: Int = getColumnIndex(_stmt, "sell_value")
        val _columnIndexOfValue: Int = getColumnIndex(_stmt, "value")
        val _result: MutableList<WareHouseValue> = mutableListOf()
        while (_stmt.step()) {
          val _item: WareHouseValue
          val _tmpId: Long
          // A missing id column falls back to 0, and the four text figures below fall back to null
          // when their column is absent or holds NULL.
          if (_columnIndexOfId == -1) {
            _tmpId = 0
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpName: String
          if (_columnIndexOfName == -1) {
            error("Missing value for a NON-NULL column 'product_name', found NULL value instead.")
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpStock: String?
          if (_columnIndexOfStock == -1) {
            _tmpStock = null
          } else if (_stmt.isNull(_columnIndexOfStock)) {
            _tmpStock = null
          } else {
            _tmpStock = _stmt.getText(_columnIndexOfStock)
          }
          val _tmpBuyValue: String?
          if (_columnIndexOfBuyValue == -1) {
            _tmpBuyValue = null
          } else if (_stmt.isNull(_columnIndexOfBuyValue)) {
            _tmpBuyValue = null
          } else {
            _tmpBuyValue = _stmt.getText(_columnIndexOfBuyValue)
          }
          val _tmpSellValue: String?
          if (_columnIndexOfSellValue == -1) {
            _tmpSellValue = null
          } else if (_stmt.isNull(_columnIndexOfSellValue)) {
            _tmpSellValue = null
          } else {
            _tmpSellValue = _stmt.getText(_columnIndexOfSellValue)
          }
          val _tmpValue: String?
          if (_columnIndexOfValue == -1) {
            _tmpValue = null
          } else if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          _item = WareHouseValue(_tmpId,_tmpName,_tmpStock,_tmpBuyValue,_tmpSellValue,_tmpValue)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private
      /**
       * Fills _map in place: each key found as a pcat_id gets its ProductCat, and keys with no
       * match keep their null placeholder. An empty map returns at once, so no IN () query is ever
       * built.
       */
      fun __fetchRelationshiptbProductCatAsirPelrotroWaveComposeModelBusinessProductCat(_connection: SQLiteConnection, _map: LongSparseArray<ProductCat?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within the bind-argument limit
    if (_map.size() > 999) {
      // With isRelationList false each key maps to one object; every smaller map is passed back
      // into this method, which then takes the normal path below.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbProductCatAsirPelrotroWaveComposeModelBusinessProductCat(_connection, _tmpMap)
      }
      return
    }
    // Builds the IN list with one ? per key; for three keys the SQL ends with IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `pcat_id`,`pcat_name`,`pcat_icon`,`pcat_color` FROM `tb_product_cat` WHERE `pcat_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Keys are bound in the map's index order starting at position 1, matching the placeholders
    // one to one.
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is looked up by name; if it is absent the method returns and the map keeps
      // its placeholders.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "pcat_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 3 match the explicit column order of the SELECT built above, so no
      // lookup by name is needed.
      val _columnIndexOfPcatID: Int = 0
      val _columnIndexOfPcatName: Int = 1
      val _columnIndexOfPcatIcon: Int = 2
      val _columnIndexOfPcatColor: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Rows whose key is not in the map are skipped; put replaces the null placeholder with the
        // loaded category.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ProductCat
          val _tmpPcatID: Long
          _tmpPcatID = _stmt.getLong(_columnIndexOfPcatID)
          val _tmpPcatName: String
          _tmpPcatName = _stmt.getText(_columnIndexOfPcatName)
          val _tmpPcatIcon: String
          _tmpPcatIcon = _stmt.getText(_columnIndexOfPcatIcon)
          val _tmpPcatColor: Int
          _tmpPcatColor = _stmt.getLong(_columnIndexOfPcatColor).toInt()
          _item_1 = ProductCat(_tmpPcatID,_tmpPcatName,_tmpPcatIcon,_tmpPcatColor)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      /**
       * Appends price rows to the list already stored under their price_prd_id, so products with
       * no prices keep the empty list they were given. An empty map returns at once.
       */
      fun __fetchRelationshiptbPrdPriceAsirPelrotroWaveComposeModelBusinessProductPrice(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<ProductPrice>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within the bind-argument limit
    if (_map.size() > 999) {
      // isRelationList true, since each key maps to a list of prices rather than one object; each
      // smaller map comes back through this method.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiptbPrdPriceAsirPelrotroWaveComposeModelBusinessProductPrice(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // This query has no ORDER BY, so each list keeps the order SQLite returns rows in, unlike
    // findProductPricesByProductId, which sorts by price_level.
    _stringBuilder.append("SELECT `price_id`,`price_prd_id`,`price_price`,`price_type`,`price_level`,`price_def_discount` FROM `tb_prd_price` WHERE `price_prd_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "price_prd_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 5 follow the column order of the SELECT above.
      val _columnIndexOfPriceID: Int = 0
      val _columnIndexOfPriceProductID: Int = 1
      val _columnIndexOfPriceValue: Int = 2
      val _columnIndexOfPriceType: Int = 3
      val _columnIndexOfPriceLevel: Int = 4
      val _columnIndexOfPriceDefaultDiscount: Int = 5
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Lists are looked up, never created here, so only ids placed in the map by the caller
        // receive prices and any other row is dropped.
        val _tmpRelation: MutableList<ProductPrice>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ProductPrice
          val _tmpPriceID: Long
          _tmpPriceID = _stmt.getLong(_columnIndexOfPriceID)
          val _tmpPriceProductID: Long
          _tmpPriceProductID = _stmt.getLong(_columnIndexOfPriceProductID)
          val _tmpPriceValue: String
          _tmpPriceValue = _stmt.getText(_columnIndexOfPriceValue)
          val _tmpPriceType: String
          _tmpPriceType = _stmt.getText(_columnIndexOfPriceType)
          val _tmpPriceLevel: Int
          _tmpPriceLevel = _stmt.getLong(_columnIndexOfPriceLevel).toInt()
          val _tmpPriceDefaultDiscount: String
          _tmpPriceDefaultDiscount = _stmt.getText(_columnIndexOfPriceDefaultDiscount)
          _item_1 = ProductPrice(_tmpPriceID,_tmpPriceProductID,_tmpPriceValue,_tmpPriceType,_tmpPriceLevel,_tmpPriceDefaultDiscount)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed by this DAO, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
