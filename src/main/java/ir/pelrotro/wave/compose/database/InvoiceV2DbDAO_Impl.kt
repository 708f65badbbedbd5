/*
 * Reads and writes invoices, their item rows, receives, customers and products in a SQLite
 * database through Room, for the InvoiceV2DbDAO interface. Writes go through Room's insert and
 * update adapters or through UPDATE statements that soft-delete by stamping deleted_at and
 * recompute invoice totals. Reads that return nested objects run in two passes over one statement.
 * The first pass collects the keys of related rows into LongSparseArray maps, the private fetch
 * helpers fill those maps with one IN query each, and the second pass builds the result objects
 * from the rows and the filled maps. Caller-built queries are run once, or are wrapped in a Flow
 * that runs again when a listed table changes.
 */
package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.InvoiceV2WithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.common.Customer
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the database handle and three adapters. Each method runs its SQL on a connection that
 * __db lends for the length of one performSuspending, performBlocking or createFlow block.
 * Statements are never kept between calls, so no method depends on another having run first. The
 * one rule about order is inside the methods: relation maps must be filled before the rows that
 * read them are built.
 */
public class InvoiceV2DbDAO_Impl(
  private val __db: RoomDatabase,
) : InvoiceV2DbDAO {
  /**
   * Used only by insertInvoice, which needs the generated row id back instead of Unit.
   */
  private val insertAdapterOfInvoiceV2: EntityInsertAdapter<InvoiceV2> = InvoiceV2InsertAdapter()

  /**
   * Shared by insertOrUpdateItem and insertItems. A single item and a batch therefore go through
   * the same insert statement and follow the same conflict rule.
   */
  private val insertAdapterOfInvoiceItem: EntityInsertAdapter<InvoiceItem> =
      InvoiceItemInsertAdapter()

  /**
   * Used only by updateInvoice. As for any Room update adapter, it matches the row by the entity's
   * primary key and writes every mapped column from the given object.
   */
  private val updateAdapterOfInvoiceV2: EntityDeleteOrUpdateAdapter<InvoiceV2> =
      InvoiceV2UpdateAdapter()

  /**
   * Runs as a write inside a transaction (isReadOnly false, inTransaction true). The returned Long
   * is the SQLite row id of the new row. If the insert fails, the exception leaves the block and
   * the transaction is rolled back.
   */
  public override suspend fun insertInvoice(invoice: InvoiceV2): Long = performSuspending(__db, false,
      true) { _connection ->
    insertAdapterOfInvoiceV2.insertAndReturnId(_connection, invoice)
  }

  /**
   * Inserts one item through the same adapter and statement as insertItems. No separate update
   * path exists here, so what happens when the key already exists depends only on that adapter's
   * insert statement.
   */
  public override suspend fun insertOrUpdateItem(item: InvoiceItem): Unit = performSuspending(__db,
      false, true) { _connection ->
    insertAdapterOfInvoiceItem.insert(_connection, item)
  }

  /**
   * Inserts the whole list inside one transaction. If any item fails, the exception rolls the
   * transaction back and none of the list is kept. An empty list writes nothing and does not fail.
   */
  public override suspend fun insertItems(items: List<InvoiceItem>): Unit = performSuspending(__db,
      false, true) { _connection ->
    insertAdapterOfInvoiceItem.insert(_connection, items)
  }

  /**
   * The count of changed rows that handle returns is dropped. An invoice whose key matches no row
   * therefore updates nothing and raises no error, and the caller cannot tell the difference.
   */
  public override suspend fun updateInvoice(invoice: InvoiceV2): Unit = performSuspending(__db, false,
      true) { _connection ->
    updateAdapterOfInvoiceV2.handle(_connection, invoice)
  }

  /**
   * Read-only and outside a transaction, because it is a single query. There is no deleted_at
   * filter here, so an invoice that has been soft-deleted is still returned by id.
   */
  public override suspend fun getInvoiceById(id: Long): InvoiceV2? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM invoices WHERE id = ?"
    // use closes the prepared statement when the block ends, both on return and on exception, so
    // each call leaves no open statement on the borrowed connection.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // Every column is looked up by name before the first step. If the invoices table lacks any
      // of these names, getColumnIndexOrThrow throws here, before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "is_draft")
      val _columnIndexOfFinancialYearId: Int = getColumnIndexOrThrow(_stmt, "financial_year_id")
      val _columnIndexOfInvoiceType: Int = getColumnIndexOrThrow(_stmt, "invoice_type")
      val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "total_price")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountUnitTotal: Int = getColumnIndexOrThrow(_stmt, "discount_unit_total")
      val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "total_count")
      val _columnIndexOfPayable: Int = getColumnIndexOrThrow(_stmt, "payable")
      val _columnIndexOfPayableRemaining: Int = getColumnIndexOrThrow(_stmt, "payable_remaining")
      val _columnIndexOfRecordAt: Int = getColumnIndexOrThrow(_stmt, "record_at")
      val _columnIndexOfVoucherId: Int = getColumnIndexOrThrow(_stmt, "voucher_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfPersonName: Int = getColumnIndexOrThrow(_stmt, "person_name")
      val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
      val _result: InvoiceV2?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIsDraft: Int
        // SQLite hands back integers as Long. Narrowing with toInt keeps only the low 32 bits,
        // which is enough as long as the stored value fits in an Int.
        _tmpIsDraft = _stmt.getLong(_columnIndexOfIsDraft).toInt()
        val _tmpFinancialYearId: Long?
        if (_stmt.isNull(_columnIndexOfFinancialYearId)) {
          _tmpFinancialYearId = null
        } else {
          _tmpFinancialYearId = _stmt.getLong(_columnIndexOfFinancialYearId)
        }
        val _tmpInvoiceType: Int
        _tmpInvoiceType = _stmt.getLong(_columnIndexOfInvoiceType).toInt()
        val _tmpPersonId: Long
        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCode: String
        // Code is read as text even though largestInvoiceV2NumberPlus1 casts it to an integer.
        // Code values are stored and returned as strings.
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        // Money and count fields are held as strings in the model. No arithmetic is done on them
        // in Kotlin; the totals are computed in SQL by updateAllCalculate.
        val _tmpTotalPrice: String
        _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountUnitTotal: String
        _tmpDiscountUnitTotal = _stmt.getText(_columnIndexOfDiscountUnitTotal)
        val _tmpTransport: String
        _tmpTransport = _stmt.getText(_columnIndexOfTransport)
        val _tmpTax: String
        _tmpTax = _stmt.getText(_columnIndexOfTax)
        val _tmpTotalCount: String
        _tmpTotalCount = _stmt.getText(_columnIndexOfTotalCount)
        val _tmpPayable: String
        _tmpPayable = _stmt.getText(_columnIndexOfPayable)
        val _tmpPayableRemaining: String
        _tmpPayableRemaining = _stmt.getText(_columnIndexOfPayableRemaining)
        val _tmpRecordAt: String?
        if (_stmt.isNull(_columnIndexOfRecordAt)) {
          _tmpRecordAt = null
        } else {
          _tmpRecordAt = _stmt.getText(_columnIndexOfRecordAt)
        }
        val _tmpVoucherId: Long?
        if (_stmt.isNull(_columnIndexOfVoucherId)) {
          _tmpVoucherId = null
        } else {
          _tmpVoucherId = _stmt.getLong(_columnIndexOfVoucherId)
        }
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: String
        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpPersonName: String?
        if (_stmt.isNull(_columnIndexOfPersonName)) {
          _tmpPersonName = null
        } else {
          _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
        }
        val _tmpVisitorId: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpVisitorId = null
        } else {
          _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
        }
        _result = InvoiceV2(
          id = _tmpId,
          isDraft = _tmpIsDraft,
          financialYearId = _tmpFinancialYearId,
          invoiceType = _tmpInvoiceType,
          personId = _tmpPersonId,
          categoryId = _tmpCategoryId,
          code = _tmpCode,
          description = _tmpDescription,
          totalPrice = _tmpTotalPrice,
          discount = _tmpDiscount,
          discountUnitTotal = _tmpDiscountUnitTotal,
          transport = _tmpTransport,
          tax = _tmpTax,
          totalCount = _tmpTotalCount,
          payable = _tmpPayable,
          payableRemaining = _tmpPayableRemaining,
          recordAt = _tmpRecordAt,
          voucherId = _tmpVoucherId,
          createdAt = _tmpCreatedAt,
          updatedAt = _tmpUpdatedAt,
          deletedAt = _tmpDeletedAt,
          personName = _tmpPersonName,
          visitorId = _tmpVisitorId,
        )
      } else {
        // Reached when the WHERE clause matched no row.
        _result = null
      }
      _result
    }
  }

  /**
   * Builds one invoice together with its person, its optional visitor, its receives and its item
   * rows. The first loop steps through all matching rows and records keys. The four fetch helpers
   * then fill their maps. After the statement is reset, only the first row is turned into the
   * result. Related lists are not filtered by deleted_at, so soft-deleted items appear in
   * invoiceItems.
   */
  public override suspend fun getInvoiceWithPersonById(id: Long): InvoiceWithPerson? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM invoices WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "is_draft")
      val _columnIndexOfFinancialYearId: Int = getColumnIndexOrThrow(_stmt, "financial_year_id")
      val _columnIndexOfInvoiceType: Int = getColumnIndexOrThrow(_stmt, "invoice_type")
      val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "total_price")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountUnitTotal: Int = getColumnIndexOrThrow(_stmt, "discount_unit_total")
      val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "total_count")
      val _columnIndexOfPayable: Int = getColumnIndexOrThrow(_stmt, "payable")
      val _columnIndexOfPayableRemaining: Int = getColumnIndexOrThrow(_stmt, "payable_remaining")
      val _columnIndexOfRecordAt: Int = getColumnIndexOrThrow(_stmt, "record_at")
      val _columnIndexOfVoucherId: Int = getColumnIndexOrThrow(_stmt, "voucher_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfPersonName: Int = getColumnIndexOrThrow(_stmt, "person_name")
      val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
      // The person and visitor maps share one fetch helper, and both start with null values that
      // the helper replaces with Customer objects. The receive and item maps are keyed by invoice
      // id and hold empty lists, which the helpers fill in place.
      val _collectionPerson: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionReceive: LongSparseArray<MutableList<Receive>> = LongSparseArray<MutableList<Receive>>()
      val _collectionInvoiceItems: LongSparseArray<MutableList<InvoiceItem>> =
          LongSparseArray<MutableList<InvoiceItem>>()
      // First pass. It only gathers keys, so the column values read here are not kept.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPersonId)
        _collectionPerson.put(_tmpKey, null)
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        // A NULL visitor_id adds no key. That invoice then gets a null visitor in the second pass
        // without any lookup.
        if (_tmpKey_1 != null) {
          _collectionVisitor.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        // The containsKey guard keeps an existing list from being replaced if the same invoice id
        // comes up twice.
        if (!_collectionReceive.containsKey(_tmpKey_2)) {
          _collectionReceive.put(_tmpKey_2, mutableListOf<Receive>())
        }
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        if (!_collectionInvoiceItems.containsKey(_tmpKey_3)) {
          _collectionInvoiceItems.put(_tmpKey_3, mutableListOf<InvoiceItem>())
        }
      }
      // reset rewinds the statement so the second pass reads the same rows again. The bound id
      // stays bound, so no rebinding is needed.
      _stmt.reset()
      // All four maps must be filled before the second pass, because that pass only reads from
      // them. Person and visitor keys go to tb_customer in separate queries, even when a person id
      // and a visitor id are the same.
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionPerson)
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionVisitor)
      __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection,
          _collectionReceive)
      __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection,
          _collectionInvoiceItems)
      val _result: InvoiceWithPerson?
      if (_stmt.step()) {
        val _tmpInvoiceV2: InvoiceV2
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIsDraft: Int
        _tmpIsDraft = _stmt.getLong(_columnIndexOfIsDraft).toInt()
        val _tmpFinancialYearId: Long?
        if (_stmt.isNull(_columnIndexOfFinancialYearId)) {
          _tmpFinancialYearId = null
        } else {
          _tmpFinancialYearId = _stmt.getLong(_columnIndexOfFinancialYearId)
        }
        val _tmpInvoiceType: Int
        _tmpInvoiceType = _stmt.getLong(_columnIndexOfInvoiceType).toInt()
        val _tmpPersonId: Long
        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpTotalPrice: String
        _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountUnitTotal: String
        _tmpDiscountUnitTotal = _stmt.getText(_columnIndexOfDiscountUnitTotal)
        val _tmpTransport: String
        _tmpTransport = _stmt.getText(_columnIndexOfTransport)
        val _tmpTax: String
        _tmpTax = _stmt.getText(_columnIndexOfTax)
        val _tmpTotalCount: String
        _tmpTotalCount = _stmt.getText(_columnIndexOfTotalCount)
        val _tmpPayable: String
        _tmpPayable = _stmt.getText(_columnIndexOfPayable)
        val _tmpPayableRemaining: String
        _tmpPayableRemaining = _stmt.getText(_columnIndexOfPayableRemaining)
        val _tmpRecordAt: String?
        if (_stmt.isNull(_columnIndexOfRecordAt)) {
          _tmpRecordAt = null
        } else {
          _tmpRecordAt = _stmt.getText(_columnIndexOfRecordAt)
        }
        val _tmpVoucherId: Long?
        if (_stmt.isNull(_columnIndexOfVoucherId)) {
          _tmpVoucherId = null
        } else {
          _tmpVoucherId = _stmt.getLong(_columnIndexOfVoucherId)
        }
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: String
        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpPersonName: String?
        if (_stmt.isNull(_columnIndexOfPersonName)) {
          _tmpPersonName = null
        } else {
          _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
        }
        val _tmpVisitorId: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpVisitorId = null
        } else {
          _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
        }
        _tmpInvoiceV2 =
            InvoiceV2(_tmpId,_tmpIsDraft,_tmpFinancialYearId,_tmpInvoiceType,_tmpPersonId,_tmpCategoryId,_tmpCode,_tmpDescription,_tmpTotalPrice,_tmpDiscount,_tmpDiscountUnitTotal,_tmpTransport,_tmpTax,_tmpTotalCount,_tmpPayable,_tmpPayableRemaining,_tmpRecordAt,_tmpVoucherId,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpPersonName,_tmpVisitorId)
        // The lookup gives null when no tb_customer row has c_id equal to person_id, because the
        // placeholder null put in the first pass is never replaced.
        val _tmpPerson: Customer?
        _tmpPerson = _collectionPerson.get(_stmt.getLong(_columnIndexOfPersonId))
        val _tmpVisitor: Customer?
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        if (_tmpKey_1 != null) {
          _tmpVisitor = _collectionVisitor.get(_tmpKey_1)
        } else {
          _tmpVisitor = null
        }
        val _tmpReceiveCollection: MutableList<Receive>
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        // checkNotNull cannot fail here. The first pass created an empty list for every invoice id
        // the second pass can meet, and an invoice with no receives keeps that empty list.
        _tmpReceiveCollection = checkNotNull(_collectionReceive.get(_tmpKey_2))
        val _tmpInvoiceItemsCollection: MutableList<InvoiceItem>
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        _tmpInvoiceItemsCollection = checkNotNull(_collectionInvoiceItems.get(_tmpKey_3))
        // Named arguments pin each list to its parameter. This matters because getInvoice builds
        // the same type positionally, with receive before invoiceItems.
        _result = InvoiceWithPerson(invoiceV2=_tmpInvoiceV2,person=_tmpPerson,visitor=_tmpVisitor,receive=_tmpReceiveCollection,invoiceItems=_tmpInvoiceItemsCollection)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Runs on the calling thread and blocks it. It reads inside a transaction, so the item query and
   * the product query see the same database state. Only items with a NULL deleted_at are returned,
   * ordered by sort, each with its product attached.
   */
  public override fun getInvoiceRowsWithPrd(invoiceId: Int): List<InvoiceItemWithProduct> =
      performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * from invoice_items where deleted_at is null and invoice_id =? order by sort"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Int parameter is widened to Long for binding, so every Int invoice id binds unchanged.
      _stmt.bindLong(_argIndex, invoiceId.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIeId: Int = getColumnIndexOrThrow(_stmt, "ie_id")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "invoice_id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
      val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "product_name")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfPriceSum: Int = getColumnIndexOrThrow(_stmt, "price_sum")
      val _columnIndexOfCoefficient: Int = getColumnIndexOrThrow(_stmt, "coefficient")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountSum: Int = getColumnIndexOrThrow(_stmt, "discount_sum")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unit_id")
      val _columnIndexOfUnitName: Int = getColumnIndexOrThrow(_stmt, "unit_name")
      val _columnIndexOfSubUnitId: Int = getColumnIndexOrThrow(_stmt, "sub_unit_id")
      val _columnIndexOfSubUnitName: Int = getColumnIndexOrThrow(_stmt, "sub_unit_name")
      val _columnIndexOfStockApply: Int = getColumnIndexOrThrow(_stmt, "stock_apply")
      val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfUnitPriceWDiscount: Int = getColumnIndexOrThrow(_stmt, "unit_price_w_discount")
      // Keyed by product_id. Each value starts as null and becomes a Product once the fetch helper
      // finds a tb_product row with that id.
      val _collectionProduct: LongSparseArray<Product?> = LongSparseArray<Product?>()
      while (_stmt.step()) {
        val _tmpKey: Long?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_columnIndexOfProductId)
        }
        // Items with no product_id add no key. They end up with a null product and cause no
        // lookup.
        if (_tmpKey != null) {
          _collectionProduct.put(_tmpKey, null)
        }
      }
      // Rewinds for the second pass after the keys have been collected. The product fetch below
      // runs on its own statement, so this one keeps its bound invoice id.
      _stmt.reset()
      __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection,
          _collectionProduct)
      // Second pass. Unlike the single-object readers, every row becomes an item, in the ORDER BY
      // sort order of the query.
      val _result: MutableList<InvoiceItemWithProduct> = mutableListOf()
      while (_stmt.step()) {
        val _item: InvoiceItemWithProduct
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIeId: Long?
        if (_stmt.isNull(_columnIndexOfIeId)) {
          _tmpIeId = null
        } else {
          _tmpIeId = _stmt.getLong(_columnIndexOfIeId)
        }
        val _tmpInvoiceId: Long
        _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId)
        val _tmpProductId: Long?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        }
        val _tmpProductName: String
        _tmpProductName = _stmt.getText(_columnIndexOfProductName)
        val _tmpPrice: String
        _tmpPrice = _stmt.getText(_columnIndexOfPrice)
        val _tmpPriceSum: String
        _tmpPriceSum = _stmt.getText(_columnIndexOfPriceSum)
        val _tmpCoefficient: Double
        _tmpCoefficient = _stmt.getDouble(_columnIndexOfCoefficient)
        val _tmpCount: String
        _tmpCount = _stmt.getText(_columnIndexOfCount)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountSum: String
        _tmpDiscountSum = _stmt.getText(_columnIndexOfDiscountSum)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpUnitId: Long?
        if (_stmt.isNull(_columnIndexOfUnitId)) {
          _tmpUnitId = null
        } else {
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
        }
        val _tmpUnitName: String
        _tmpUnitName = _stmt.getText(_columnIndexOfUnitName)
        val _tmpSubUnitId: Long?
        if (_stmt.isNull(_columnIndexOfSubUnitId)) {
          _tmpSubUnitId = null
        } else {
          _tmpSubUnitId = _stmt.getLong(_columnIndexOfSubUnitId)
        }
        val _tmpSubUnitName: String?
        if (_stmt.isNull(_columnIndexOfSubUnitName)) {
          _tmpSubUnitName = null
        } else {
          _tmpSubUnitName = _stmt.getText(_columnIndexOfSubUnitName)
        }
        val _tmpStockApply: Int
        _tmpStockApply = _stmt.getLong(_columnIndexOfStockApply).toInt()
        val _tmpIsTrash: Int
        _tmpIsTrash = _stmt.getLong(_columnIndexOfIsTrash).toInt()
        val _tmpTax: String?
        if (_stmt.isNull(_columnIndexOfTax)) {
          _tmpTax = null
        } else {
          _tmpTax = _stmt.getText(_columnIndexOfTax)
        }
        val _tmpTaxPercent: Double?
        if (_stmt.isNull(_columnIndexOfTaxPercent)) {
          _tmpTaxPercent = null
        } else {
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
        }
        val _tmpCreatedAt: String?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        }
        val _tmpUpdatedAt: String?
        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null
        } else {
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        }
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpSort: Int?
        if (_stmt.isNull(_columnIndexOfSort)) {
          _tmpSort = null
        } else {
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        }
        val _tmpWeight: Double?
        if (_stmt.isNull(_columnIndexOfWeight)) {
          _tmpWeight = null
        } else {
          _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
        }
        val _tmpUnitPriceWDiscount: String
        _tmpUnitPriceWDiscount = _stmt.getText(_columnIndexOfUnitPriceWDiscount)
        val _tmpProductCollection: Product?
        if (_tmpProductId != null) {
          // A product id with no matching tb_product row still maps to null, so product can be
          // null even when productId is set.
          _tmpProductCollection = _collectionProduct.get(_tmpProductId)
        } else {
          _tmpProductCollection = null
        }
        _item =
            InvoiceItemWithProduct(id=_tmpId,ieId=_tmpIeId,invoiceId=_tmpInvoiceId,productId=_tmpProductId,productName=_tmpProductName,price=_tmpPrice,priceSum=_tmpPriceSum,coefficient=_tmpCoefficient,count=_tmpCount,discount=_tmpDiscount,discountSum=_tmpDiscountSum,description=_tmpDescription,unitId=_tmpUnitId,unitName=_tmpUnitName,subUnitId=_tmpSubUnitId,subUnitName=_tmpSubUnitName,stockApply=_tmpStockApply,isTrash=_tmpIsTrash,tax=_tmpTax,taxPercent=_tmpTaxPercent,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt,deletedAt=_tmpDeletedAt,sort=_tmpSort,weight=_tmpWeight,unitPriceWDiscount=_tmpUnitPriceWDiscount,product=_tmpProductCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Read-only and outside a transaction. Unlike getInvoiceRowsWithPrd, soft-deleted items are
   * included. Rows are ordered by sort and then id. In ascending order SQLite puts NULL first, so
   * sort values (2, NULL, 1) come back as NULL, 1, 2, and equal sort values fall back to ascending
   * id.
   */
  public override suspend fun getItemsByInvoiceId(invoiceId: Long): List<InvoiceItem> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM invoice_items WHERE invoice_id = ? ORDER BY sort ASC, id ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, invoiceId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIeId: Int = getColumnIndexOrThrow(_stmt, "ie_id")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "invoice_id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
      val _columnIndexOfProductName: Int = getColumnIndexOrThrow(_stmt, "product_name")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfPriceSum: Int = getColumnIndexOrThrow(_stmt, "price_sum")
      val _columnIndexOfCoefficient: Int = getColumnIndexOrThrow(_stmt, "coefficient")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountSum: Int = getColumnIndexOrThrow(_stmt, "discount_sum")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unit_id")
      val _columnIndexOfUnitName: Int = getColumnIndexOrThrow(_stmt, "unit_name")
      val _columnIndexOfSubUnitId: Int = getColumnIndexOrThrow(_stmt, "sub_unit_id")
      val _columnIndexOfSubUnitName: Int = getColumnIndexOrThrow(_stmt, "sub_unit_name")
      val _columnIndexOfStockApply: Int = getColumnIndexOrThrow(_stmt, "stock_apply")
      val _columnIndexOfIsTrash: Int = getColumnIndexOrThrow(_stmt, "is_trash")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTaxPercent: Int = getColumnIndexOrThrow(_stmt, "tax_percent")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfUnitPriceWDiscount: Int = getColumnIndexOrThrow(_stmt, "unit_price_w_discount")
      // Plain InvoiceItem rows with no product lookup, so this method needs one query only.
      val _result: MutableList<InvoiceItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: InvoiceItem
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIeId: Long?
        if (_stmt.isNull(_columnIndexOfIeId)) {
          _tmpIeId = null
        } else {
          _tmpIeId = _stmt.getLong(_columnIndexOfIeId)
        }
        val _tmpInvoiceId: Long
        _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId)
        val _tmpProductId: Long?
        if (_stmt.isNull(_columnIndexOfProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
        }
        val _tmpProductName: String
        _tmpProductName = _stmt.getText(_columnIndexOfProductName)
        val _tmpPrice: String
        _tmpPrice = _stmt.getText(_columnIndexOfPrice)
        val _tmpPriceSum: String
        _tmpPriceSum = _stmt.getText(_columnIndexOfPriceSum)
        val _tmpCoefficient: Double
        _tmpCoefficient = _stmt.getDouble(_columnIndexOfCoefficient)
        val _tmpCount: String
        _tmpCount = _stmt.getText(_columnIndexOfCount)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountSum: String
        _tmpDiscountSum = _stmt.getText(_columnIndexOfDiscountSum)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpUnitId: Long?
        if (_stmt.isNull(_columnIndexOfUnitId)) {
          _tmpUnitId = null
        } else {
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
        }
        val _tmpUnitName: String
        _tmpUnitName = _stmt.getText(_columnIndexOfUnitName)
        val _tmpSubUnitId: Long?
        if (_stmt.isNull(_columnIndexOfSubUnitId)) {
          _tmpSubUnitId = null
        } else {
          _tmpSubUnitId = _stmt.getLong(_columnIndexOfSubUnitId)
        }
        val _tmpSubUnitName: String?
        if (_stmt.isNull(_columnIndexOfSubUnitName)) {
          _tmpSubUnitName = null
        } else {
          _tmpSubUnitName = _stmt.getText(_columnIndexOfSubUnitName)
        }
        val _tmpStockApply: Int
        _tmpStockApply = _stmt.getLong(_columnIndexOfStockApply).toInt()
        val _tmpIsTrash: Int
        _tmpIsTrash = _stmt.getLong(_columnIndexOfIsTrash).toInt()
        val _tmpTax: String?
        if (_stmt.isNull(_columnIndexOfTax)) {
          _tmpTax = null
        } else {
          _tmpTax = _stmt.getText(_columnIndexOfTax)
        }
        val _tmpTaxPercent: Double?
        if (_stmt.isNull(_columnIndexOfTaxPercent)) {
          _tmpTaxPercent = null
        } else {
          _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
        }
        val _tmpCreatedAt: String?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        }
        val _tmpUpdatedAt: String?
        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null
        } else {
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        }
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpSort: Int?
        if (_stmt.isNull(_columnIndexOfSort)) {
          _tmpSort = null
        } else {
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        }
        val _tmpWeight: Double?
        if (_stmt.isNull(_columnIndexOfWeight)) {
          _tmpWeight = null
        } else {
          _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
        }
        val _tmpUnitPriceWDiscount: String
        _tmpUnitPriceWDiscount = _stmt.getText(_columnIndexOfUnitPriceWDiscount)
        _item =
            InvoiceItem(id=_tmpId,ieId=_tmpIeId,invoiceId=_tmpInvoiceId,productId=_tmpProductId,productName=_tmpProductName,price=_tmpPrice,priceSum=_tmpPriceSum,coefficient=_tmpCoefficient,count=_tmpCount,discount=_tmpDiscount,discountSum=_tmpDiscountSum,description=_tmpDescription,unitId=_tmpUnitId,unitName=_tmpUnitName,subUnitId=_tmpSubUnitId,subUnitName=_tmpSubUnitName,stockApply=_tmpStockApply,isTrash=_tmpIsTrash,tax=_tmpTax,taxPercent=_tmpTaxPercent,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt,deletedAt=_tmpDeletedAt,sort=_tmpSort,weight=_tmpWeight,unitPriceWDiscount=_tmpUnitPriceWDiscount)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Looks up a non-deleted invoice by code and invoice_type and attaches its person, visitor, item
   * rows and receives. Code is bound as a number here, while it is stored and read back as text.
   * Reading happens inside a transaction, so the four relation queries and the main query see one
   * state.
   */
  public override fun getInvoiceByNumber(code: Long, invoiceType: Int): InvoiceV2WithRowsAndReceives? =
      performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * from invoices where deleted_at is null AND code =? AND invoice_type=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Parameters bind by position. Index 1 is the code placeholder and index 2 is the
      // invoice_type placeholder, in the order they appear in the SQL.
      _stmt.bindLong(_argIndex, code)
      _argIndex = 2
      _stmt.bindLong(_argIndex, invoiceType.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "is_draft")
      val _columnIndexOfFinancialYearId: Int = getColumnIndexOrThrow(_stmt, "financial_year_id")
      val _columnIndexOfInvoiceType: Int = getColumnIndexOrThrow(_stmt, "invoice_type")
      val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "total_price")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountUnitTotal: Int = getColumnIndexOrThrow(_stmt, "discount_unit_total")
      val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "total_count")
      val _columnIndexOfPayable: Int = getColumnIndexOrThrow(_stmt, "payable")
      val _columnIndexOfPayableRemaining: Int = getColumnIndexOrThrow(_stmt, "payable_remaining")
      val _columnIndexOfRecordAt: Int = getColumnIndexOrThrow(_stmt, "record_at")
      val _columnIndexOfVoucherId: Int = getColumnIndexOrThrow(_stmt, "voucher_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfPersonName: Int = getColumnIndexOrThrow(_stmt, "person_name")
      val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
      val _collectionPerson: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceItem>> =
          LongSparseArray<MutableList<InvoiceItem>>()
      val _collectionReceive: LongSparseArray<MutableList<Receive>> = LongSparseArray<MutableList<Receive>>()
      // Keys are collected from every matching row, even though only the first row becomes the
      // result. If codes repeat within a type, the relations of the other matches are fetched and
      // then dropped.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPersonId)
        _collectionPerson.put(_tmpKey, null)
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        if (_tmpKey_1 != null) {
          _collectionVisitor.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        if (!_collectionInvoiceRows.containsKey(_tmpKey_2)) {
          _collectionInvoiceRows.put(_tmpKey_2, mutableListOf<InvoiceItem>())
        }
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        if (!_collectionReceive.containsKey(_tmpKey_3)) {
          _collectionReceive.put(_tmpKey_3, mutableListOf<Receive>())
        }
      }
      _stmt.reset()
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionPerson)
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionVisitor)
      __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection,
          _collectionInvoiceRows)
      __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection,
          _collectionReceive)
      val _result: InvoiceV2WithRowsAndReceives?
      if (_stmt.step()) {
        val _tmpInvoiceV2: InvoiceV2
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIsDraft: Int
        _tmpIsDraft = _stmt.getLong(_columnIndexOfIsDraft).toInt()
        val _tmpFinancialYearId: Long?
        if (_stmt.isNull(_columnIndexOfFinancialYearId)) {
          _tmpFinancialYearId = null
        } else {
          _tmpFinancialYearId = _stmt.getLong(_columnIndexOfFinancialYearId)
        }
        val _tmpInvoiceType: Int
        _tmpInvoiceType = _stmt.getLong(_columnIndexOfInvoiceType).toInt()
        val _tmpPersonId: Long
        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpTotalPrice: String
        _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountUnitTotal: String
        _tmpDiscountUnitTotal = _stmt.getText(_columnIndexOfDiscountUnitTotal)
        val _tmpTransport: String
        _tmpTransport = _stmt.getText(_columnIndexOfTransport)
        val _tmpTax: String
        _tmpTax = _stmt.getText(_columnIndexOfTax)
        val _tmpTotalCount: String
        _tmpTotalCount = _stmt.getText(_columnIndexOfTotalCount)
        val _tmpPayable: String
        _tmpPayable = _stmt.getText(_columnIndexOfPayable)
        val _tmpPayableRemaining: String
        _tmpPayableRemaining = _stmt.getText(_columnIndexOfPayableRemaining)
        val _tmpRecordAt: String?
        if (_stmt.isNull(_columnIndexOfRecordAt)) {
          _tmpRecordAt = null
        } else {
          _tmpRecordAt = _stmt.getText(_columnIndexOfRecordAt)
        }
        val _tmpVoucherId: Long?
        if (_stmt.isNull(_columnIndexOfVoucherId)) {
          _tmpVoucherId = null
        } else {
          _tmpVoucherId = _stmt.getLong(_columnIndexOfVoucherId)
        }
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: String
        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpPersonName: String?
        if (_stmt.isNull(_columnIndexOfPersonName)) {
          _tmpPersonName = null
        } else {
          _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
        }
        val _tmpVisitorId: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpVisitorId = null
        } else {
          _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
        }
        _tmpInvoiceV2 =
            InvoiceV2(_tmpId,_tmpIsDraft,_tmpFinancialYearId,_tmpInvoiceType,_tmpPersonId,_tmpCategoryId,_tmpCode,_tmpDescription,_tmpTotalPrice,_tmpDiscount,_tmpDiscountUnitTotal,_tmpTransport,_tmpTax,_tmpTotalCount,_tmpPayable,_tmpPayableRemaining,_tmpRecordAt,_tmpVoucherId,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpPersonName,_tmpVisitorId)
        val _tmpPerson: Customer?
        _tmpPerson = _collectionPerson.get(_stmt.getLong(_columnIndexOfPersonId))
        val _tmpVisitor: Customer?
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        if (_tmpKey_1 != null) {
          _tmpVisitor = _collectionVisitor.get(_tmpKey_1)
        } else {
          _tmpVisitor = null
        }
        val _tmpInvoiceRowsCollection: MutableList<InvoiceItem>
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        // Safe to assert, because the first pass created an empty list for this id. An invoice
        // with no rows or receives gets empty lists, not null.
        _tmpInvoiceRowsCollection = checkNotNull(_collectionInvoiceRows.get(_tmpKey_2))
        val _tmpReceiveCollection: MutableList<Receive>
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        _tmpReceiveCollection = checkNotNull(_collectionReceive.get(_tmpKey_3))
        // The arguments are positional: the item rows come before the receives here. This is the
        // reverse of InvoiceWithPerson in getInvoice, so swapping the order would put lists into
        // the wrong fields.
        _result = InvoiceV2WithRowsAndReceives(_tmpInvoiceV2,_tmpPerson,_tmpVisitor,_tmpInvoiceRowsCollection,_tmpReceiveCollection)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Gives the next free numeric code for one invoice type among non-deleted invoices. Codes are
   * cast to INTEGER before max, so with codes "7", "12" and "3" the result is 13 rather than the
   * text maximum "7" plus one. When no invoice matches, max is NULL, ifnull turns it into 0, and
   * the result is "1".
   */
  public override fun largestInvoiceV2NumberPlus1(invoiceType: Int): String = performBlocking(__db,
      true, true) { _connection ->
    val _sql: String = "SELECT ifnull(max(CAST ( code AS INTEGER)),0)+1 as maxID FROM invoices WHERE invoice_type=? and deleted_at is null"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, invoiceType.toLong())
      val _result: String
      // An aggregate query without GROUP BY yields exactly one row, so the error branch is not
      // reached for this SQL.
      if (_stmt.step()) {
        val _tmp: String
        // The integer result of the expression is read with getText, which returns its decimal
        // text form, such as "13".
        _tmp = _stmt.getText(0)
        _result = _tmp
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
      }
      _result
    }
  }

  /**
   * Counts the non-deleted invoices of every type. It reads outside a transaction because it runs
   * one statement.
   */
  public override fun countAllInvoice(): Long = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT count(id)  as cnt FROM  invoices where deleted_at is null"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long
      // The count aggregate returns one row even on an empty table, with the value 0. The 0L
      // fallback only mirrors that.
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    }
  }

  /**
   * Returns every non-deleted invoice of one person, each with its person, visitor, item rows and
   * receives. There is no ORDER BY, so the list order is whatever SQLite produces. The item rows
   * inside each invoice are not filtered by deleted_at.
   */
  public override fun getInvoiceByPersonId(personID: Long): List<InvoiceV2WithRowsAndReceives> =
      performBlocking(__db, true, true) { _connection ->
    val _sql: String = "Select * from invoices  WHERE deleted_at is null AND person_id=? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, personID)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsDraft: Int = getColumnIndexOrThrow(_stmt, "is_draft")
      val _columnIndexOfFinancialYearId: Int = getColumnIndexOrThrow(_stmt, "financial_year_id")
      val _columnIndexOfInvoiceType: Int = getColumnIndexOrThrow(_stmt, "invoice_type")
      val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "total_price")
      val _columnIndexOfDiscount: Int = getColumnIndexOrThrow(_stmt, "discount")
      val _columnIndexOfDiscountUnitTotal: Int = getColumnIndexOrThrow(_stmt, "discount_unit_total")
      val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
      val _columnIndexOfTax: Int = getColumnIndexOrThrow(_stmt, "tax")
      val _columnIndexOfTotalCount: Int = getColumnIndexOrThrow(_stmt, "total_count")
      val _columnIndexOfPayable: Int = getColumnIndexOrThrow(_stmt, "payable")
      val _columnIndexOfPayableRemaining: Int = getColumnIndexOrThrow(_stmt, "payable_remaining")
      val _columnIndexOfRecordAt: Int = getColumnIndexOrThrow(_stmt, "record_at")
      val _columnIndexOfVoucherId: Int = getColumnIndexOrThrow(_stmt, "voucher_id")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deleted_at")
      val _columnIndexOfPersonName: Int = getColumnIndexOrThrow(_stmt, "person_name")
      val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
      val _collectionPerson: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
      val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceItem>> =
          LongSparseArray<MutableList<InvoiceItem>>()
      val _collectionReceive: LongSparseArray<MutableList<Receive>> = LongSparseArray<MutableList<Receive>>()
      // First pass over all of the person's invoices. The person map ends up with a single key
      // here, since every row shares the same person_id.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfPersonId)
        _collectionPerson.put(_tmpKey, null)
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        if (_tmpKey_1 != null) {
          _collectionVisitor.put(_tmpKey_1, null)
        }
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        if (!_collectionInvoiceRows.containsKey(_tmpKey_2)) {
          _collectionInvoiceRows.put(_tmpKey_2, mutableListOf<InvoiceItem>())
        }
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        if (!_collectionReceive.containsKey(_tmpKey_3)) {
          _collectionReceive.put(_tmpKey_3, mutableListOf<Receive>())
        }
      }
      // Rewinds the statement so the second pass can build one result per row. The bound person id
      // is kept.
      _stmt.reset()
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionPerson)
      __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
          _collectionVisitor)
      __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection,
          _collectionInvoiceRows)
      __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection,
          _collectionReceive)
      val _result: MutableList<InvoiceV2WithRowsAndReceives> = mutableListOf()
      // Unlike getInvoiceByNumber, every row becomes an item, so relation data fetched in the
      // first pass is used for all rows.
      while (_stmt.step()) {
        val _item: InvoiceV2WithRowsAndReceives
        val _tmpInvoiceV2: InvoiceV2
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpIsDraft: Int
        _tmpIsDraft = _stmt.getLong(_columnIndexOfIsDraft).toInt()
        val _tmpFinancialYearId: Long?
        if (_stmt.isNull(_columnIndexOfFinancialYearId)) {
          _tmpFinancialYearId = null
        } else {
          _tmpFinancialYearId = _stmt.getLong(_columnIndexOfFinancialYearId)
        }
        val _tmpInvoiceType: Int
        _tmpInvoiceType = _stmt.getLong(_columnIndexOfInvoiceType).toInt()
        val _tmpPersonId: Long
        _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpTotalPrice: String
        _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
        val _tmpDiscount: String
        _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
        val _tmpDiscountUnitTotal: String
        _tmpDiscountUnitTotal = _stmt.getText(_columnIndexOfDiscountUnitTotal)
        val _tmpTransport: String
        _tmpTransport = _stmt.getText(_columnIndexOfTransport)
        val _tmpTax: String
        _tmpTax = _stmt.getText(_columnIndexOfTax)
        val _tmpTotalCount: String
        _tmpTotalCount = _stmt.getText(_columnIndexOfTotalCount)
        val _tmpPayable: String
        _tmpPayable = _stmt.getText(_columnIndexOfPayable)
        val _tmpPayableRemaining: String
        _tmpPayableRemaining = _stmt.getText(_columnIndexOfPayableRemaining)
        val _tmpRecordAt: String?
        if (_stmt.isNull(_columnIndexOfRecordAt)) {
          _tmpRecordAt = null
        } else {
          _tmpRecordAt = _stmt.getText(_columnIndexOfRecordAt)
        }
        val _tmpVoucherId: Long?
        if (_stmt.isNull(_columnIndexOfVoucherId)) {
          _tmpVoucherId = null
        } else {
          _tmpVoucherId = _stmt.getLong(_columnIndexOfVoucherId)
        }
        val _tmpCreatedAt: String
        _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: String
        _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
        val _tmpDeletedAt: String?
        if (_stmt.isNull(_columnIndexOfDeletedAt)) {
          _tmpDeletedAt = null
        } else {
          _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
        }
        val _tmpPersonName: String?
        if (_stmt.isNull(_columnIndexOfPersonName)) {
          _tmpPersonName = null
        } else {
          _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
        }
        val _tmpVisitorId: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpVisitorId = null
        } else {
          _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
        }
        _tmpInvoiceV2 =
            InvoiceV2(_tmpId,_tmpIsDraft,_tmpFinancialYearId,_tmpInvoiceType,_tmpPersonId,_tmpCategoryId,_tmpCode,_tmpDescription,_tmpTotalPrice,_tmpDiscount,_tmpDiscountUnitTotal,_tmpTransport,_tmpTax,_tmpTotalCount,_tmpPayable,_tmpPayableRemaining,_tmpRecordAt,_tmpVoucherId,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpPersonName,_tmpVisitorId)
        val _tmpPerson: Customer?
        _tmpPerson = _collectionPerson.get(_stmt.getLong(_columnIndexOfPersonId))
        val _tmpVisitor: Customer?
        val _tmpKey_1: Long?
        if (_stmt.isNull(_columnIndexOfVisitorId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
        }
        if (_tmpKey_1 != null) {
          _tmpVisitor = _collectionVisitor.get(_tmpKey_1)
        } else {
          _tmpVisitor = null
        }
        val _tmpInvoiceRowsCollection: MutableList<InvoiceItem>
        val _tmpKey_2: Long
        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
        _tmpInvoiceRowsCollection = checkNotNull(_collectionInvoiceRows.get(_tmpKey_2))
        val _tmpReceiveCollection: MutableList<Receive>
        val _tmpKey_3: Long
        _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
        _tmpReceiveCollection = checkNotNull(_collectionReceive.get(_tmpKey_3))
        _item =
            InvoiceV2WithRowsAndReceives(_tmpInvoiceV2,_tmpPerson,_tmpVisitor,_tmpInvoiceRowsCollection,_tmpReceiveCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Soft-deletes by stamping deleted_at on every item of the invoice, including items already
   * stamped, whose earlier timestamp is overwritten. The invoice row itself is left alone, and the
   * stored totals stay as they were until updateAllCalculate runs.
   */
  public override suspend fun deleteItemsByInvoiceId(invoiceId: Long, dateTime: String):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoice_items SET deleted_at = ? WHERE invoice_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, dateTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, invoiceId)
      _stmt.step()
    }
  }

  /**
   * Soft-deletes one item by id. Stored invoice totals keep counting it until updateAllCalculate
   * recomputes them, because that recompute skips rows whose deleted_at is set.
   */
  public override suspend fun deleteItemsById(id: Long, dateTime: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoice_items SET deleted_at = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, dateTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Stamps only the invoice row. Its items keep a NULL deleted_at unless deleteItemsByInvoiceId is
   * also called, so getInvoiceRowsWithPrd would still return them for this invoice id.
   */
  public override suspend fun deleteInvoiceById(id: Long, dateTime: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoices SET deleted_at = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, dateTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Stamps the items of every invoice of the person. The subquery does not check deleted_at on
   * invoices, so it reaches invoices already deleted as well. This method and
   * deleteInvoiceByPersonID can therefore run in either order.
   */
  public override suspend fun deleteInvoiceRowsByPersonID(id: Long?, dateTime: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoice_items SET deleted_at = ? WHERE invoice_id IN (SELECT id FROM invoices WHERE person_id=?)"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, dateTime)
      _argIndex = 2
      // Binding NULL makes the subquery test person_id = NULL. In SQL that comparison is never
      // true, so a null id updates no rows and raises no error.
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, id)
      }
      _stmt.step()
    }
  }

  /**
   * Stamps all invoices of the person, overwriting any earlier deleted_at. A null id binds NULL,
   * matches nothing and leaves the table unchanged.
   */
  public override suspend fun deleteInvoiceByPersonID(id: Long?, dateTime: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoices SET deleted_at = ? WHERE person_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, dateTime)
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, id)
      }
      _stmt.step()
    }
  }

  /**
   * Writes only payable_remaining and updated_at. The value is stored exactly as the caller passes
   * it, with nothing recomputed. A later updateAllCalculate replaces it with its own figure
   * derived from items and receives.
   */
  public override suspend fun updateInvoiceRemaining(
    id: Long,
    payableRemaining: String,
    datetime: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "update invoices set payable_remaining = ?,updated_at=?  WHERE id=? "
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, payableRemaining)
      _argIndex = 2
      _stmt.bindText(_argIndex, datetime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Recomputes the stored totals of every non-deleted invoice in one statement, counting only
   * items with a NULL deleted_at. For example, take items with price_sum 100 and 50, discount_sum
   * 5 and 0, count 2 and 3, plus tax 9, transport 10, discount 4 and receives of 60. The result is
   * total_price 150, discount_unit_total 5, total_count 5, payable 150+9+10-4 = 165 and
   * payable_remaining 165-60 = 105. Receives are summed without any status filter.
   */
  public override suspend fun updateAllCalculate(datetime: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE invoices SET total_price = (SELECT IFNULL(SUM(price_sum), 0) FROM invoice_items WHERE deleted_at is null AND invoice_id = invoices.id), discount_unit_total = (SELECT IFNULL(SUM(discount_sum), 0) FROM invoice_items WHERE deleted_at is null AND invoice_id = invoices.id), total_count = (SELECT IFNULL(SUM(count), 0) FROM invoice_items WHERE deleted_at is null AND invoice_id = invoices.id), payable = ((SELECT IFNULL(SUM(price_sum), 0) FROM invoice_items WHERE deleted_at is null AND invoice_id = invoices.id) + tax + transport - discount), payable_remaining = (((SELECT IFNULL(SUM(price_sum), 0) FROM invoice_items WHERE deleted_at is null AND invoice_id = invoices.id) + tax + transport - discount) - (SELECT IFNULL(SUM(rcv_price), 0) FROM tb_revice WHERE rcv_invoice_id = invoices.id)), updated_at = ? WHERE deleted_at is null"
    // One statement updates all invoices, and the transaction from performSuspending makes the
    // change apply as a whole or not at all. Invoices with no items get 0 for each SUM through
    // IFNULL.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The same timestamp goes into updated_at on every affected invoice.
      _stmt.bindText(_argIndex, datetime)
      _stmt.step()
    }
  }

  /**
   * Runs a caller-built query and runs it again whenever tb_customer, tb_revice, invoice_items or
   * invoices changes. Changes to any other table do not cause a new emission. Columns are looked
   * up by name, so the query must select them under these names.
   */
  public override fun getInvoice(query: SimpleSQLiteQuery): Flow<List<InvoiceWithPerson>> {
    // The SQL text and bindings are taken from the caller's query once, when the Flow is created.
    // Each re-run reuses this snapshot, so later changes to the query object do not reach the
    // Flow.
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // The first argument, false, means each emission is read outside a transaction. The relation
    // queries in one run can therefore see writes that land between them.
    return createFlow(__db, false, arrayOf<String>("tb_customer", "tb_revice", "invoice_items",
        "invoices")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _rawQuery.getBindingFunction().invoke(_stmt)
        // getColumnIndex returns -1 for a missing column instead of throwing. This lets a custom
        // query omit columns, with the rules applied below.
        val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
        val _columnIndexOfIsDraft: Int = getColumnIndex(_stmt, "is_draft")
        val _columnIndexOfFinancialYearId: Int = getColumnIndex(_stmt, "financial_year_id")
        val _columnIndexOfInvoiceType: Int = getColumnIndex(_stmt, "invoice_type")
        val _columnIndexOfPersonId: Int = getColumnIndex(_stmt, "person_id")
        val _columnIndexOfCategoryId: Int = getColumnIndex(_stmt, "category_id")
        val _columnIndexOfCode: Int = getColumnIndex(_stmt, "code")
        val _columnIndexOfDescription: Int = getColumnIndex(_stmt, "description")
        val _columnIndexOfTotalPrice: Int = getColumnIndex(_stmt, "total_price")
        val _columnIndexOfDiscount: Int = getColumnIndex(_stmt, "discount")
        val _columnIndexOfDiscountUnitTotal: Int = getColumnIndex(_stmt, "discount_unit_total")
        val _columnIndexOfTransport: Int = getColumnIndex(_stmt, "transport")
        val _columnIndexOfTax: Int = getColumnIndex(_stmt, "tax")
        val _columnIndexOfTotalCount: Int = getColumnIndex(_stmt, "total_count")
        val _columnIndexOfPayable: Int = getColumnIndex(_stmt, "payable")
        val _columnIndexOfPayableRemaining: Int = getColumnIndex(_stmt, "payable_remaining")
        val _columnIndexOfRecordAt: Int = getColumnIndex(_stmt, "record_at")
        val _columnIndexOfVoucherId: Int = getColumnIndex(_stmt, "voucher_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndex(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndex(_stmt, "updated_at")
        val _columnIndexOfDeletedAt: Int = getColumnIndex(_stmt, "deleted_at")
        val _columnIndexOfPersonName: Int = getColumnIndex(_stmt, "person_name")
        val _columnIndexOfVisitorId: Int = getColumnIndex(_stmt, "visitor_id")
        val _collectionPerson: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        val _collectionReceive: LongSparseArray<MutableList<Receive>> = LongSparseArray<MutableList<Receive>>()
        val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceItem>> =
            LongSparseArray<MutableList<InvoiceItem>>()
        // First pass, as in getInvoiceWithPersonById, but over every row the caller's query
        // returns.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfPersonId)
          _collectionPerson.put(_tmpKey, null)
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfVisitorId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
          }
          if (_tmpKey_1 != null) {
            _collectionVisitor.put(_tmpKey_1, null)
          }
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionReceive.containsKey(_tmpKey_2)) {
            _collectionReceive.put(_tmpKey_2, mutableListOf<Receive>())
          }
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
          if (!_collectionInvoiceRows.containsKey(_tmpKey_3)) {
            _collectionInvoiceRows.put(_tmpKey_3, mutableListOf<InvoiceItem>())
          }
        }
        // Rewinds after key collection. Re-applying the bindings is not needed, because reset
        // keeps them.
        _stmt.reset()
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
            _collectionPerson)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection,
            _collectionVisitor)
        __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection,
            _collectionReceive)
        __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection,
            _collectionInvoiceRows)
        val _result: MutableList<InvoiceWithPerson> = mutableListOf()
        while (_stmt.step()) {
          val _item: InvoiceWithPerson
          val _tmpInvoiceV2: InvoiceV2
          val _tmpId: Long
          // A missing id, is_draft, invoice_type, person_id or category_id column becomes 0, and a
          // missing nullable column becomes null. A missing non-null text column throws, as the
          // branches below show.
          if (_columnIndexOfId == -1) {
            _tmpId = 0L
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpIsDraft: Int
          if (_columnIndexOfIsDraft == -1) {
            _tmpIsDraft = 0
          } else {
            _tmpIsDraft = _stmt.getLong(_columnIndexOfIsDraft).toInt()
          }
          val _tmpFinancialYearId: Long?
          if (_columnIndexOfFinancialYearId == -1) {
            _tmpFinancialYearId = null
          } else {
            if (_stmt.isNull(_columnIndexOfFinancialYearId)) {
              _tmpFinancialYearId = null
            } else {
              _tmpFinancialYearId = _stmt.getLong(_columnIndexOfFinancialYearId)
            }
          }
          val _tmpInvoiceType: Int
          if (_columnIndexOfInvoiceType == -1) {
            _tmpInvoiceType = 0
          } else {
            _tmpInvoiceType = _stmt.getLong(_columnIndexOfInvoiceType).toInt()
          }
          val _tmpPersonId: Long
          if (_columnIndexOfPersonId == -1) {
            _tmpPersonId = 0L
          } else {
            _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId)
          }
          val _tmpCategoryId: Long
          if (_columnIndexOfCategoryId == -1) {
            _tmpCategoryId = 0L
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpCode: String
          if (_columnIndexOfCode == -1) {
            // The query fails with an error as soon as a row is read while code is missing from
            // the select list, so each text column from code to updated_at must be selected.
            error("Missing value for a NON-NULL column 'code', found NULL value instead.")
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          val _tmpDescription: String?
          if (_columnIndexOfDescription == -1) {
            _tmpDescription = null
          } else {
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
          }
          val _tmpTotalPrice: String
          if (_columnIndexOfTotalPrice == -1) {
            error("Missing value for a NON-NULL column 'total_price', found NULL value instead.")
          } else {
            _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          }
          val _tmpDiscount: String
          if (_columnIndexOfDiscount == -1) {
            error("Missing value for a NON-NULL column 'discount', found NULL value instead.")
          } else {
            _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
          }
          val _tmpDiscountUnitTotal: String
          if (_columnIndexOfDiscountUnitTotal == -1) {
            error("Missing value for a NON-NULL column 'discount_unit_total', found NULL value instead.")
          } else {
            _tmpDiscountUnitTotal = _stmt.getText(_columnIndexOfDiscountUnitTotal)
          }
          val _tmpTransport: String
          if (_columnIndexOfTransport == -1) {
            error("Missing value for a NON-NULL column 'transport', found NULL value instead.")
          } else {
            _tmpTransport = _stmt.getText(_columnIndexOfTransport)
          }
          val _tmpTax: String
          if (_columnIndexOfTax == -1) {
            error("Missing value for a NON-NULL column 'tax', found NULL value instead.")
          } else {
            _tmpTax = _stmt.getText(_columnIndexOfTax)
          }
          val _tmpTotalCount: String
          if (_columnIndexOfTotalCount == -1) {
            error("Missing value for a NON-NULL column 'total_count', found NULL value instead.")
          } else {
            _tmpTotalCount = _stmt.getText(_columnIndexOfTotalCount)
          }
          val _tmpPayable: String
          if (_columnIndexOfPayable == -1) {
            error("Missing value for a NON-NULL column 'payable', found NULL value instead.")
          } else {
            _tmpPayable = _stmt.getText(_columnIndexOfPayable)
          }
          val _tmpPayableRemaining: String
          if (_columnIndexOfPayableRemaining == -1) {
            error("Missing value for a NON-NULL column 'payable_remaining', found NULL value instead.")
          } else {
            _tmpPayableRemaining = _stmt.getText(_columnIndexOfPayableRemaining)
          }
          val _tmpRecordAt: String?
          if (_columnIndexOfRecordAt == -1) {
            _tmpRecordAt = null
          } else {
            if (_stmt.isNull(_columnIndexOfRecordAt)) {
              _tmpRecordAt = null
            } else {
              _tmpRecordAt = _stmt.getText(_columnIndexOfRecordAt)
            }
          }
          val _tmpVoucherId: Long?
          if (_columnIndexOfVoucherId == -1) {
            _tmpVoucherId = null
          } else {
            if (_stmt.isNull(_columnIndexOfVoucherId)) {
              _tmpVoucherId = null
            } else {
              _tmpVoucherId = _stmt.getLong(_columnIndexOfVoucherId)
            }
          }
          val _tmpCreatedAt: String
          if (_columnIndexOfCreatedAt == -1) {
            error("Missing value for a NON-NULL column 'created_at', found NULL value instead.")
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: String
          if (_columnIndexOfUpdatedAt == -1) {
            error("Missing value for a NON-NULL column 'updated_at', found NULL value instead.")
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpDeletedAt: String?
          if (_columnIndexOfDeletedAt == -1) {
            _tmpDeletedAt = null
          } else {
            if (_stmt.isNull(_columnIndexOfDeletedAt)) {
              _tmpDeletedAt = null
            } else {
              _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
            }
          }
          val _tmpPersonName: String?
          if (_columnIndexOfPersonName == -1) {
            _tmpPersonName = null
          } else {
            if (_stmt.isNull(_columnIndexOfPersonName)) {
              _tmpPersonName = null
            } else {
              _tmpPersonName = _stmt.getText(_columnIndexOfPersonName)
            }
          }
          val _tmpVisitorId: Long?
          if (_columnIndexOfVisitorId == -1) {
            _tmpVisitorId = null
          } else {
            if (_stmt.isNull(_columnIndexOfVisitorId)) {
              _tmpVisitorId = null
            } else {
              _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
            }
          }
          // The InvoiceV2 constructor is called positionally here. Its argument order must match
          // the constructor's parameter order, not the column order of the query.
          _tmpInvoiceV2 =
              InvoiceV2(_tmpId,_tmpIsDraft,_tmpFinancialYearId,_tmpInvoiceType,_tmpPersonId,_tmpCategoryId,_tmpCode,_tmpDescription,_tmpTotalPrice,_tmpDiscount,_tmpDiscountUnitTotal,_tmpTransport,_tmpTax,_tmpTotalCount,_tmpPayable,_tmpPayableRemaining,_tmpRecordAt,_tmpVoucherId,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpPersonName,_tmpVisitorId)
          val _tmpPerson: Customer?
          _tmpPerson = _collectionPerson.get(_stmt.getLong(_columnIndexOfPersonId))
          val _tmpVisitor: Customer?
          val _tmpKey_1: Long?
          if (_stmt.isNull(_columnIndexOfVisitorId)) {
            _tmpKey_1 = null
          } else {
            _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
          }
          if (_tmpKey_1 != null) {
            _tmpVisitor = _collectionVisitor.get(_tmpKey_1)
          } else {
            _tmpVisitor = null
          }
          val _tmpReceiveCollection: MutableList<Receive>
          val _tmpKey_2: Long
          _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
          _tmpReceiveCollection = checkNotNull(_collectionReceive.get(_tmpKey_2))
          val _tmpInvoiceItemsCollection: MutableList<InvoiceItem>
          val _tmpKey_3: Long
          _tmpKey_3 = _stmt.getLong(_columnIndexOfId)
          _tmpInvoiceItemsCollection = checkNotNull(_collectionInvoiceRows.get(_tmpKey_3))
          _item =
              InvoiceWithPerson(_tmpInvoiceV2,_tmpPerson,_tmpVisitor,_tmpReceiveCollection,_tmpInvoiceItemsCollection)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Runs a caller-built query that must return columns named title and sum, and emits them as a
   * map. It runs again when invoices, invoice_items or tb_revice changes. A query that reads other
   * tables does not refresh when those tables change.
   */
  public override fun sumInvoice(query: SimpleSQLiteQuery): Flow<Map<String, Double>> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf<String>("invoices", "invoice_items", "tb_revice")) {
        _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _rawQuery.getBindingFunction().invoke(_stmt)
        // Unlike getInvoice, these lookups throw if title or sum is missing from the select list,
        // so the query fails on its first run.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
        val _result: MutableMap<String, Double> = mutableMapOf()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfTitle)
          // A NULL sum makes the whole emission fail. Queries can wrap their aggregate in
          // IFNULL(..., 0) to return 0 instead.
          if (_stmt.isNull(_columnIndexOfSum)) {
            error("The column(s) of the map value object of type 'Double' are NULL but the map's value type argument expect it to be NON-NULL")
          }
          val _tmpValue: Double
          _tmpValue = _stmt.getDouble(_columnIndexOfSum)
          // The first row for a title wins. Rows ("cash", 10.0) and then ("cash", 4.0) give cash =
          // 10.0, not 14.0 and not 4.0. Map order follows the insertion order of mutableMapOf.
          if (!_result.containsKey(_tmpKey)) {
            _result.put(_tmpKey, _tmpValue)
          }
        }
        _result
      }
    }
  }

  /**
   * Emits the first column of the first row as a Double, or null when the query returns no rows or
   * a NULL value. Only tb_revice changes trigger a re-run.
   */
  public override fun sumRecive(query: SimpleSQLiteQuery): Flow<Double?> {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return createFlow(__db, false, arrayOf<String>("tb_revice")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: Double?
        if (_stmt.step()) {
          val _tmp: Double?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getDouble(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * A one-shot version that blocks the calling thread. It reads outside a transaction and returns
   * the value as text rather than as a Double.
   */
  public override fun sumReciveNoFlow(query: SimpleSQLiteQuery): String? {
    val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // getText on a numeric result returns its text form. A sum of 150 may come back as
            // "150" or "150.0", depending on whether SQLite produced an integer or a real.
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Replaces each null placeholder in the map with the Customer whose c_id equals the key. Keys
   * with no matching tb_customer row keep their null value.
   */
  private
      fun __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection: SQLiteConnection,
      _map: LongSparseArray<Customer?>) {
    // An empty map sends no query at all. An IN clause with zero placeholders would not be valid
    // SQL.
    if (_map.isEmpty()) {
      return
    }
    // SQLite limits how many parameters one statement may bind. Over 999 keys,
    // recursiveFetchLongSparseArray calls this method again with batches of at most 999. With
    // false, it copies each batch's replaced values back into the caller's map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The order of this select list fixes the constant column indexes below. Adding or reordering
    // a column here requires the indexes to be shifted to match.
    _stringBuilder.append("SELECT `c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs` FROM `tb_customer` WHERE `c_id` IN (")
    val _inputSize: Int = _map.size()
    // Appends one "?" per key, separated by commas. With three keys the SQL ends in IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in keyAt order, which is ascending. The number of binds equals the number of
    // placeholders, because both come from _map.size().
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The statement is closed in finally, which also covers the early return below.
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "c_id")
      // Defensive check: c_id is in the fixed select list, so the index is found.
      if (_itemKeyIndex == -1) {
        return
      }
      // Constant positions are safe here because this method writes its own SELECT. The other
      // reads use name lookups because they run SELECT *.
      val _columnIndexOfCId: Int = 0
      val _columnIndexOfSubscriptCode: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfFather: Int = 3
      val _columnIndexOfMeliCode: Int = 4
      val _columnIndexOfAdrs1: Int = 5
      val _columnIndexOfAdrs2: Int = 6
      val _columnIndexOfTel1: Int = 7
      val _columnIndexOfTel2: Int = 8
      val _columnIndexOfFax: Int = 9
      val _columnIndexOfMail: Int = 10
      val _columnIndexOfBirthDate: Int = 11
      val _columnIndexOfAccountnumber: Int = 12
      val _columnIndexOfEconomicnumbers: Int = 13
      val _columnIndexOfRegistrationnumber: Int = 14
      val _columnIndexOfShowName: Int = 15
      val _columnIndexOfJobTitle: Int = 16
      val _columnIndexOfShopName: Int = 17
      val _columnIndexOfLoc1: Int = 18
      val _columnIndexOfLoc2: Int = 19
      val _columnIndexOfBuyer: Int = 20
      val _columnIndexOfSeller: Int = 21
      val _columnIndexOfVisitor: Int = 22
      val _columnIndexOfFrstCash: Int = 23
      val _columnIndexOfWebsite: Int = 24
      val _columnIndexOfPicAdrs: Int = 25
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          // The guard skips rows for keys that were not asked for. The IN clause already limits
          // the rows to those keys.
          if (_map.containsKey(_tmpKey_1)) {
            val _item_1: Customer
            // Customer is filled through its setters after a no-argument constructor. Each of its
            // fields is nullable.
            _item_1 = Customer()
            val _tmpId: Long?
            if (_stmt.isNull(_columnIndexOfCId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfCId)
            }
            _item_1.id = _tmpId
            val _tmpSubscriptCode: String?
            if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
              _tmpSubscriptCode = null
            } else {
              _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
            }
            _item_1.subscriptCode = _tmpSubscriptCode
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            _item_1.name = _tmpName
            val _tmpFather: String?
            if (_stmt.isNull(_columnIndexOfFather)) {
              _tmpFather = null
            } else {
              _tmpFather = _stmt.getText(_columnIndexOfFather)
            }
            _item_1.father = _tmpFather
            val _tmpMeliCode: String?
            if (_stmt.isNull(_columnIndexOfMeliCode)) {
              _tmpMeliCode = null
            } else {
              _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
            }
            _item_1.meliCode = _tmpMeliCode
            val _tmpAdrs1: String?
            if (_stmt.isNull(_columnIndexOfAdrs1)) {
              _tmpAdrs1 = null
            } else {
              _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
            }
            _item_1.adrs1 = _tmpAdrs1
            val _tmpAdrs2: String?
            if (_stmt.isNull(_columnIndexOfAdrs2)) {
              _tmpAdrs2 = null
            } else {
              _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
            }
            _item_1.adrs2 = _tmpAdrs2
            val _tmpTel1: String?
            if (_stmt.isNull(_columnIndexOfTel1)) {
              _tmpTel1 = null
            } else {
              _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
            }
            _item_1.tel1 = _tmpTel1
            val _tmpTel2: String?
            if (_stmt.isNull(_columnIndexOfTel2)) {
              _tmpTel2 = null
            } else {
              _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
            }
            _item_1.tel2 = _tmpTel2
            val _tmpFax: String?
            if (_stmt.isNull(_columnIndexOfFax)) {
              _tmpFax = null
            } else {
              _tmpFax = _stmt.getText(_columnIndexOfFax)
            }
            _item_1.fax = _tmpFax
            val _tmpMail: String?
            if (_stmt.isNull(_columnIndexOfMail)) {
              _tmpMail = null
            } else {
              _tmpMail = _stmt.getText(_columnIndexOfMail)
            }
            _item_1.mail = _tmpMail
            val _tmpBirthDate: String?
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            _item_1.birthDate = _tmpBirthDate
            val _tmpAccountnumber: String?
            if (_stmt.isNull(_columnIndexOfAccountnumber)) {
              _tmpAccountnumber = null
            } else {
              _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
            }
            _item_1.accountnumber = _tmpAccountnumber
            val _tmpEconomicnumbers: String?
            if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
              _tmpEconomicnumbers = null
            } else {
              _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
            }
            _item_1.economicnumbers = _tmpEconomicnumbers
            val _tmpRegistrationnumber: String?
            if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
              _tmpRegistrationnumber = null
            } else {
              _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
            }
            _item_1.registrationnumber = _tmpRegistrationnumber
            val _tmpShowName: String?
            if (_stmt.isNull(_columnIndexOfShowName)) {
              _tmpShowName = null
            } else {
              _tmpShowName = _stmt.getText(_columnIndexOfShowName)
            }
            _item_1.showName = _tmpShowName
            val _tmpJobTitle: String?
            if (_stmt.isNull(_columnIndexOfJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
            }
            _item_1.jobTitle = _tmpJobTitle
            val _tmpShopName: String?
            if (_stmt.isNull(_columnIndexOfShopName)) {
              _tmpShopName = null
            } else {
              _tmpShopName = _stmt.getText(_columnIndexOfShopName)
            }
            _item_1.shopName = _tmpShopName
            val _tmpLoc1: String?
            if (_stmt.isNull(_columnIndexOfLoc1)) {
              _tmpLoc1 = null
            } else {
              _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
            }
            _item_1.loc1 = _tmpLoc1
            val _tmpLoc2: String?
            if (_stmt.isNull(_columnIndexOfLoc2)) {
              _tmpLoc2 = null
            } else {
              _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
            }
            _item_1.loc2 = _tmpLoc2
            val _tmpBuyer: Int?
            if (_stmt.isNull(_columnIndexOfBuyer)) {
              _tmpBuyer = null
            } else {
              // Flag columns are read as integers and narrowed to Int. A NULL stays null instead
              // of becoming 0.
              _tmpBuyer = _stmt.getLong(_columnIndexOfBuyer).toInt()
            }
            _item_1.isBuyer = _tmpBuyer
            val _tmpSeller: Int?
            if (_stmt.isNull(_columnIndexOfSeller)) {
              _tmpSeller = null
            } else {
              _tmpSeller = _stmt.getLong(_columnIndexOfSeller).toInt()
            }
            _item_1.isSeller = _tmpSeller
            val _tmpVisitor: Int?
            if (_stmt.isNull(_columnIndexOfVisitor)) {
              _tmpVisitor = null
            } else {
              _tmpVisitor = _stmt.getLong(_columnIndexOfVisitor).toInt()
            }
            _item_1.isVisitor = _tmpVisitor
            val _tmpFrst_cash: String?
            if (_stmt.isNull(_columnIndexOfFrstCash)) {
              _tmpFrst_cash = null
            } else {
              _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
            }
            _item_1.frst_cash = _tmpFrst_cash
            val _tmpWebsite: String?
            if (_stmt.isNull(_columnIndexOfWebsite)) {
              _tmpWebsite = null
            } else {
              _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
            }
            _item_1.website = _tmpWebsite
            val _tmpPicAdrs: String?
            if (_stmt.isNull(_columnIndexOfPicAdrs)) {
              _tmpPicAdrs = null
            } else {
              _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
            }
            _item_1.picAdrs = _tmpPicAdrs
            // Replaces the null placeholder for this key. If c_id were repeated, the last row read
            // would win.
            _map.put(_tmpKey_1, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends the receives of each invoice id to that id's list. The lists are shared with the
   * caller's map, so the caller sees them filled without any copying. Ids with no receives keep
   * their empty list.
   */
  private
      fun __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<Receive>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // With true, batches share the caller's list objects. Filling them in place is enough, and
      // nothing is copied back.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiptbReviceAsirPelrotroWaveComposeModelBusinessReceive(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `rcv_id`,`rcv_type`,`rcv_invoice_id`,`rcv_status`,`rcv_is_recive`,`rcv_check_number`,`rcv_added_date`,`rcv_added_time`,`rcv_rec_check_date`,`rcv_rec_check_time`,`rcv_desc`,`rcv_price`,`rcv_card_id`,`rcv_cat_id`,`rcv_customer_id` FROM `tb_revice` WHERE `rcv_invoice_id` IN (")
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
      // The key is rcv_invoice_id, so a receive is attached to the invoice it points to.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "rcv_invoice_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfRcvId: Int = 0
      val _columnIndexOfRcvType: Int = 1
      val _columnIndexOfRcvInvoiceId: Int = 2
      val _columnIndexOfRcvStatus: Int = 3
      val _columnIndexOfRcvIsRecive: Int = 4
      val _columnIndexOfRcvCheckNumber: Int = 5
      val _columnIndexOfRcvAddedDate: Int = 6
      val _columnIndexOfRcvAddedTime: Int = 7
      val _columnIndexOfRcvRecCheckDate: Int = 8
      val _columnIndexOfRcvRecCheckTime: Int = 9
      val _columnIndexOfRcvDesc: Int = 10
      val _columnIndexOfRcvPrice: Int = 11
      val _columnIndexOfRcvCardId: Int = 12
      val _columnIndexOfRcvCatId: Int = 13
      val _columnIndexOfRcvCustomerId: Int = 14
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // A null list means the key was not requested. That row is skipped.
        val _tmpRelation: MutableList<Receive>? = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: Receive
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfRcvId)) {
            _tmpId = null
          } else {
            // rcv_id and the other integer fields are narrowed to Int. Values above Int.MAX_VALUE
            // would keep only their low 32 bits.
            _tmpId = _stmt.getLong(_columnIndexOfRcvId).toInt()
          }
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfRcvType).toInt()
          val _tmpInvoiceId: Int
          // The invoice id is looked up as a Long but stored in Receive as an Int.
          _tmpInvoiceId = _stmt.getLong(_columnIndexOfRcvInvoiceId).toInt()
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfRcvStatus).toInt()
          val _tmpIsRecive: Int
          _tmpIsRecive = _stmt.getLong(_columnIndexOfRcvIsRecive).toInt()
          val _tmpCheckNumber: String
          _tmpCheckNumber = _stmt.getText(_columnIndexOfRcvCheckNumber)
          val _tmpAddedDate: String
          _tmpAddedDate = _stmt.getText(_columnIndexOfRcvAddedDate)
          val _tmpAddedTime: String
          _tmpAddedTime = _stmt.getText(_columnIndexOfRcvAddedTime)
          val _tmpRecCheckDate: String
          _tmpRecCheckDate = _stmt.getText(_columnIndexOfRcvRecCheckDate)
          val _tmpRecCheckTime: String
          _tmpRecCheckTime = _stmt.getText(_columnIndexOfRcvRecCheckTime)
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfRcvDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfRcvDesc)
          }
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfRcvPrice)
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfRcvCardId).toInt()
          val _tmpCatId: Int
          _tmpCatId = _stmt.getLong(_columnIndexOfRcvCatId).toInt()
          val _tmpCustomerId: String?
          if (_stmt.isNull(_columnIndexOfRcvCustomerId)) {
            _tmpCustomerId = null
          } else {
            _tmpCustomerId = _stmt.getText(_columnIndexOfRcvCustomerId)
          }
          _item_1 =
              Receive(_tmpId,_tmpType,_tmpInvoiceId,_tmpStatus,_tmpIsRecive,_tmpCheckNumber,_tmpAddedDate,_tmpAddedTime,_tmpRecCheckDate,_tmpRecCheckTime,_tmpDesc,_tmpPrice,_tmpCardId,_tmpCatId,_tmpCustomerId)
          // Receives are appended in the order SQLite returns them. The query has no ORDER BY, so
          // list order is not fixed.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each invoice id's list with its items. This query does not filter deleted_at and has no
   * ORDER BY, so soft-deleted items are included and are not sorted by sort.
   */
  private
      fun __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<InvoiceItem>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // List-valued relation, so batching passes true and the shared lists are filled in place.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipinvoiceItemsAsirPelrotroWaveComposeModelBusinessInvoiceItem(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`ie_id`,`invoice_id`,`product_id`,`product_name`,`price`,`price_sum`,`coefficient`,`count`,`discount`,`discount_sum`,`description`,`unit_id`,`unit_name`,`sub_unit_id`,`sub_unit_name`,`stock_apply`,`is_trash`,`tax`,`tax_percent`,`created_at`,`updated_at`,`deleted_at`,`sort`,`weight`,`unit_price_w_discount` FROM `invoice_items` WHERE `invoice_id` IN (")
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
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "invoice_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfIeId: Int = 1
      val _columnIndexOfInvoiceId: Int = 2
      val _columnIndexOfProductId: Int = 3
      val _columnIndexOfProductName: Int = 4
      val _columnIndexOfPrice: Int = 5
      val _columnIndexOfPriceSum: Int = 6
      val _columnIndexOfCoefficient: Int = 7
      val _columnIndexOfCount: Int = 8
      val _columnIndexOfDiscount: Int = 9
      val _columnIndexOfDiscountSum: Int = 10
      val _columnIndexOfDescription: Int = 11
      val _columnIndexOfUnitId: Int = 12
      val _columnIndexOfUnitName: Int = 13
      val _columnIndexOfSubUnitId: Int = 14
      val _columnIndexOfSubUnitName: Int = 15
      val _columnIndexOfStockApply: Int = 16
      val _columnIndexOfIsTrash: Int = 17
      val _columnIndexOfTax: Int = 18
      val _columnIndexOfTaxPercent: Int = 19
      val _columnIndexOfCreatedAt: Int = 20
      val _columnIndexOfUpdatedAt: Int = 21
      val _columnIndexOfDeletedAt: Int = 22
      val _columnIndexOfSort: Int = 23
      val _columnIndexOfWeight: Int = 24
      val _columnIndexOfUnitPriceWDiscount: Int = 25
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // A row whose invoice_id was not requested gives null and is skipped.
        val _tmpRelation: MutableList<InvoiceItem>? = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: InvoiceItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpIeId: Long?
          if (_stmt.isNull(_columnIndexOfIeId)) {
            _tmpIeId = null
          } else {
            _tmpIeId = _stmt.getLong(_columnIndexOfIeId)
          }
          val _tmpInvoiceId: Long
          _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId)
          val _tmpProductId: Long?
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null
          } else {
            _tmpProductId = _stmt.getLong(_columnIndexOfProductId)
          }
          val _tmpProductName: String
          _tmpProductName = _stmt.getText(_columnIndexOfProductName)
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpPriceSum: String
          _tmpPriceSum = _stmt.getText(_columnIndexOfPriceSum)
          val _tmpCoefficient: Double
          _tmpCoefficient = _stmt.getDouble(_columnIndexOfCoefficient)
          val _tmpCount: String
          _tmpCount = _stmt.getText(_columnIndexOfCount)
          val _tmpDiscount: String
          _tmpDiscount = _stmt.getText(_columnIndexOfDiscount)
          val _tmpDiscountSum: String
          _tmpDiscountSum = _stmt.getText(_columnIndexOfDiscountSum)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpUnitId: Long?
          if (_stmt.isNull(_columnIndexOfUnitId)) {
            _tmpUnitId = null
          } else {
            _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          }
          val _tmpUnitName: String
          _tmpUnitName = _stmt.getText(_columnIndexOfUnitName)
          val _tmpSubUnitId: Long?
          if (_stmt.isNull(_columnIndexOfSubUnitId)) {
            _tmpSubUnitId = null
          } else {
            _tmpSubUnitId = _stmt.getLong(_columnIndexOfSubUnitId)
          }
          val _tmpSubUnitName: String?
          if (_stmt.isNull(_columnIndexOfSubUnitName)) {
            _tmpSubUnitName = null
          } else {
            _tmpSubUnitName = _stmt.getText(_columnIndexOfSubUnitName)
          }
          val _tmpStockApply: Int
          _tmpStockApply = _stmt.getLong(_columnIndexOfStockApply).toInt()
          val _tmpIsTrash: Int
          _tmpIsTrash = _stmt.getLong(_columnIndexOfIsTrash).toInt()
          val _tmpTax: String?
          if (_stmt.isNull(_columnIndexOfTax)) {
            _tmpTax = null
          } else {
            _tmpTax = _stmt.getText(_columnIndexOfTax)
          }
          val _tmpTaxPercent: Double?
          if (_stmt.isNull(_columnIndexOfTaxPercent)) {
            _tmpTaxPercent = null
          } else {
            _tmpTaxPercent = _stmt.getDouble(_columnIndexOfTaxPercent)
          }
          val _tmpCreatedAt: String?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: String?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          }
          val _tmpDeletedAt: String?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getText(_columnIndexOfDeletedAt)
          }
          val _tmpSort: Int?
          if (_stmt.isNull(_columnIndexOfSort)) {
            _tmpSort = null
          } else {
            _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          }
          val _tmpWeight: Double?
          if (_stmt.isNull(_columnIndexOfWeight)) {
            _tmpWeight = null
          } else {
            _tmpWeight = _stmt.getDouble(_columnIndexOfWeight)
          }
          val _tmpUnitPriceWDiscount: String
          _tmpUnitPriceWDiscount = _stmt.getText(_columnIndexOfUnitPriceWDiscount)
          // The InvoiceItem constructor is called positionally here. Its order must match the
          // constructor's parameters, while getItemsByInvoiceId uses named arguments for the same
          // type.
          _item_1 =
              InvoiceItem(_tmpId,_tmpIeId,_tmpInvoiceId,_tmpProductId,_tmpProductName,_tmpPrice,_tmpPriceSum,_tmpCoefficient,_tmpCount,_tmpDiscount,_tmpDiscountSum,_tmpDescription,_tmpUnitId,_tmpUnitName,_tmpSubUnitId,_tmpSubUnitName,_tmpStockApply,_tmpIsTrash,_tmpTax,_tmpTaxPercent,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpSort,_tmpWeight,_tmpUnitPriceWDiscount)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null placeholder with the Product whose id equals the key. Products that are not
   * found leave the value null. Only getInvoiceRowsWithPrd calls it.
   */
  private
      fun __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection: SQLiteConnection,
      _map: LongSparseArray<Product?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Single-object relation, so batches pass false and their results are copied back into the
      // caller's map.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbProductAsirPelrotroWaveComposeModelBusinessProduct(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`img_adrs`,`desc`,`vahed`,`pcat_id`,`frst_Inventory`,`barcode`,`LessInventory`,`shortcode`,`secondaryUnit`,`secUnitEquivalentOrgUnit`,`p_type` FROM `tb_product` WHERE `id` IN (")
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
      // Defensive check: id is the first entry of the fixed select list.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfImgAdrs: Int = 2
      val _columnIndexOfDesc: Int = 3
      val _columnIndexOfVahed: Int = 4
      val _columnIndexOfPcatId: Int = 5
      val _columnIndexOfFrstInventory: Int = 6
      val _columnIndexOfBarcode: Int = 7
      val _columnIndexOfLessInventory: Int = 8
      val _columnIndexOfShortcode: Int = 9
      val _columnIndexOfSecondaryUnit: Int = 10
      val _columnIndexOfSecUnitEquivalentOrgUnit: Int = 11
      val _columnIndexOfPType: Int = 12
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // The guard rejects keys that were not requested. Within one batch, the IN clause already
        // ensures this.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: Product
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
          val _tmpPcatId: Long
          _tmpPcatId = _stmt.getLong(_columnIndexOfPcatId)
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
          val _tmpPType: Int
          _tmpPType = _stmt.getLong(_columnIndexOfPType).toInt()
          _item_1 =
              Product(_tmpId,_tmpName,_tmpImgAdrs,_tmpDesc,_tmpVahed,_tmpPcatId,_tmpFrstInventory,_tmpBarcode,_tmpLessInventory,_tmpShortcode,_tmpSecondaryUnit,_tmpSecUnitEquivalentOrgUnit,_tmpPType)
          // Replaces the null placeholder, so the second pass of getInvoiceRowsWithPrd finds the
          // Product under its product_id.
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that no type converters are needed. Every column maps straight to Long, Int, Double or
   * String.
   */
  public companion object {
    /**
     * The list is empty, so the database registers no converter classes for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
