/*
 * Moves invoice data between a Room database and the business model classes. It covers inserts,
 * updates, deletes, one-off lookups and reactive reports over tb_factor, tb_factor_row, tb_revice,
 * tb_customer and tb_product. Writes bind entity fields by position into fixed SQL. Reads make a
 * first pass over the main query to collect the keys of related records, load those records
 * through the private fetch helpers with one IN query per relation, then reset the statement and
 * build the results in a second pass. Only the Flow methods run again when their listed tables
 * change.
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
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.Invoice
import ir.pelrotro.wave.compose.model.business.InvoiceCosts
import ir.pelrotro.wave.compose.model.business.InvoiceProfit
import ir.pelrotro.wave.compose.model.business.InvoiceRow
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithRemain
import ir.pelrotro.wave.compose.model.business.InvoiceWithRowsAndReceives
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReportCustomerInvoiceReceives
import ir.pelrotro.wave.compose.model.common.Customer

import java.util.ArrayList

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds one RoomDatabase and three entity adapters, built once when the object is constructed.
 * Every method passes __db to performBlocking, performSuspending or createFlow, and that call
 * supplies the SQLiteConnection the method prepares its statements on. Each statement is prepared,
 * stepped and closed inside that block, so no statement outlives a call and the class keeps no
 * mutable state of its own.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming", "NAME_SHADOWING", "LocalVariableName")
public class InvoiceDbDAO_Impl(
    private val __db: RoomDatabase,
) : InvoiceDbDAO {
    /**
     * Insert adapter for Invoice. The SQL lists 19 columns in the same order in which
     * bindInvoiceColumns fills positions 1 to 19, so adding or moving a column means editing both
     * the string and that method. OR ABORT makes a constraint failure undo only this statement and
     * surface as an exception from insertInvoice.
     */
    private val __insertAdapterOfInvoice: EntityInsertAdapter<Invoice> =
        object : EntityInsertAdapter<Invoice>() {
            // The adapter calls this to get its SQL, and its placeholder count must equal the
            // highest index bound in bind.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `tb_factor` (`id`,`customer_id`,`customer_name`,`date`,`desc`,`extra`,`beyane`,`transportCost`,`Maliat`,`discount`,`bedehkar`,`pay_status`,`pay_type`,`isInvoice`,`invoiceTime`,`isSell_factor`,`factor_number`,`time`,`visitor_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Hands off to the shared binder, so the insert and the update fill the 19 columns in
            // one order.
            protected override fun bind(statement: SQLiteStatement, entity: Invoice) {
                bindInvoiceColumns(statement, entity)
            }
        }

    /**
     * Insert adapter for InvoiceRow. It has 13 placeholders, bound by position in bind below, and
     * follows the same column order as the SELECT in fetchInvoiceRows.
     */
    private val __insertAdapterOfInvoiceRow: EntityInsertAdapter<InvoiceRow> =
        object : EntityInsertAdapter<InvoiceRow>() {
            // The column order here must match the bind indexes 1 to 13 below, because binding is
            // by position only.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `tb_factor_row` (`id`,`factor_id`,`metraj`,`vahed`,`vahed_price`,`title`,`extra`,`product_id`,`Is_returned`,`cal_in_Inventory`,`vahed_price_w_takhfif`,`equivalentOrgUnit`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Only the nullable fields id, extra and desc go through the null-aware helpers. The
            // rest are bound directly, since Kotlin's types keep null out of them. Int fields are
            // widened to Long because SQLiteStatement binds integers only as Long.
            protected override fun bind(statement: SQLiteStatement, entity: InvoiceRow) {
                // A null id binds SQL NULL, not 0.
                bindNullableLong(statement, 1, entity.id?.toLong())
                statement.bindLong(2, entity.invoiceId.toLong())
                statement.bindText(3, entity.metraj)
                statement.bindText(4, entity.vahed)
                statement.bindText(5, entity.vahed_price)
                statement.bindText(6, entity.title)
                bindNullableText(statement, 7, entity.extra)
                statement.bindLong(8, entity.prd_id.toLong())
                // Is_returned and cal_in_Inventory are plain integers here; the Boolean-style
                // meaning of any value is left to the callers.
                statement.bindLong(9, entity.is_returned.toLong())
                statement.bindLong(10, entity.calInInv.toLong())
                // vahedPriceDsc fills `vahed_price_w_takhfif` and eqOrgUnit fills
                // `equivalentOrgUnit`. Property and column names differ, so keep them matched by
                // position, not by name.
                statement.bindText(11, entity.vahedPriceDsc)
                statement.bindText(12, entity.eqOrgUnit)
                bindNullableText(statement, 13, entity.desc)
            }
        }

    /**
     * Sets all 19 columns, `id` included, then matches the row by `id` at placeholder 20. Because
     * the new id and the match key both come from entity.id, the key never changes. If entity.id
     * is null, the WHERE clause compares with NULL, matches no row, and the update does nothing.
     */
    private val __updateAdapterOfInvoice: EntityDeleteOrUpdateAdapter<Invoice> =
        object : EntityDeleteOrUpdateAdapter<Invoice>() {
            // One SET clause per column plus a WHERE placeholder, 20 placeholders in all.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `tb_factor` SET `id` = ?,`customer_id` = ?,`customer_name` = ?,`date` = ?,`desc` = ?,`extra` = ?,`beyane` = ?,`transportCost` = ?,`Maliat` = ?,`discount` = ?,`bedehkar` = ?,`pay_status` = ?,`pay_type` = ?,`isInvoice` = ?,`invoiceTime` = ?,`isSell_factor` = ?,`factor_number` = ?,`time` = ?,`visitor_id` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: Invoice) {
                // Positions 1 to 19 are shared with the insert; only the WHERE placeholder is
                // added below.
                bindInvoiceColumns(statement, entity)
                // Binding the same value as position 1 keeps the row's key as it was. Example: an
                // Invoice with id 12 writes `id` = 12 WHERE `id` = 12.
                bindNullableLong(statement, 20, entity.id?.toLong())
            }
        }

    /**
     * Writes the 19 Invoice columns at positions 1 to 19, in the order both adapter SQL strings
     * list them. Only customerId and date are bound without a null check. Every other field is
     * nullable and goes through the helpers, so a null field stores SQL NULL, not 0 or an empty
     * string.
     */
    private fun bindInvoiceColumns(statement: SQLiteStatement, entity: Invoice) {
        bindNullableLong(statement, 1, entity.id?.toLong())
        statement.bindLong(2, entity.customerId.toLong())
        bindNullableText(statement, 3, entity.customerName)
        statement.bindText(4, entity.date)
        bindNullableText(statement, 5, entity.desc)
        bindNullableText(statement, 6, entity.extra)
        bindNullableText(statement, 7, entity.beyane)
        bindNullableText(statement, 8, entity.transportCost)
        bindNullableText(statement, 9, entity.maliat)
        // valueDsc is stored in the `discount` column, and every query below reads it back from
        // that column.
        bindNullableText(statement, 10, entity.valueDsc)
        bindNullableText(statement, 11, entity.bedehkar)
        // The nullable Int fields widen with ?.toLong(), so a null stays null all the way to
        // bindNull.
        bindNullableLong(statement, 12, entity.payStatus?.toLong())
        bindNullableLong(statement, 13, entity.payType?.toLong())
        bindNullableLong(statement, 14, entity.isInvoice?.toLong())
        bindNullableText(statement, 15, entity.invoiceTime)
        bindNullableLong(statement, 16, entity.isSellInvoice?.toLong())
        bindNullableText(statement, 17, entity.invoiceNumber)
        bindNullableText(statement, 18, entity.time)
        bindNullableLong(statement, 19, entity.visitorId?.toLong())
    }

    /**
     * SQLiteStatement has no nullable bind, so this chooses between bindNull and bindLong. A value
     * of 0 is bound as 0, never as NULL.
     */
    private fun bindNullableLong(statement: SQLiteStatement, index: Int, value: Long?) {
        if (value == null) {
            statement.bindNull(index)
        } else {
            statement.bindLong(index, value)
        }
    }

    /**
     * The same choice for text: an empty string is bound as text, and only null becomes SQL NULL.
     */
    private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
        if (value == null) {
            statement.bindNull(index)
        } else {
            statement.bindText(index, value)
        }
    }

    /**
     * Suspends instead of blocking. The false and true passed to performSuspending ask for a
     * writable connection and a transaction around the insert. insertAndReturnId returns the rowid
     * SQLite reports for the new row. If the insert aborts, the exception propagates and nothing
     * is returned.
     */
    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    public override suspend fun insertInvoice(invoice: Invoice): Long =
        performSuspending(__db, false, true) { _connection ->
            return@performSuspending __insertAdapterOfInvoice.insertAndReturnId(
                _connection,
                invoice,
            )
        }

    /**
     * Takes an InvoiceRow and inserts it into tb_factor_row. Its invoiceId is written as
     * `factor_id`, the key fetchInvoiceRows and the row queries use to find it again.
     */
    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    public override suspend fun insertInvoiceRow(invoice: InvoiceRow): Long =
        performSuspending(__db, false, true) { _connection ->
            return@performSuspending __insertAdapterOfInvoiceRow.insertAndReturnId(
                _connection,
                invoice,
            )
        }

    /**
     * handle returns the number of changed rows, but this method returns Unit. A caller therefore
     * can't tell whether any row matched, and an id absent from tb_factor raises no error.
     */
    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    public override suspend fun updateInvoice(invoice: Invoice): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfInvoice.handle(_connection, invoice)
        }

    /**
     * Blocks the calling thread. It runs read-only and outside a transaction, since it issues a
     * single statement. count(id) skips rows whose id is NULL, and an empty table gives a single
     * row holding 0.
     */
    public override fun countAllInvoice(): Long {
        val _sql: String = "SELECT count(id)  as cnt FROM  tb_factor"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getInvoiceById(id: Int): InvoiceWithRowsAndReceives? {
        // Takes at most one row in practice: only the first row stepped in the second pass becomes
        // the result.
        val _sql: String = "SELECT * from tb_factor where id =?"
        // Runs read-only inside one transaction, so the five statements this call issues see one
        // state of the database: the invoice, customers, visitors, rows and receives.
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id.toLong())
                // getColumnIndexOrThrow fails at once, with an exception, if a column is missing.
                // With SELECT *, positions follow the table definition, so every index is looked
                // up by name.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _columnIndexOfBeyane: Int = getColumnIndexOrThrow(_stmt, "beyane")
                val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transportCost")
                val _columnIndexOfMaliat: Int = getColumnIndexOrThrow(_stmt, "Maliat")
                val _columnIndexOfValueDsc: Int = getColumnIndexOrThrow(_stmt, "discount")
                val _columnIndexOfBedehkar: Int = getColumnIndexOrThrow(_stmt, "bedehkar")
                val _columnIndexOfPayStatus: Int = getColumnIndexOrThrow(_stmt, "pay_status")
                val _columnIndexOfPayType: Int = getColumnIndexOrThrow(_stmt, "pay_type")
                val _columnIndexOfIsInvoice: Int = getColumnIndexOrThrow(_stmt, "isInvoice")
                val _columnIndexOfInvoiceTime: Int = getColumnIndexOrThrow(_stmt, "invoiceTime")
                val _columnIndexOfIsSellInvoice: Int = getColumnIndexOrThrow(_stmt, "isSell_factor")
                val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "factor_number")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
                // Relation buffers keyed by foreign key. The customer and visitor maps start with
                // null values, which fetchCustomers replaces. The row and receive maps start with
                // empty lists, which the fetch helpers append to. LongSparseArray keeps one entry
                // per key, so a repeated key costs one IN placeholder, not several.
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                // Visitors are kept apart from customers even though both resolve to Customer,
                // because they are keyed by different columns.
                val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceRow>?> =
                    LongSparseArray()
                val _collectionReceives: LongSparseArray<MutableList<Receive>?> = LongSparseArray()
                // First pass: only keys are gathered here. No model object is built yet, because
                // related records must be loaded before the rows are read a second time.
                while (_stmt.step()) {
                    // customer_id is read with getLong and no null test, so a NULL would read as 0
                    // and register key 0.
                    val _item: Long = _stmt.getLong(_columnIndexOfCustomerId)
                    _collectionCustomer.put(_item, null)
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    // A NULL visitor_id adds no key, so no visitor is looked up and the result's
                    // visitor stays null.
                    if (_tmpKey != null) {
                        _collectionVisitor.put(_tmpKey, null)
                    }
                    // A NULL invoice id adds no list. The second pass then gives that invoice
                    // fresh empty lists without a lookup.
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_1 != null) {
                        // The containsKey test keeps an existing list from being replaced by a new
                        // empty one if the same id turns up again.
                        if (!_collectionInvoiceRows.containsKey(_tmpKey_1)) {
                            _collectionInvoiceRows.put(_tmpKey_1, ArrayList())
                        }
                    }
                    // The id is read again for the receives map, since both the row and receive
                    // maps are keyed by the same invoice id.
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    // Same rule as for rows: one list per invoice id, created once.
                    if (_tmpKey_2 != null) {
                        if (!_collectionReceives.containsKey(_tmpKey_2)) {
                            _collectionReceives.put(_tmpKey_2, ArrayList())
                        }
                    }
                }
                // reset rewinds the statement to before its first row and keeps the bound id, so
                // the second pass below walks the same result again.
                _stmt.reset()
                // Fills the maps in place. Customers and visitors are fetched by separate calls,
                // so a person who is both customer and visitor on an invoice is read twice and
                // becomes two separate Customer objects.
                fetchCustomers(_connection, _collectionCustomer)
                fetchCustomers(_connection, _collectionVisitor)
                // If the first pass saw no row, every map is empty and each helper returns at
                // once, so a missing invoice costs no further queries.
                fetchInvoiceRows(_connection, _collectionInvoiceRows)
                fetchReceives(_connection, _collectionReceives)
                // Second pass: only the first row becomes a result. If the id matched nothing,
                // step() returns false and the method returns null.
                val _result: InvoiceWithRowsAndReceives?
                if (_stmt.step()) {
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        // Ids are stored as 64-bit integers but the model holds Int, so toInt()
                        // keeps only the low 32 bits of larger values.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpCustomerId: Int
                    // customer_id is required by Invoice and is read without a null test, so a
                    // NULL reads as 0.
                    _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId).toInt()
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpDate: String
                    // date is non-null in Invoice and is read without a null test.
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpBeyane: String?
                    if (_stmt.isNull(_columnIndexOfBeyane)) {
                        _tmpBeyane = null
                    } else {
                        _tmpBeyane = _stmt.getText(_columnIndexOfBeyane)
                    }
                    val _tmpTransportCost: String?
                    if (_stmt.isNull(_columnIndexOfTransport)) {
                        _tmpTransportCost = null
                    } else {
                        _tmpTransportCost = _stmt.getText(_columnIndexOfTransport)
                    }
                    val _tmpMaliat: String?
                    if (_stmt.isNull(_columnIndexOfMaliat)) {
                        _tmpMaliat = null
                    } else {
                        _tmpMaliat = _stmt.getText(_columnIndexOfMaliat)
                    }
                    val _tmpValueDsc: String?
                    if (_stmt.isNull(_columnIndexOfValueDsc)) {
                        _tmpValueDsc = null
                    } else {
                        _tmpValueDsc = _stmt.getText(_columnIndexOfValueDsc)
                    }
                    val _tmpBedehkar: String?
                    if (_stmt.isNull(_columnIndexOfBedehkar)) {
                        _tmpBedehkar = null
                    } else {
                        _tmpBedehkar = _stmt.getText(_columnIndexOfBedehkar)
                    }
                    val _tmpPayStatus: Int?
                    if (_stmt.isNull(_columnIndexOfPayStatus)) {
                        _tmpPayStatus = null
                    } else {
                        _tmpPayStatus = _stmt.getLong(_columnIndexOfPayStatus).toInt()
                    }
                    val _tmpPayType: Int?
                    if (_stmt.isNull(_columnIndexOfPayType)) {
                        _tmpPayType = null
                    } else {
                        _tmpPayType = _stmt.getLong(_columnIndexOfPayType).toInt()
                    }
                    val _tmpIsInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsInvoice)) {
                        _tmpIsInvoice = null
                    } else {
                        _tmpIsInvoice = _stmt.getLong(_columnIndexOfIsInvoice).toInt()
                    }
                    val _tmpInvoiceTime: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceTime)) {
                        _tmpInvoiceTime = null
                    } else {
                        _tmpInvoiceTime = _stmt.getText(_columnIndexOfInvoiceTime)
                    }
                    val _tmpIsSellInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsSellInvoice)) {
                        _tmpIsSellInvoice = null
                    } else {
                        _tmpIsSellInvoice = _stmt.getLong(_columnIndexOfIsSellInvoice).toInt()
                    }
                    val _tmpInvoiceNumber: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceNumber)) {
                        _tmpInvoiceNumber = null
                    } else {
                        _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
                    }
                    val _tmpTime: String?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getText(_columnIndexOfTime)
                    }
                    val _tmpVisitorId: Int?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorId = null
                    } else {
                        _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId).toInt()
                    }
                    // Positional constructor call. The argument order follows Invoice's
                    // constructor and matches the order bindInvoiceColumns writes, so a new field
                    // needs a slot in both.
                    val _tmpInvoice: Invoice =
                        Invoice(
                            _tmpId,
                            _tmpCustomerId,
                            _tmpCustomerName,
                            _tmpDate,
                            _tmpDesc,
                            _tmpExtra,
                            _tmpBeyane,
                            _tmpTransportCost,
                            _tmpMaliat,
                            _tmpValueDsc,
                            _tmpBedehkar,
                            _tmpPayStatus,
                            _tmpPayType,
                            _tmpIsInvoice,
                            _tmpInvoiceTime,
                            _tmpIsSellInvoice,
                            _tmpInvoiceNumber,
                            _tmpTime,
                            _tmpVisitorId,
                        )
                    val _tmpCustomerCollectionItem: Long
                    _tmpCustomerCollectionItem = _stmt.getLong(_columnIndexOfCustomerId)
                    // Customer may be null when no tb_customer row has this c_id, because the map
                    // then keeps its null placeholder from the first pass.
                    val _tmpCustomer: Customer? = _collectionCustomer.get(_tmpCustomerCollectionItem)
                    val _tmpVisitorCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorCollectionKey = null
                    } else {
                        _tmpVisitorCollectionKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    val _tmpVisitor: Customer?
                    if (_tmpVisitorCollectionKey != null) {
                        // The visitor is looked up only for a non-null key. A visitor_id with no
                        // tb_customer row also gives null.
                        _tmpVisitor = _collectionVisitor.get(_tmpVisitorCollectionKey)
                    } else {
                        _tmpVisitor = null
                    }
                    val _tmpInvoiceRowsCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpInvoiceRowsCollectionKey = null
                    } else {
                        _tmpInvoiceRowsCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpInvoiceRowsCollection: List<InvoiceRow>
                    // checkNotNull cannot fail for a non-null id, because the first pass created a
                    // list for every non-null id. Example: invoice 12 with rows 40 and 41 gets
                    // [40, 41] from fetchInvoiceRows, while invoice 13 with no rows keeps [].
                    if (_tmpInvoiceRowsCollectionKey != null) {
                        val _tmpInvoiceRowsCollectionItem: MutableList<InvoiceRow>? =
                            _collectionInvoiceRows.get(_tmpInvoiceRowsCollectionKey)
                        // This asserts that the first pass and this pass read the same id from the
                        // same row.
                        checkNotNull(_tmpInvoiceRowsCollectionItem)
                        _tmpInvoiceRowsCollection = _tmpInvoiceRowsCollectionItem
                    } else {
                        // With no id there is no relation key, so an empty list is used.
                        _tmpInvoiceRowsCollection = ArrayList()
                    }
                    val _tmpReceivesCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpReceivesCollectionKey = null
                    } else {
                        _tmpReceivesCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpReceivesCollection: List<Receive>
                    if (_tmpReceivesCollectionKey != null) {
                        val _tmpReceivesCollectionItem: MutableList<Receive>? =
                            _collectionReceives.get(_tmpReceivesCollectionKey)
                        checkNotNull(_tmpReceivesCollectionItem)
                        _tmpReceivesCollection = _tmpReceivesCollectionItem
                    } else {
                        _tmpReceivesCollection = ArrayList()
                    }
                    _result =
                        InvoiceWithRowsAndReceives(
                            _tmpInvoice,
                            _tmpCustomer,
                            _tmpVisitor,
                            _tmpInvoiceRowsCollection,
                            _tmpReceivesCollection,
                        )
                } else {
                    // No matching row gives null, not an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads one row of view_invoice_with_remain and attaches its Invoice, customer and visitor.
     * Unlike getInvoiceById, the key columns are read with getLong and no null tests, so a NULL
     * visitor_id becomes key 0 and is looked up like any other id.
     */
    public override fun getInvoiceWithRemain(id: Long): InvoiceWithRemain? {
        val _sql: String = "SELECT * from view_invoice_with_remain where invoice_id =?"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // All five view columns are required, and a missing one throws before any row is
                // read.
                val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "invoice_id")
                val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
                val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
                val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
                val _columnIndexOfReceive: Int = getColumnIndexOrThrow(_stmt, "receive")
                // A single-valued map: fetchInvoices replaces each null value with the matching
                // tb_factor row.
                val _collectionInvoice: LongSparseArray<Invoice?> = LongSparseArray()
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray()
                while (_stmt.step()) {
                    // One view row adds exactly one key to each of the three maps, and duplicates
                    // collapse.
                    val _item: Long = _stmt.getLong(_columnIndexOfInvoiceId)
                    _collectionInvoice.put(_item, null)
                    val _tmpKey: Long
                    _tmpKey = _stmt.getLong(_columnIndexOfCustomerId)
                    _collectionCustomer.put(_tmpKey, null)
                    val _tmpKey_1: Long
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
                    _collectionVisitor.put(_tmpKey_1, null)
                }
                // Rewinds for the second pass, with id still bound.
                _stmt.reset()
                // Three IN queries run inside the same read transaction as the view query.
                fetchInvoices(_connection, _collectionInvoice)
                fetchCustomers(_connection, _collectionCustomer)
                fetchCustomers(_connection, _collectionVisitor)
                // Only the first view row is used. No row for this id gives null.
                val _result: InvoiceWithRemain?
                if (_stmt.step()) {
                    val _tmpInvoiceId: Long
                    _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId)
                    val _tmpCustomerId: Long
                    _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
                    val _tmpVisitorId: Long
                    _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
                    val _tmpSum: Long
                    _tmpSum = _stmt.getLong(_columnIndexOfSum)
                    val _tmpReceive: Long
                    _tmpReceive = _stmt.getLong(_columnIndexOfReceive)
                    // The invoice relation is required. If the view's invoice_id has no tb_factor
                    // row, checkNotNull throws IllegalStateException with the message below
                    // instead of returning a partial result.
                    val _tmpInvoiceCollection: Invoice =
                        checkNotNull(
                            _collectionInvoice.get(_stmt.getLong(_columnIndexOfInvoiceId)),
                        ) {
                            "Relationship item 'invoice' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'invoice_id' and entityColumn named 'id'."
                        }
                    // Customer and visitor are optional. An id with no tb_customer row yields null
                    // here, not an error.
                    val _tmpCustomerCollection: Customer? =
                        _collectionCustomer.get(_stmt.getLong(_columnIndexOfCustomerId))
                    val _tmpVisitorCollection: Customer? =
                        _collectionVisitor.get(_stmt.getLong(_columnIndexOfVisitorId))
                    // The argument order here is customer id, visitor id, invoice id, sum,
                    // receive, then the three related objects. This differs from the column order
                    // of the SELECT.
                    _result =
                        InvoiceWithRemain(
                            _tmpCustomerId,
                            _tmpVisitorId,
                            _tmpInvoiceId,
                            _tmpSum,
                            _tmpReceive,
                            _tmpInvoiceCollection,
                            _tmpCustomerCollection,
                            _tmpVisitorCollection,
                        )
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
     * Returns every tb_factor_row row of one invoice, each paired with its tb_product row. Product
     * ids are gathered in a first pass, so all products load in one IN query however many rows
     * there are.
     */
    public override fun getInvoiceRowsWithPrd(invoiceId: Int): List<InvoiceRowWithProduct> {
        val _sql: String = "SELECT * from tb_factor_row where factor_id =?"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, invoiceId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "factor_id")
                val _columnIndexOfMetraj: Int = getColumnIndexOrThrow(_stmt, "metraj")
                val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
                val _columnIndexOfVahedPrice: Int = getColumnIndexOrThrow(_stmt, "vahed_price")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfIsRet: Int = getColumnIndexOrThrow(_stmt, "Is_returned")
                val _columnIndexOfCalInInv: Int = getColumnIndexOrThrow(_stmt, "cal_in_Inventory")
                val _columnIndexOfVahedPriceDsc: Int =
                    getColumnIndexOrThrow(_stmt, "vahed_price_w_takhfif")
                val _columnIndexOfEqOrgUnit: Int =
                    getColumnIndexOrThrow(_stmt, "equivalentOrgUnit")
                val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                // Example: rows for products 7, 7 and 9 put only keys 7 and 9 here. The product
                // query then binds two values, and both rows for 7 receive the same Product object
                // from the map.
                val _collectionProduct: LongSparseArray<Product?> = LongSparseArray()
                while (_stmt.step()) {
                    val _item: Long = _stmt.getLong(_columnIndexOfProductId)
                    _collectionProduct.put(_item, null)
                }
                // Rewinds to the first row, with invoiceId still bound.
                _stmt.reset()
                // Afterwards each key maps to its Product, or stays null if tb_product has no such
                // id. The row is still returned, with a null product.
                fetchProducts(_connection, _collectionProduct)
                val _result: MutableList<InvoiceRowWithProduct> = ArrayList()
                // The second pass re-reads every row. An invoice with no rows skips both loops,
                // fetchProducts returns on the empty map, and the result is an empty list.
                while (_stmt.step()) {
                    val _item_1: InvoiceRowWithProduct
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpInvoiceId: Int
                    _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
                    val _tmpMetraj: String
                    _tmpMetraj = _stmt.getText(_columnIndexOfMetraj)
                    val _tmpVahed: String
                    _tmpVahed = _stmt.getText(_columnIndexOfVahed)
                    val _tmpVahed_price: String
                    _tmpVahed_price = _stmt.getText(_columnIndexOfVahedPrice)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpPrd_id: Int
                    // product_id is read as a non-null Int for the row itself. The same column,
                    // read as Long below, is the map key.
                    _tmpPrd_id = _stmt.getLong(_columnIndexOfProductId).toInt()
                    val _tmpIs_returned: Int
                    _tmpIs_returned = _stmt.getLong(_columnIndexOfIsRet).toInt()
                    val _tmpCalInInv: Int
                    _tmpCalInInv = _stmt.getLong(_columnIndexOfCalInInv).toInt()
                    val _tmpVahedPriceDsc: String
                    _tmpVahedPriceDsc = _stmt.getText(_columnIndexOfVahedPriceDsc)
                    val _tmpEqOrgUnit: String
                    _tmpEqOrgUnit = _stmt.getText(_columnIndexOfEqOrgUnit)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    val _tmpProductCollectionItem: Product?
                    val _tmpProductCollectionKey: Long
                    _tmpProductCollectionKey = _stmt.getLong(_columnIndexOfProductId)
                    // get returns the Product fetchProducts stored, or null if tb_product had no
                    // match.
                    _tmpProductCollectionItem = _collectionProduct.get(_tmpProductCollectionKey)
                    _item_1 =
                        InvoiceRowWithProduct(
                            _tmpId, _tmpInvoiceId, _tmpMetraj, _tmpVahed, _tmpVahed_price,
                            _tmpTitle, _tmpExtra, _tmpPrd_id, _tmpIs_returned, _tmpCalInInv,
                            _tmpVahedPriceDsc, _tmpEqOrgUnit, _tmpDesc, _tmpProductCollectionItem,
                        )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same rows and column mapping as getInvoiceRowsWithPrd but without the product
     * relation, so a single pass is enough. An unknown invoiceId yields an empty list, not null.
     */
    public override fun getInvoiceRows(invoiceId: Int): List<InvoiceRow> {
        val _sql: String = "SELECT * from tb_factor_row where factor_id =?"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, invoiceId.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "factor_id")
                val _columnIndexOfMetraj: Int = getColumnIndexOrThrow(_stmt, "metraj")
                val _columnIndexOfVahed: Int = getColumnIndexOrThrow(_stmt, "vahed")
                val _columnIndexOfVahedPrice: Int = getColumnIndexOrThrow(_stmt, "vahed_price")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _columnIndexOfPrdId: Int = getColumnIndexOrThrow(_stmt, "product_id")
                val _columnIndexOfIsRet: Int = getColumnIndexOrThrow(_stmt, "Is_returned")
                val _columnIndexOfCalInInv: Int = getColumnIndexOrThrow(_stmt, "cal_in_Inventory")
                val _columnIndexOfVahedPriceDsc: Int =
                    getColumnIndexOrThrow(_stmt, "vahed_price_w_takhfif")
                val _columnIndexOfEqOrgUnit: Int =
                    getColumnIndexOrThrow(_stmt, "equivalentOrgUnit")
                val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                // Rows are appended in the order SQLite returns them. The SQL has no ORDER BY.
                val _result: MutableList<InvoiceRow> = ArrayList()
                while (_stmt.step()) {
                    val _item: InvoiceRow
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpInvoiceId: Int
                    _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
                    val _tmpMetraj: String
                    _tmpMetraj = _stmt.getText(_columnIndexOfMetraj)
                    val _tmpVahed: String
                    _tmpVahed = _stmt.getText(_columnIndexOfVahed)
                    val _tmpVahed_price: String
                    _tmpVahed_price = _stmt.getText(_columnIndexOfVahedPrice)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpPrd_id: Int
                    _tmpPrd_id = _stmt.getLong(_columnIndexOfPrdId).toInt()
                    val _tmpIs_returned: Int
                    _tmpIs_returned = _stmt.getLong(_columnIndexOfIsRet).toInt()
                    val _tmpCalInInv: Int
                    _tmpCalInInv = _stmt.getLong(_columnIndexOfCalInInv).toInt()
                    val _tmpVahedPriceDsc: String
                    _tmpVahedPriceDsc = _stmt.getText(_columnIndexOfVahedPriceDsc)
                    val _tmpEqOrgUnit: String
                    _tmpEqOrgUnit = _stmt.getText(_columnIndexOfEqOrgUnit)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    _item =
                        InvoiceRow(
                            _tmpId, _tmpInvoiceId, _tmpMetraj, _tmpVahed, _tmpVahed_price, _tmpTitle,
                            _tmpExtra, _tmpPrd_id, _tmpIs_returned, _tmpCalInInv, _tmpVahedPriceDsc,
                            _tmpEqOrgUnit,
                            _tmpDesc,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up an invoice by number and sell flag, then loads the same four relations as
     * getInvoiceById. If several invoices match, relations are fetched for all of them, but only
     * the first row becomes the result.
     */
    public override fun getInvoiceByNumber(
        invoiceNumber: Long,
        isSell: Int,
    ): InvoiceWithRowsAndReceives? {
        // Both conditions must hold, so a number is looked up within one isSell_factor value.
        // largestInvoiceNumberPlus1 also counts numbers per value of isSell_factor.
        val _sql: String = "SELECT * from tb_factor where factor_number =? AND isSell_factor=?"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, invoiceNumber)
                // Arguments are numbered from 1 in the order of the ? marks: the number first,
                // then isSell.
                _argIndex = 2
                _stmt.bindLong(_argIndex, isSell.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _columnIndexOfBeyane: Int = getColumnIndexOrThrow(_stmt, "beyane")
                val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transportCost")
                val _columnIndexOfMaliat: Int = getColumnIndexOrThrow(_stmt, "Maliat")
                val _columnIndexOfValueDsc: Int = getColumnIndexOrThrow(_stmt, "discount")
                val _columnIndexOfBedehkar: Int = getColumnIndexOrThrow(_stmt, "bedehkar")
                val _columnIndexOfPayStatus: Int = getColumnIndexOrThrow(_stmt, "pay_status")
                val _columnIndexOfPayType: Int = getColumnIndexOrThrow(_stmt, "pay_type")
                val _columnIndexOfIsInvoice: Int = getColumnIndexOrThrow(_stmt, "isInvoice")
                val _columnIndexOfInvoiceTime: Int = getColumnIndexOrThrow(_stmt, "invoiceTime")
                val _columnIndexOfIsSellInvoice: Int = getColumnIndexOrThrow(_stmt, "isSell_factor")
                val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "factor_number")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceRow>?> =
                    LongSparseArray()
                val _collectionReceives: LongSparseArray<MutableList<Receive>?> = LongSparseArray()
                // Keys of every matching invoice are gathered, even though only the first becomes
                // the result.
                while (_stmt.step()) {
                    val _item: Long = _stmt.getLong(_columnIndexOfCustomerId)
                    _collectionCustomer.put(_item, null)
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    if (_tmpKey != null) {
                        _collectionVisitor.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_1 != null) {
                        if (!_collectionInvoiceRows.containsKey(_tmpKey_1)) {
                            _collectionInvoiceRows.put(_tmpKey_1, ArrayList())
                        }
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionReceives.containsKey(_tmpKey_2)) {
                            _collectionReceives.put(_tmpKey_2, ArrayList())
                        }
                    }
                }
                // Rewinds with both arguments still bound, so the second pass sees the same
                // matches.
                _stmt.reset()
                fetchCustomers(_connection, _collectionCustomer)
                fetchCustomers(_connection, _collectionVisitor)
                fetchInvoiceRows(_connection, _collectionInvoiceRows)
                fetchReceives(_connection, _collectionReceives)
                // step() returns false when no invoice has this number and flag, which gives null.
                val _result: InvoiceWithRowsAndReceives?
                if (_stmt.step()) {
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpCustomerId: Int
                    _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId).toInt()
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpBeyane: String?
                    if (_stmt.isNull(_columnIndexOfBeyane)) {
                        _tmpBeyane = null
                    } else {
                        _tmpBeyane = _stmt.getText(_columnIndexOfBeyane)
                    }
                    val _tmpTransportCost: String?
                    if (_stmt.isNull(_columnIndexOfTransport)) {
                        _tmpTransportCost = null
                    } else {
                        _tmpTransportCost = _stmt.getText(_columnIndexOfTransport)
                    }
                    val _tmpMaliat: String?
                    if (_stmt.isNull(_columnIndexOfMaliat)) {
                        _tmpMaliat = null
                    } else {
                        _tmpMaliat = _stmt.getText(_columnIndexOfMaliat)
                    }
                    val _tmpValueDsc: String?
                    if (_stmt.isNull(_columnIndexOfValueDsc)) {
                        _tmpValueDsc = null
                    } else {
                        _tmpValueDsc = _stmt.getText(_columnIndexOfValueDsc)
                    }
                    val _tmpBedehkar: String?
                    if (_stmt.isNull(_columnIndexOfBedehkar)) {
                        _tmpBedehkar = null
                    } else {
                        _tmpBedehkar = _stmt.getText(_columnIndexOfBedehkar)
                    }
                    val _tmpPayStatus: Int?
                    if (_stmt.isNull(_columnIndexOfPayStatus)) {
                        _tmpPayStatus = null
                    } else {
                        _tmpPayStatus = _stmt.getLong(_columnIndexOfPayStatus).toInt()
                    }
                    val _tmpPayType: Int?
                    if (_stmt.isNull(_columnIndexOfPayType)) {
                        _tmpPayType = null
                    } else {
                        _tmpPayType = _stmt.getLong(_columnIndexOfPayType).toInt()
                    }
                    val _tmpIsInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsInvoice)) {
                        _tmpIsInvoice = null
                    } else {
                        _tmpIsInvoice = _stmt.getLong(_columnIndexOfIsInvoice).toInt()
                    }
                    val _tmpInvoiceTime: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceTime)) {
                        _tmpInvoiceTime = null
                    } else {
                        _tmpInvoiceTime = _stmt.getText(_columnIndexOfInvoiceTime)
                    }
                    val _tmpIsSellInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsSellInvoice)) {
                        _tmpIsSellInvoice = null
                    } else {
                        _tmpIsSellInvoice = _stmt.getLong(_columnIndexOfIsSellInvoice).toInt()
                    }
                    val _tmpInvoiceNumber: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceNumber)) {
                        _tmpInvoiceNumber = null
                    } else {
                        _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
                    }
                    val _tmpTime: String?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getText(_columnIndexOfTime)
                    }
                    val _tmpVisitorId: Int?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorId = null
                    } else {
                        _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId).toInt()
                    }
                    val _tmpInvoice: Invoice =
                        Invoice(
                            _tmpId,
                            _tmpCustomerId,
                            _tmpCustomerName,
                            _tmpDate,
                            _tmpDesc,
                            _tmpExtra,
                            _tmpBeyane,
                            _tmpTransportCost,
                            _tmpMaliat,
                            _tmpValueDsc,
                            _tmpBedehkar,
                            _tmpPayStatus,
                            _tmpPayType,
                            _tmpIsInvoice,
                            _tmpInvoiceTime,
                            _tmpIsSellInvoice,
                            _tmpInvoiceNumber,
                            _tmpTime, _tmpVisitorId,
                        )
                    val _tmpCustomerCollectionItem: Long
                    _tmpCustomerCollectionItem = _stmt.getLong(_columnIndexOfCustomerId)
                    val _tmpCustomer: Customer? = _collectionCustomer.get(_tmpCustomerCollectionItem)
                    val _tmpVisitorCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorCollectionKey = null
                    } else {
                        _tmpVisitorCollectionKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    val _tmpVisitor: Customer?
                    if (_tmpVisitorCollectionKey != null) {
                        _tmpVisitor = _collectionVisitor.get(_tmpVisitorCollectionKey)
                    } else {
                        _tmpVisitor = null
                    }
                    val _tmpInvoiceRowsCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpInvoiceRowsCollectionKey = null
                    } else {
                        _tmpInvoiceRowsCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpInvoiceRowsCollection: List<InvoiceRow>
                    if (_tmpInvoiceRowsCollectionKey != null) {
                        val _tmpInvoiceRowsCollectionItem: MutableList<InvoiceRow>? =
                            _collectionInvoiceRows.get(_tmpInvoiceRowsCollectionKey)
                        checkNotNull(_tmpInvoiceRowsCollectionItem)
                        _tmpInvoiceRowsCollection = _tmpInvoiceRowsCollectionItem
                    } else {
                        _tmpInvoiceRowsCollection = ArrayList()
                    }
                    val _tmpReceivesCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpReceivesCollectionKey = null
                    } else {
                        _tmpReceivesCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpReceivesCollection: List<Receive>
                    if (_tmpReceivesCollectionKey != null) {
                        val _tmpReceivesCollectionItem: MutableList<Receive>? =
                            _collectionReceives.get(_tmpReceivesCollectionKey)
                        checkNotNull(_tmpReceivesCollectionItem)
                        _tmpReceivesCollection = _tmpReceivesCollectionItem
                    } else {
                        _tmpReceivesCollection = ArrayList()
                    }
                    _result =
                        InvoiceWithRowsAndReceives(
                            _tmpInvoice,
                            _tmpCustomer,
                            _tmpVisitor,
                            _tmpInvoiceRowsCollection,
                            _tmpReceivesCollection,
                        )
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
     * Returns all invoices of one customer, each with its customer, visitor, rows and receives.
     * Relations are loaded once for the whole set, because every key goes into the maps before any
     * fetch runs. With 999 or fewer distinct keys per relation, the call runs five statements in
     * total, not five per invoice.
     */
    public override fun getInvoiceByCustomerId(customerID: Long): List<InvoiceWithRowsAndReceives> {
        val _sql: String = "Select * from tb_factor  WHERE  customer_id=? "
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, customerID)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
                val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _columnIndexOfBeyane: Int = getColumnIndexOrThrow(_stmt, "beyane")
                val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transportCost")
                val _columnIndexOfMaliat: Int = getColumnIndexOrThrow(_stmt, "Maliat")
                val _columnIndexOfValueDsc: Int = getColumnIndexOrThrow(_stmt, "discount")
                val _columnIndexOfBedehkar: Int = getColumnIndexOrThrow(_stmt, "bedehkar")
                val _columnIndexOfPayStatus: Int = getColumnIndexOrThrow(_stmt, "pay_status")
                val _columnIndexOfPayType: Int = getColumnIndexOrThrow(_stmt, "pay_type")
                val _columnIndexOfIsInvoice: Int = getColumnIndexOrThrow(_stmt, "isInvoice")
                val _columnIndexOfInvoiceTime: Int = getColumnIndexOrThrow(_stmt, "invoiceTime")
                val _columnIndexOfIsSellInvoice: Int = getColumnIndexOrThrow(_stmt, "isSell_factor")
                val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "factor_number")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfVisitorId: Int = getColumnIndexOrThrow(_stmt, "visitor_id")
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionInvoiceRows: LongSparseArray<MutableList<InvoiceRow>?> =
                    LongSparseArray()
                val _collectionReceives: LongSparseArray<MutableList<Receive>?> = LongSparseArray()
                while (_stmt.step()) {
                    val _item: Long = _stmt.getLong(_columnIndexOfCustomerId)
                    // Every matching invoice has the same customer_id, so this map ends with one
                    // key and fetchCustomers binds one value.
                    _collectionCustomer.put(_item, null)
                    val _tmpKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpKey = null
                    } else {
                        _tmpKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    if (_tmpKey != null) {
                        _collectionVisitor.put(_tmpKey, null)
                    }
                    val _tmpKey_1: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_1 != null) {
                        if (!_collectionInvoiceRows.containsKey(_tmpKey_1)) {
                            _collectionInvoiceRows.put(_tmpKey_1, ArrayList())
                        }
                    }
                    val _tmpKey_2: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                    }
                    if (_tmpKey_2 != null) {
                        if (!_collectionReceives.containsKey(_tmpKey_2)) {
                            _collectionReceives.put(_tmpKey_2, ArrayList())
                        }
                    }
                }
                // Rewinds for the second pass; customerID stays bound.
                _stmt.reset()
                fetchCustomers(_connection, _collectionCustomer)
                fetchCustomers(_connection, _collectionVisitor)
                fetchInvoiceRows(_connection, _collectionInvoiceRows)
                fetchReceives(_connection, _collectionReceives)
                // A new list holds one item per invoice row.
                val _result: MutableList<InvoiceWithRowsAndReceives> = ArrayList()
                // The second pass builds one item per row, in the query's order. With no matching
                // invoice both loops are skipped and an empty list is returned.
                while (_stmt.step()) {
                    val _item_1: InvoiceWithRowsAndReceives
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpCustomerId: Int
                    _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId).toInt()
                    val _tmpCustomerName: String?
                    if (_stmt.isNull(_columnIndexOfCustomerName)) {
                        _tmpCustomerName = null
                    } else {
                        _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                    }
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpBeyane: String?
                    if (_stmt.isNull(_columnIndexOfBeyane)) {
                        _tmpBeyane = null
                    } else {
                        _tmpBeyane = _stmt.getText(_columnIndexOfBeyane)
                    }
                    val _tmpTransportCost: String?
                    if (_stmt.isNull(_columnIndexOfTransport)) {
                        _tmpTransportCost = null
                    } else {
                        _tmpTransportCost = _stmt.getText(_columnIndexOfTransport)
                    }
                    val _tmpMaliat: String?
                    if (_stmt.isNull(_columnIndexOfMaliat)) {
                        _tmpMaliat = null
                    } else {
                        _tmpMaliat = _stmt.getText(_columnIndexOfMaliat)
                    }
                    val _tmpValueDsc: String?
                    if (_stmt.isNull(_columnIndexOfValueDsc)) {
                        _tmpValueDsc = null
                    } else {
                        _tmpValueDsc = _stmt.getText(_columnIndexOfValueDsc)
                    }
                    val _tmpBedehkar: String?
                    if (_stmt.isNull(_columnIndexOfBedehkar)) {
                        _tmpBedehkar = null
                    } else {
                        _tmpBedehkar = _stmt.getText(_columnIndexOfBedehkar)
                    }
                    val _tmpPayStatus: Int?
                    if (_stmt.isNull(_columnIndexOfPayStatus)) {
                        _tmpPayStatus = null
                    } else {
                        _tmpPayStatus = _stmt.getLong(_columnIndexOfPayStatus).toInt()
                    }
                    val _tmpPayType: Int?
                    if (_stmt.isNull(_columnIndexOfPayType)) {
                        _tmpPayType = null
                    } else {
                        _tmpPayType = _stmt.getLong(_columnIndexOfPayType).toInt()
                    }
                    val _tmpIsInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsInvoice)) {
                        _tmpIsInvoice = null
                    } else {
                        _tmpIsInvoice = _stmt.getLong(_columnIndexOfIsInvoice).toInt()
                    }
                    val _tmpInvoiceTime: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceTime)) {
                        _tmpInvoiceTime = null
                    } else {
                        _tmpInvoiceTime = _stmt.getText(_columnIndexOfInvoiceTime)
                    }
                    val _tmpIsSellInvoice: Int?
                    if (_stmt.isNull(_columnIndexOfIsSellInvoice)) {
                        _tmpIsSellInvoice = null
                    } else {
                        _tmpIsSellInvoice = _stmt.getLong(_columnIndexOfIsSellInvoice).toInt()
                    }
                    val _tmpInvoiceNumber: String?
                    if (_stmt.isNull(_columnIndexOfInvoiceNumber)) {
                        _tmpInvoiceNumber = null
                    } else {
                        _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
                    }
                    val _tmpTime: String?
                    if (_stmt.isNull(_columnIndexOfTime)) {
                        _tmpTime = null
                    } else {
                        _tmpTime = _stmt.getText(_columnIndexOfTime)
                    }
                    val _tmpVisitorId: Int?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorId = null
                    } else {
                        _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId).toInt()
                    }
                    val _tmpInvoice: Invoice =
                        Invoice(
                            _tmpId,
                            _tmpCustomerId,
                            _tmpCustomerName,
                            _tmpDate,
                            _tmpDesc,
                            _tmpExtra,
                            _tmpBeyane,
                            _tmpTransportCost,
                            _tmpMaliat,
                            _tmpValueDsc,
                            _tmpBedehkar,
                            _tmpPayStatus,
                            _tmpPayType,
                            _tmpIsInvoice,
                            _tmpInvoiceTime,
                            _tmpIsSellInvoice,
                            _tmpInvoiceNumber,
                            _tmpTime, _tmpVisitorId,
                        )
                    val _tmpCustomerCollectionItem: Long
                    _tmpCustomerCollectionItem = _stmt.getLong(_columnIndexOfCustomerId)
                    // Every item receives the one Customer object the map holds for this customer.
                    val _tmpCustomer: Customer? = _collectionCustomer.get(_tmpCustomerCollectionItem)
                    val _tmpVisitorCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfVisitorId)) {
                        _tmpVisitorCollectionKey = null
                    } else {
                        _tmpVisitorCollectionKey = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    val _tmpVisitor: Customer?
                    if (_tmpVisitorCollectionKey != null) {
                        _tmpVisitor = _collectionVisitor.get(_tmpVisitorCollectionKey)
                    } else {
                        _tmpVisitor = null
                    }
                    val _tmpInvoiceRowsCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpInvoiceRowsCollectionKey = null
                    } else {
                        _tmpInvoiceRowsCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpInvoiceRowsCollection: List<InvoiceRow>
                    if (_tmpInvoiceRowsCollectionKey != null) {
                        val _tmpInvoiceRowsCollectionItem: MutableList<InvoiceRow>? =
                            _collectionInvoiceRows.get(_tmpInvoiceRowsCollectionKey)
                        // The list for this id was created in the first pass, so this check only
                        // guards that link.
                        checkNotNull(_tmpInvoiceRowsCollectionItem)
                        _tmpInvoiceRowsCollection = _tmpInvoiceRowsCollectionItem
                    } else {
                        _tmpInvoiceRowsCollection = ArrayList()
                    }
                    val _tmpReceivesCollectionKey: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpReceivesCollectionKey = null
                    } else {
                        _tmpReceivesCollectionKey = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpReceivesCollection: List<Receive>
                    if (_tmpReceivesCollectionKey != null) {
                        val _tmpReceivesCollectionItem: MutableList<Receive>? =
                            _collectionReceives.get(_tmpReceivesCollectionKey)
                        checkNotNull(_tmpReceivesCollectionItem)
                        _tmpReceivesCollection = _tmpReceivesCollectionItem
                    } else {
                        _tmpReceivesCollection = ArrayList()
                    }
                    _item_1 =
                        InvoiceWithRowsAndReceives(
                            _tmpInvoice,
                            _tmpCustomer,
                            _tmpVisitor,
                            _tmpInvoiceRowsCollection,
                            _tmpReceivesCollection,
                        )
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Proposes the next invoice number for one value of isSell_factor: the largest factor_number
     * compared as an integer, plus one, returned as text. Example: stored numbers "9", "12" and
     * "105" give "106", whereas comparing as text would make "9" the largest. With no invoice of
     * that kind, max is NULL, ifnull turns it into 0, and the result is "1".
     */
    public override fun largestInvoiceNumberPlus1(isSell: Int): String {
        val _sql: String =
            "SELECT ifnull(max(CAST ( factor_number AS INTEGER)),0)+1 as maxID FROM tb_factor  WHERE isSell_factor=?"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, isSell.toLong())
                val _result: String
                // An aggregate without GROUP BY returns one row, so step() succeeds, and getText
                // returns the integer result as its decimal text.
                if (_stmt.step()) {
                    val _tmp: String
                    _tmp = _stmt.getText(0)
                    _result = _tmp
                } else {
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes only the tb_factor row named by id. Rows in tb_factor_row are not named in this SQL;
     * deleteInvoiceRowsByInvoiceID removes them. No count is returned, so deleting an absent id
     * passes silently.
     */
    public override suspend fun deleteInvoiceById(id: Int): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE from tb_factor where id =?"
            // use closes the statement even if step throws.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id.toLong())
                // A DELETE produces no result rows, so its return value is ignored.
                _stmt.step()
            }
        }

    /**
     * Removes every row of one invoice and returns nothing, whether or not any row existed.
     */
    public override suspend fun deleteInvoiceRowsByInvoiceID(invoiceId: Int?): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM tb_factor_row WHERE factor_id =?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // A null invoiceId binds SQL NULL, and `factor_id = NULL` is never true in SQL, so
                // the call deletes nothing rather than every row.
                if (invoiceId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, invoiceId.toLong())
                }
                _stmt.step()
            }
        }

    /**
     * Removes the rows of every invoice of one customer by selecting their ids from tb_factor.
     * Because the subquery reads tb_factor, this must run before deleteInvoiceByCustomerID for the
     * same customer; run afterwards, it finds no invoices and deletes no rows. Each of the two
     * calls opens its own transaction, unless the caller wraps both in one.
     */
    public override suspend fun deleteInvoiceRowsByCustomerID(id: Long?): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String =
                "DELETE FROM tb_factor_row WHERE factor_id IN (SELECT id FROM tb_factor WHERE customer_id=?)"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // A null id makes the subquery's `customer_id = NULL` false for every invoice, so
                // nothing is deleted.
                if (id == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, id)
                }
                _stmt.step()
            }
        }

    /**
     * Deletes the customer's invoices only. Its receives in tb_revice and rows in tb_factor_row
     * are not touched by this SQL. A null id matches no invoice.
     */
    public override suspend fun deleteInvoiceByCustomerID(id: Long?): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM tb_factor WHERE customer_id =?"
            // use closes the statement when the block ends or throws.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                if (id == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, id)
                }
                _stmt.step()
            }
        }

    /**
     * Moves every invoice row from product oldID to newID and returns how many rows the UPDATE
     * changed. Example: three rows with product_id 5, called with newID 9 and oldID 5, return 3. A
     * second identical call returns 0, because no row still has 5.
     */
    public override suspend fun updateRowProductIdByProductId(
        newID: Long,
        oldID: Long,
    ): Int =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String =
                "UPDATE tb_factor_row SET product_id =? where product_id =?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // newID fills the SET placeholder (1) and oldID the WHERE placeholder (2).
                // Swapping them would move rows the other way.
                _stmt.bindLong(_argIndex, newID)
                _argIndex = 2
                _stmt.bindLong(_argIndex, oldID)
                _stmt.step()
                // getTotalChangedRows reads the change count of the most recent write on this
                // connection, so it must run right after step, before any other write on the same
                // connection.
                getTotalChangedRows(_connection)
            }
        }

    /**
     * Runs a query built by the caller and emits a new List<InvoiceWithRemain> each time tb_factor
     * or tb_customer changes. Changes to other tables the query reads do not trigger a new run.
     * The caller's SQL must return invoice_id, customer_id and visitor_id for the relations, while
     * the scalar fields fall back to 0 when their column is absent.
     */
    public override fun getInvoice(query: SimpleSQLiteQuery): Flow<List<InvoiceWithRemain>> {
        // copyFrom takes the SQL and its argument binder from the SimpleSQLiteQuery. The binder is
        // applied to each newly prepared statement, so every run uses the same arguments.
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        // The block runs once when collection starts and again after each reported change to the
        // named tables. false means the block is not wrapped in a transaction.
        return createFlow(__db, false, arrayOf("tb_factor", "tb_customer")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Applied again on every run, because each run prepares a fresh statement.
                _rawQuery.getBindingFunction().invoke(_stmt)
                // getColumnIndex returns -1 for an absent column instead of throwing, and the -1
                // tests below check for that.
                val _columnIndexOfCustomerId: Int = getColumnIndex(_stmt, "customer_id")
                val _columnIndexOfVisitorId: Int = getColumnIndex(_stmt, "visitor_id")
                val _columnIndexOfInvoiceId: Int = getColumnIndex(_stmt, "invoice_id")
                val _columnIndexOfSum: Int = getColumnIndex(_stmt, "sum")
                val _columnIndexOfReceive: Int = getColumnIndex(_stmt, "receive")
                // The same three relation maps as in getInvoiceWithRemain, rebuilt on every run,
                // so an emission never reuses objects from an earlier one.
                val _collectionInvoice: LongSparseArray<Invoice?> = LongSparseArray()
                val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray()
                val _collectionVisitor: LongSparseArray<Customer?> = LongSparseArray()
                // The first pass reads the key columns through their indexes as they stand, so the
                // relations depend on these three columns being present.
                while (_stmt.step()) {
                    val _item: Long = _stmt.getLong(_columnIndexOfInvoiceId)
                    _collectionInvoice.put(_item, null)
                    val _tmpKey: Long
                    _tmpKey = _stmt.getLong(_columnIndexOfCustomerId)
                    _collectionCustomer.put(_tmpKey, null)
                    val _tmpKey_1: Long
                    _tmpKey_1 = _stmt.getLong(_columnIndexOfVisitorId)
                    _collectionVisitor.put(_tmpKey_1, null)
                }
                // Rewinds with the caller's arguments still bound.
                _stmt.reset()
                // Invoices must all resolve, because the second pass requires each one. Customers
                // and visitors may stay null.
                fetchInvoices(_connection, _collectionInvoice)
                fetchCustomers(_connection, _collectionCustomer)
                fetchCustomers(_connection, _collectionVisitor)
                val _result: MutableList<InvoiceWithRemain> = ArrayList()
                while (_stmt.step()) {
                    val _item_1: InvoiceWithRemain
                    val _tmpCustomerId: Long
                    // An absent column gives 0 rather than an exception, and a NULL in a present
                    // column also reads as 0 through getLong.
                    if (_columnIndexOfCustomerId == -1) {
                        _tmpCustomerId = 0
                    } else {
                        _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
                    }
                    val _tmpVisitorId: Long
                    if (_columnIndexOfVisitorId == -1) {
                        _tmpVisitorId = 0
                    } else {
                        _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId)
                    }
                    val _tmpInvoiceId: Long
                    if (_columnIndexOfInvoiceId == -1) {
                        _tmpInvoiceId = 0
                    } else {
                        _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId)
                    }
                    val _tmpSum: Long
                    if (_columnIndexOfSum == -1) {
                        _tmpSum = 0
                    } else {
                        _tmpSum = _stmt.getLong(_columnIndexOfSum)
                    }
                    val _tmpReceive: Long
                    if (_columnIndexOfReceive == -1) {
                        _tmpReceive = 0
                    } else {
                        _tmpReceive = _stmt.getLong(_columnIndexOfReceive)
                    }
                    // The invoice relation is required here too. An invoice_id with no tb_factor
                    // row throws inside the flow, which ends collection unless the collector
                    // catches it.
                    val _tmpInvoiceCollection: Invoice =
                        checkNotNull(
                            _collectionInvoice.get(_stmt.getLong(_columnIndexOfInvoiceId)),
                        ) {
                            "Relationship item 'invoice' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'invoice_id' and entityColumn named 'id'."
                        }
                    val _tmpCustomerCollection: Customer? =
                        _collectionCustomer.get(_stmt.getLong(_columnIndexOfCustomerId))
                    val _tmpVisitorCollection: Customer? =
                        _collectionVisitor.get(_stmt.getLong(_columnIndexOfVisitorId))
                    _item_1 =
                        InvoiceWithRemain(
                            _tmpCustomerId,
                            _tmpVisitorId,
                            _tmpInvoiceId,
                            _tmpSum,
                            _tmpReceive,
                            _tmpInvoiceCollection,
                            _tmpCustomerCollection,
                            _tmpVisitorCollection,
                        )
                    // One item per result row, kept in the order the caller's SQL returns them.
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Maps each row of a query built by the caller to InvoiceProfit, and runs again whenever
     * tb_factor changes. Numeric columns the query does not return default to 0, but a missing
     * f_date or c_name throws IllegalStateException, because those fields are non-null strings.
     */
    public override fun findA3(query: SimpleSQLiteQuery): Flow<List<InvoiceProfit>> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return createFlow(__db, false, arrayOf("tb_factor")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The caller's arguments are bound before any step.
                _rawQuery.getBindingFunction().invoke(_stmt)
                // The query must alias its columns with these names. f_num feeds the number field
                // and is read as an integer.
                val _columnIndexOfFId: Int = getColumnIndex(_stmt, "f_id")
                val _columnIndexOfFNumber: Int = getColumnIndex(_stmt, "f_num")
                val _columnIndexOfFDate: Int = getColumnIndex(_stmt, "f_date")
                val _columnIndexOfFProfit: Int = getColumnIndex(_stmt, "f_profit")
                val _columnIndexOfFProfitWithDiscount: Int =
                    getColumnIndex(_stmt, "f_profit_with_discount")
                val _columnIndexOfCId: Int = getColumnIndex(_stmt, "c_id")
                val _columnIndexOfCName: Int = getColumnIndex(_stmt, "c_name")
                // A new list is created per run, so later runs never change a list already
                // emitted.
                val _result: MutableList<InvoiceProfit> = ArrayList()
                while (_stmt.step()) {
                    val _item: InvoiceProfit
                    val _tmpFId: Int
                    if (_columnIndexOfFId == -1) {
                        _tmpFId = 0
                    } else {
                        // f_id, f_num and c_id are narrowed to Int with toInt(), so values beyond
                        // the Int range wrap.
                        _tmpFId = _stmt.getLong(_columnIndexOfFId).toInt()
                    }
                    val _tmpF_Number: Int
                    if (_columnIndexOfFNumber == -1) {
                        _tmpF_Number = 0
                    } else {
                        _tmpF_Number = _stmt.getLong(_columnIndexOfFNumber).toInt()
                    }
                    val _tmpF_Date: String
                    if (_columnIndexOfFDate == -1) {
                        // Reached when the query returns no f_date column; the whole emission then
                        // fails with this IllegalStateException.
                        error("Missing value for a NON-NULL column 'f_date', found NULL value instead.")
                    } else {
                        _tmpF_Date = _stmt.getText(_columnIndexOfFDate)
                    }
                    val _tmpF_Profit: Long
                    if (_columnIndexOfFProfit == -1) {
                        _tmpF_Profit = 0
                    } else {
                        _tmpF_Profit = _stmt.getLong(_columnIndexOfFProfit)
                    }
                    val _tmpF_Profit_With_Discount: Long
                    if (_columnIndexOfFProfitWithDiscount == -1) {
                        _tmpF_Profit_With_Discount = 0
                    } else {
                        _tmpF_Profit_With_Discount = _stmt.getLong(_columnIndexOfFProfitWithDiscount)
                    }
                    val _tmpC_Id: Int
                    if (_columnIndexOfCId == -1) {
                        _tmpC_Id = 0
                    } else {
                        _tmpC_Id = _stmt.getLong(_columnIndexOfCId).toInt()
                    }
                    val _tmpC_Name: String
                    if (_columnIndexOfCName == -1) {
                        error("Missing value for a NON-NULL column 'c_name', found NULL value instead.")
                    } else {
                        _tmpC_Name = _stmt.getText(_columnIndexOfCName)
                    }
                    _item =
                        InvoiceProfit(
                            _tmpFId,
                            _tmpF_Number,
                            _tmpF_Date,
                            _tmpF_Profit,
                            _tmpF_Profit_With_Discount,
                            _tmpC_Id,
                            _tmpC_Name,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the first column of the first row of a query built by the caller, and runs again when
     * tb_revice changes. A NULL there, which SUM yields over zero rows, becomes null. An empty
     * result also gives null, so collectors must handle null.
     */
    public override fun sumRecive(query: SimpleSQLiteQuery): Flow<Long?> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return createFlow(__db, false, arrayOf("tb_revice")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Arguments are bound before stepping, as in the other raw-query flows.
                _rawQuery.getBindingFunction().invoke(_stmt)
                // Null stands both for a NULL first column and for no row at all.
                val _result: Long?
                if (_stmt.step()) {
                    val _tmp: Long?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0)
                    }
                    _result = _tmp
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
     * Maps each row of a report query built by the caller to ReportCustomerInvoiceReceives, and
     * runs again on tb_factor changes only. Every column is optional: a missing column or a NULL
     * value gives null, except price, which gives 0. Each emission is a fresh MutableList.
     */
    public override
        fun findAllCustomerFactorsWithReceive(query: SimpleSQLiteQuery): Flow<MutableList<ReportCustomerInvoiceReceives>> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return createFlow(__db, false, arrayOf("tb_factor")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Binding happens on every run, since each run prepares its own statement.
                _rawQuery.getBindingFunction().invoke(_stmt)
                val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
                val _columnIndexOfCId: Int = getColumnIndex(_stmt, "c_id")
                val _columnIndexOfType: Int = getColumnIndex(_stmt, "type")
                val _columnIndexOfMdate: Int = getColumnIndex(_stmt, "mdate")
                val _columnIndexOfDesc: Int = getColumnIndex(_stmt, "desc")
                val _columnIndexOfFactorNumber: Int = getColumnIndex(_stmt, "factor_number")
                val _columnIndexOfRowType: Int = getColumnIndex(_stmt, "rowType")
                val _columnIndexOfStatus: Int = getColumnIndex(_stmt, "status")
                val _columnIndexOfPrice: Int = getColumnIndex(_stmt, "price")
                val _columnIndexOfUnitPrice: Int = getColumnIndex(_stmt, "unitPrice")
                val _columnIndexOfDtlTitle: Int = getColumnIndex(_stmt, "dtlTitle")
                val _columnIndexOfIsDtlFactor: Int = getColumnIndex(_stmt, "isDtlFactor")
                // Rows keep the order the caller's SQL returns them in.
                val _result: MutableList<ReportCustomerInvoiceReceives> = ArrayList()
                while (_stmt.step()) {
                    val _item: ReportCustomerInvoiceReceives
                    val _tmpId: Int?
                    if (_columnIndexOfId == -1 || _stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpCId: Int?
                    if (_columnIndexOfCId == -1 || _stmt.isNull(_columnIndexOfCId)) {
                        _tmpCId = null
                    } else {
                        _tmpCId = _stmt.getLong(_columnIndexOfCId).toInt()
                    }
                    val _tmpType: Int?
                    if (_columnIndexOfType == -1 || _stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    }
                    val _tmpMdate: String?
                    if (_columnIndexOfMdate == -1 || _stmt.isNull(_columnIndexOfMdate)) {
                        _tmpMdate = null
                    } else {
                        _tmpMdate = _stmt.getText(_columnIndexOfMdate)
                    }
                    val _tmpDesc: String?
                    if (_columnIndexOfDesc == -1 || _stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    val _tmpFactorNumber: String?
                    if (_columnIndexOfFactorNumber == -1 || _stmt.isNull(_columnIndexOfFactorNumber)) {
                        _tmpFactorNumber = null
                    } else {
                        _tmpFactorNumber = _stmt.getText(_columnIndexOfFactorNumber)
                    }
                    val _tmpRowType: String?
                    if (_columnIndexOfRowType == -1 || _stmt.isNull(_columnIndexOfRowType)) {
                        _tmpRowType = null
                    } else {
                        _tmpRowType = _stmt.getText(_columnIndexOfRowType)
                    }
                    val _tmpStatus: Int?
                    if (_columnIndexOfStatus == -1 || _stmt.isNull(_columnIndexOfStatus)) {
                        _tmpStatus = null
                    } else {
                        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    }
                    // price is non-null: an absent column gives 0, and a NULL value also reads as
                    // 0 through getLong.
                    val _tmpPrice: Long
                    if (_columnIndexOfPrice == -1) {
                        _tmpPrice = 0
                    } else {
                        _tmpPrice = _stmt.getLong(_columnIndexOfPrice)
                    }
                    val _tmpUnitPrice: Long?
                    if (_columnIndexOfUnitPrice == -1 || _stmt.isNull(_columnIndexOfUnitPrice)) {
                        _tmpUnitPrice = null
                    } else {
                        _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
                    }
                    val _tmpDtlTitle: String?
                    if (_columnIndexOfDtlTitle == -1 || _stmt.isNull(_columnIndexOfDtlTitle)) {
                        _tmpDtlTitle = null
                    } else {
                        _tmpDtlTitle = _stmt.getText(_columnIndexOfDtlTitle)
                    }
                    // Stored as an integer and turned into a Boolean. 0 gives false and any other
                    // value gives true, so 2 gives true. NULL or an absent column gives null.
                    val _tmpIsDtlFactor: Boolean?
                    if (_columnIndexOfIsDtlFactor == -1) {
                        _tmpIsDtlFactor = null
                    } else {
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfIsDtlFactor)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfIsDtlFactor).toInt()
                        }
                        _tmpIsDtlFactor = _tmp?.let { it != 0 }
                    }
                    _item =
                        ReportCustomerInvoiceReceives(
                            _tmpId,
                            _tmpCId,
                            _tmpType,
                            _tmpMdate,
                            _tmpDesc,
                            _tmpFactorNumber,
                            _tmpRowType,
                            _tmpStatus,
                            _tmpPrice,
                            _tmpUnitPrice,
                            _tmpDtlTitle,
                            _tmpIsDtlFactor,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the first column of the first row as a Long, and runs again on tb_factor_row
     * changes. A NULL reads as 0 and an empty result also gives 0, so a sum over no rows and a
     * real zero look the same.
     */
    public override fun sumBedehakr(query: SimpleSQLiteQuery): Flow<Long> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        // Only tb_factor_row is watched. A query that also reads other tables runs again only when
        // this one changes.
        return createFlow(__db, false, arrayOf("tb_factor_row")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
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
     * Reads its result the same way as sumBedehakr and watches the same table. Only the caller's
     * SQL differs.
     */
    public override fun sumTotalInvoice(query: SimpleSQLiteQuery): Flow<Long> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        // Emits 0 for an empty result and for a NULL first column, as sumBedehakr does.
        return createFlow(__db, false, arrayOf("tb_factor_row")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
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
     * Reads one row with the text columns transport, tax and dscnt into InvoiceCosts, and runs
     * again on tb_factor changes. It has no fallback: an empty result or any missing column throws
     * IllegalStateException inside the flow, which ends collection unless the collector catches
     * it.
     */
    public override fun sumInvoiceCosts(query: SimpleSQLiteQuery): Flow<InvoiceCosts> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return createFlow(__db, false, arrayOf("tb_factor")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                val _columnIndexOfTransport: Int = getColumnIndex(_stmt, "transport")
                // The tax column fills the second constructor argument and dscnt the third. The
                // local names follow the Invoice fields, not the column aliases.
                val _columnIndexOfMaliat: Int = getColumnIndex(_stmt, "tax")
                val _columnIndexOfDscnt: Int = getColumnIndex(_stmt, "dscnt")
                val _result: InvoiceCosts
                // Only the first row is read, and any further rows are ignored.
                if (_stmt.step()) {
                    val _tmpTransport: String
                    if (_columnIndexOfTransport == -1) {
                        error("Missing value for a NON-NULL column 'transport', found NULL value instead.")
                    } else {
                        _tmpTransport = _stmt.getText(_columnIndexOfTransport)
                    }
                    val _tmpMaliat: String
                    if (_columnIndexOfMaliat == -1) {
                        error("Missing value for a NON-NULL column 'tax', found NULL value instead.")
                    } else {
                        _tmpMaliat = _stmt.getText(_columnIndexOfMaliat)
                    }
                    val _tmpValueDsc: String
                    if (_columnIndexOfDscnt == -1) {
                        error("Missing value for a NON-NULL column 'dscnt', found NULL value instead.")
                    } else {
                        _tmpValueDsc = _stmt.getText(_columnIndexOfDscnt)
                    }
                    _result = InvoiceCosts(_tmpTransport, _tmpMaliat, _tmpValueDsc)
                } else {
                    error("The query result was empty, but expected a single row to return a NON-NULL object of type <ir.pelrotro.wave.compose.model.business.InvoiceCosts>.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds a title-to-sum map from every row of a query built by the caller, and runs again when
     * tb_factor, tb_factor_row or tb_revice changes. Both columns must exist, because
     * getColumnIndexOrThrow is used here, and a NULL sum throws rather than being skipped.
     */
    public override fun sumInvoice(query: SimpleSQLiteQuery): Flow<Map<String, Long>> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        // All three tables are watched because totals per title can draw on invoices, their rows
        // and receives.
        return createFlow(__db, false, arrayOf("tb_factor", "tb_factor_row", "tb_revice")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                // A missing title or sum column throws at once on every run.
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfSum: Int = getColumnIndexOrThrow(_stmt, "sum")
                // mutableMapOf keeps insertion order, so keys come out in the order their first
                // row arrived.
                val _result: MutableMap<String, Long> = mutableMapOf<String, Long>()
                while (_stmt.step()) {
                    val _key: String
                    _key = _stmt.getText(_columnIndexOfTitle)
                    val _value: Long
                    // A single NULL sum fails the whole emission with IllegalStateException;
                    // earlier titles are not emitted either.
                    if (_stmt.isNull(_columnIndexOfSum)) {
                        error("The column(s) of the map value object of type 'Long' are NULL but the map's value type argument expect it to be NON-NULL")
                    } else {
                        _value = _stmt.getLong(_columnIndexOfSum)
                    }
                    // The first row for a title wins.
                    if (!_result.containsKey(_key)) {
                        // Example: rows (cash, 5) then (cash, 7) leave cash mapped to 5. The
                        // values are not added together.
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Re-runs when tb_factor or invoices changes. Only the first column of the first row is read.
     */
    public override fun countInvoice(simpleSQLiteQuery: SimpleSQLiteQuery): Flow<Long> {
        val _rawQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(simpleSQLiteQuery).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return createFlow(__db, false, arrayOf("tb_factor", "invoices")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                val _result: Long
                if (_stmt.step()) {
                    val _tmp: Long
                    // A NULL first column reads as 0 through getLong, and no row also gives 0.
                    _tmp = _stmt.getLong(0)
                    _result = _tmp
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
     * Replaces each null value in _map with the tb_customer row whose c_id equals its key, using
     * one IN query. Keys with no matching customer keep their null. Callers create the map with
     * null values and read it after this returns.
     */
    private fun fetchCustomers(_connection: SQLiteConnection, _map: LongSparseArray<Customer?>) {
        // An empty map runs no query, which is what keeps lookups of missing invoices cheap.
        if (_map.isEmpty()) {
            return
        }
        // With more than 999 keys, recursiveFetchLongSparseArray hands smaller maps back to this
        // method and merges their results into _map. Every statement actually prepared here
        // therefore binds at most 999 values.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                fetchCustomers(_connection, _tmpMap)
            }
            return
        }
        // The SQL is rebuilt on each call, because the placeholder count depends on the map size.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs` FROM `tb_customer` WHERE `c_id` IN (",
        )
        val _inputSize: Int = _map.size()
        // appendPlaceholders writes n comma-separated ? marks, so three keys give `IN (?,?,?)`.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound in the map's index order, which for LongSparseArray is ascending key
        // order, one per placeholder.
        for (_index in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "c_id")
            // -1 would mean the result has no c_id column. The method then returns, finally still
            // closes the statement, and every value stays null.
            if (_itemKeyIndex == -1) {
                return
            }
            // Only the key column is found by name. The other indexes are fixed because the SELECT
            // above lists the columns in exactly this order, so the two must change together.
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
            // Only requested ids come back, and each row is matched to its map entry by c_id.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    // The containsKey test is needed because values are null until filled, so
                    // get() could not tell a requested key from an absent one.
                    if (_map.containsKey(_tmpKey)) {
                        val _item_1: Customer
                        val _tmpCId: Long?
                        if (_stmt.isNull(_columnIndexOfCId)) {
                            _tmpCId = null
                        } else {
                            _tmpCId = _stmt.getLong(_columnIndexOfCId)
                        }
                        val _tmpSubscriptCode: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
                            _tmpSubscriptCode = null
                        } else {
                            _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpFather: String?
                        if (_stmt.isNull(_columnIndexOfFather)) {
                            _tmpFather = null
                        } else {
                            _tmpFather = _stmt.getText(_columnIndexOfFather)
                        }
                        val _tmpMeliCode: String?
                        if (_stmt.isNull(_columnIndexOfMeliCode)) {
                            _tmpMeliCode = null
                        } else {
                            _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
                        }
                        val _tmpAdrs1: String?
                        if (_stmt.isNull(_columnIndexOfAdrs1)) {
                            _tmpAdrs1 = null
                        } else {
                            _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
                        }
                        val _tmpAdrs2: String?
                        if (_stmt.isNull(_columnIndexOfAdrs2)) {
                            _tmpAdrs2 = null
                        } else {
                            _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
                        }
                        val _tmpTel1: String?
                        if (_stmt.isNull(_columnIndexOfTel1)) {
                            _tmpTel1 = null
                        } else {
                            _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
                        }
                        val _tmpTel2: String?
                        if (_stmt.isNull(_columnIndexOfTel2)) {
                            _tmpTel2 = null
                        } else {
                            _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
                        }
                        val _tmpFax: String?
                        if (_stmt.isNull(_columnIndexOfFax)) {
                            _tmpFax = null
                        } else {
                            _tmpFax = _stmt.getText(_columnIndexOfFax)
                        }
                        val _tmpMail: String?
                        if (_stmt.isNull(_columnIndexOfMail)) {
                            _tmpMail = null
                        } else {
                            _tmpMail = _stmt.getText(_columnIndexOfMail)
                        }
                        val _tmpBirthDate: String?
                        if (_stmt.isNull(_columnIndexOfBirthDate)) {
                            _tmpBirthDate = null
                        } else {
                            _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
                        }
                        val _tmpAccountnumber: String?
                        if (_stmt.isNull(_columnIndexOfAccountnumber)) {
                            _tmpAccountnumber = null
                        } else {
                            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
                        }
                        val _tmpEconomicnumbers: String?
                        if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
                            _tmpEconomicnumbers = null
                        } else {
                            _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
                        }
                        val _tmpRegistrationnumber: String?
                        if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
                            _tmpRegistrationnumber = null
                        } else {
                            _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
                        }
                        val _tmpShowName: String?
                        if (_stmt.isNull(_columnIndexOfShowName)) {
                            _tmpShowName = null
                        } else {
                            _tmpShowName = _stmt.getText(_columnIndexOfShowName)
                        }
                        val _tmpJobTitle: String?
                        if (_stmt.isNull(_columnIndexOfJobTitle)) {
                            _tmpJobTitle = null
                        } else {
                            _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
                        }
                        val _tmpShopName: String?
                        if (_stmt.isNull(_columnIndexOfShopName)) {
                            _tmpShopName = null
                        } else {
                            _tmpShopName = _stmt.getText(_columnIndexOfShopName)
                        }
                        val _tmpLoc1: String?
                        if (_stmt.isNull(_columnIndexOfLoc1)) {
                            _tmpLoc1 = null
                        } else {
                            _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
                        }
                        val _tmpLoc2: String?
                        if (_stmt.isNull(_columnIndexOfLoc2)) {
                            _tmpLoc2 = null
                        } else {
                            _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
                        }
                        val _tmpBuyer: Int?
                        if (_stmt.isNull(_columnIndexOfBuyer)) {
                            _tmpBuyer = null
                        } else {
                            _tmpBuyer = _stmt.getLong(_columnIndexOfBuyer).toInt()
                        }
                        val _tmpSeller: Int?
                        if (_stmt.isNull(_columnIndexOfSeller)) {
                            _tmpSeller = null
                        } else {
                            _tmpSeller = _stmt.getLong(_columnIndexOfSeller).toInt()
                        }
                        val _tmpVisitor: Int?
                        if (_stmt.isNull(_columnIndexOfVisitor)) {
                            _tmpVisitor = null
                        } else {
                            _tmpVisitor = _stmt.getLong(_columnIndexOfVisitor).toInt()
                        }
                        val _tmpFrst_cash: String?
                        if (_stmt.isNull(_columnIndexOfFrstCash)) {
                            _tmpFrst_cash = null
                        } else {
                            _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
                        }
                        val _tmpWebsite: String?
                        if (_stmt.isNull(_columnIndexOfWebsite)) {
                            _tmpWebsite = null
                        } else {
                            _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
                        }
                        val _tmpPicAdrs: String?
                        if (_stmt.isNull(_columnIndexOfPicAdrs)) {
                            _tmpPicAdrs = null
                        } else {
                            _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
                        }
                        // Customer is built with its no-argument constructor and filled property
                        // by property, unlike the other models, which take constructor arguments.
                        _item_1 = Customer()
                        _item_1.id = _tmpCId
                        _item_1.subscriptCode = _tmpSubscriptCode
                        _item_1.name = _tmpName
                        _item_1.father = _tmpFather
                        _item_1.meliCode = _tmpMeliCode
                        _item_1.adrs1 = _tmpAdrs1
                        _item_1.adrs2 = _tmpAdrs2
                        _item_1.tel1 = _tmpTel1
                        _item_1.tel2 = _tmpTel2
                        _item_1.fax = _tmpFax
                        _item_1.mail = _tmpMail
                        _item_1.birthDate = _tmpBirthDate
                        _item_1.accountnumber = _tmpAccountnumber
                        _item_1.economicnumbers = _tmpEconomicnumbers
                        _item_1.registrationnumber = _tmpRegistrationnumber
                        _item_1.showName = _tmpShowName
                        _item_1.jobTitle = _tmpJobTitle
                        _item_1.shopName = _tmpShopName
                        _item_1.loc1 = _tmpLoc1
                        _item_1.loc2 = _tmpLoc2
                        _item_1.isBuyer = _tmpBuyer
                        _item_1.isSeller = _tmpSeller
                        _item_1.isVisitor = _tmpVisitor
                        _item_1.frst_cash = _tmpFrst_cash
                        _item_1.website = _tmpWebsite
                        _item_1.picAdrs = _tmpPicAdrs
                        // put replaces the null placeholder. If two rows shared a c_id, the later
                        // one would win.
                        _map.put(_tmpKey, _item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends each tb_factor_row row to the list stored under its factor_id. The lists must
     * already exist in _map, so a row whose factor_id maps to nothing is dropped. The SQL has no
     * ORDER BY, so it does not fix the order within a list.
     */
    private
        fun fetchInvoiceRows(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<InvoiceRow>?>) {
        // An empty map returns at once without preparing a statement.
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            // The same splitting as in fetchCustomers. The flag passed is true for the list-valued
            // maps here and in fetchReceives, and false for the single-object fetches.
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                fetchInvoiceRows(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `id`,`factor_id`,`metraj`,`vahed`,`vahed_price`,`title`,`extra`,`product_id`,`Is_returned`,`cal_in_Inventory`,`vahed_price_w_takhfif`,`equivalentOrgUnit`,`desc` FROM `tb_factor_row` WHERE `factor_id` IN (",
        )
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_index in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // The key column is found by name, and the row's fields use the fixed positions below,
            // which follow the SELECT order.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "factor_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // These positions mirror the column list of the SELECT above, index for index.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfInvoiceId: Int = 1
            val _columnIndexOfMetraj: Int = 2
            val _columnIndexOfVahed: Int = 3
            val _columnIndexOfVahedPrice: Int = 4
            val _columnIndexOfTitle: Int = 5
            val _columnIndexOfExtra: Int = 6
            val _columnIndexOfProductId: Int = 7
            val _columnIndexOfIsRet: Int = 8
            val _columnIndexOfCalInInv: Int = 9
            val _columnIndexOfVahedPriceDsc: Int = 10
            val _columnIndexOfEqOrgUnit: Int = 11
            val _columnIndexOfDesc: Int = 12
            // Every returned row belongs to a requested factor_id, and several rows can land in
            // the same list.
            while (_stmt.step()) {
                val _tmpKey: Long
                // factor_id is read without a null test. A key with no list returns null from
                // get(), and the row is skipped.
                _tmpKey = _stmt.getLong(_itemKeyIndex)
                val _tmpRelation: MutableList<InvoiceRow>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: InvoiceRow
                    val _tmpId: Int?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    }
                    val _tmpInvoiceId: Int
                    _tmpInvoiceId = _stmt.getLong(_columnIndexOfInvoiceId).toInt()
                    val _tmpMetraj: String
                    _tmpMetraj = _stmt.getText(_columnIndexOfMetraj)
                    val _tmpVahed: String
                    _tmpVahed = _stmt.getText(_columnIndexOfVahed)
                    val _tmpVahed_price: String
                    _tmpVahed_price = _stmt.getText(_columnIndexOfVahedPrice)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    val _tmpPrd_id: Int
                    _tmpPrd_id = _stmt.getLong(_columnIndexOfProductId).toInt()
                    val _tmpIs_returned: Int
                    _tmpIs_returned = _stmt.getLong(_columnIndexOfIsRet).toInt()
                    val _tmpCalInInv: Int
                    _tmpCalInInv = _stmt.getLong(_columnIndexOfCalInInv).toInt()
                    val _tmpVahedPriceDsc: String
                    _tmpVahedPriceDsc = _stmt.getText(_columnIndexOfVahedPriceDsc)
                    val _tmpEqOrgUnit: String
                    _tmpEqOrgUnit = _stmt.getText(_columnIndexOfEqOrgUnit)
                    val _tmpDesc: String?
                    if (_stmt.isNull(_columnIndexOfDesc)) {
                        _tmpDesc = null
                    } else {
                        _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                    }
                    _item_1 =
                        InvoiceRow(
                            _tmpId, _tmpInvoiceId, _tmpMetraj, _tmpVahed, _tmpVahed_price, _tmpTitle,
                            _tmpExtra, _tmpPrd_id, _tmpIs_returned, _tmpCalInInv, _tmpVahedPriceDsc,
                            _tmpEqOrgUnit,
                            _tmpDesc,
                        )
                    // Adds to the list in place, so the list the caller already holds in its map
                    // gains the row.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends each tb_revice row to the list under its rcv_invoice_id, the same way
     * fetchInvoiceRows fills row lists. Invoices without receives keep the empty list the caller
     * put in.
     */
    private fun fetchReceives(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<Receive>?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                fetchReceives(_connection, _tmpMap)
            }
            return
        }
        // The SQL is built per call, and its IN list holds one placeholder per key.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `rcv_id`,`rcv_type`,`rcv_invoice_id`,`rcv_status`,`rcv_is_recive`,`rcv_check_number`,`rcv_added_date`,`rcv_added_time`,`rcv_rec_check_date`,`rcv_rec_check_time`,`rcv_desc`,`rcv_price`,`rcv_card_id`,`rcv_cat_id`,`rcv_customer_id` FROM `tb_revice` WHERE `rcv_invoice_id` IN (",
        )
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_index in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // The receive rows are grouped by rcv_invoice_id, which must match the invoice ids
            // used as keys.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "rcv_invoice_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // The fixed positions 0 to 14 follow the SELECT list above and must change with it.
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
            // A receive whose rcv_invoice_id has no list in the map is skipped.
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_itemKeyIndex)
                val _tmpRelation: MutableList<Receive>? = _map.get(_tmpKey)
                // A non-null list means this invoice was requested, so the receive is built and
                // added.
                if (_tmpRelation != null) {
                    val _item_1: Receive
                    val _tmpRcvId: Int?
                    if (_stmt.isNull(_columnIndexOfRcvId)) {
                        _tmpRcvId = null
                    } else {
                        _tmpRcvId = _stmt.getLong(_columnIndexOfRcvId).toInt()
                    }
                    val _tmpRcvType: Int
                    _tmpRcvType = _stmt.getLong(_columnIndexOfRcvType).toInt()
                    val _tmpRcvInvoiceId: Int
                    _tmpRcvInvoiceId = _stmt.getLong(_columnIndexOfRcvInvoiceId).toInt()
                    val _tmpRcvStatus: Int
                    _tmpRcvStatus = _stmt.getLong(_columnIndexOfRcvStatus).toInt()
                    val _tmpRcvIsRecive: Int
                    _tmpRcvIsRecive = _stmt.getLong(_columnIndexOfRcvIsRecive).toInt()
                    val _tmpRcvCheckNumber: String
                    _tmpRcvCheckNumber = _stmt.getText(_columnIndexOfRcvCheckNumber)
                    val _tmpRcvAddedDate: String
                    _tmpRcvAddedDate = _stmt.getText(_columnIndexOfRcvAddedDate)
                    val _tmpRcvAddedTime: String
                    _tmpRcvAddedTime = _stmt.getText(_columnIndexOfRcvAddedTime)
                    val _tmpRcvRecCheckDate: String
                    _tmpRcvRecCheckDate = _stmt.getText(_columnIndexOfRcvRecCheckDate)
                    val _tmpRcvRecCheckTime: String
                    _tmpRcvRecCheckTime = _stmt.getText(_columnIndexOfRcvRecCheckTime)
                    val _tmpRcvDesc: String?
                    if (_stmt.isNull(_columnIndexOfRcvDesc)) {
                        _tmpRcvDesc = null
                    } else {
                        _tmpRcvDesc = _stmt.getText(_columnIndexOfRcvDesc)
                    }
                    val _tmpRcvPrice: String
                    _tmpRcvPrice = _stmt.getText(_columnIndexOfRcvPrice)
                    val _tmpRcvCardId: Int
                    _tmpRcvCardId = _stmt.getLong(_columnIndexOfRcvCardId).toInt()
                    val _tmpRcvCatId: Int
                    _tmpRcvCatId = _stmt.getLong(_columnIndexOfRcvCatId).toInt()
                    // rcv_customer_id is read as text and may be null, unlike the integer ids
                    // beside it.
                    val _tmpRcvCustomerId: String?
                    if (_stmt.isNull(_columnIndexOfRcvCustomerId)) {
                        _tmpRcvCustomerId = null
                    } else {
                        _tmpRcvCustomerId = _stmt.getText(_columnIndexOfRcvCustomerId)
                    }
                    _item_1 =
                        Receive(
                            _tmpRcvId,
                            _tmpRcvType,
                            _tmpRcvInvoiceId,
                            _tmpRcvStatus,
                            _tmpRcvIsRecive,
                            _tmpRcvCheckNumber,
                            _tmpRcvAddedDate,
                            _tmpRcvAddedTime,
                            _tmpRcvRecCheckDate,
                            _tmpRcvRecCheckTime,
                            _tmpRcvDesc,
                            _tmpRcvPrice,
                            _tmpRcvCardId,
                            _tmpRcvCatId,
                            _tmpRcvCustomerId,
                        )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Replaces each null value with the tb_factor row whose id is the key; the InvoiceWithRemain
     * queries call it. Keys with no invoice stay null, and those callers turn that into an
     * IllegalStateException through checkNotNull.
     */
    private fun fetchInvoices(_connection: SQLiteConnection, _map: LongSparseArray<Invoice?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                fetchInvoices(_connection, _tmpMap)
            }
            return
        }
        // The column list matches the Invoice constructor order and the insert SQL, so the fixed
        // indexes below line up with both.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `id`,`customer_id`,`customer_name`,`date`,`desc`,`extra`,`beyane`,`transportCost`,`Maliat`,`discount`,`bedehkar`,`pay_status`,`pay_type`,`isInvoice`,`invoiceTime`,`isSell_factor`,`factor_number`,`time`,`visitor_id` FROM `tb_factor` WHERE `id` IN (",
        )
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_index in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            // One bound value per key, in ascending key order.
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfId: Int = 0
            val _columnIndexOfCustomerId: Int = 1
            val _columnIndexOfCustomerName: Int = 2
            val _columnIndexOfDate: Int = 3
            val _columnIndexOfDesc: Int = 4
            val _columnIndexOfExtra: Int = 5
            val _columnIndexOfBeyane: Int = 6
            val _columnIndexOfTransport: Int = 7
            val _columnIndexOfMaliat: Int = 8
            val _columnIndexOfValueDsc: Int = 9
            val _columnIndexOfBedehkar: Int = 10
            val _columnIndexOfPayStatus: Int = 11
            val _columnIndexOfPayType: Int = 12
            val _columnIndexOfIsInvoice: Int = 13
            val _columnIndexOfInvoiceTime: Int = 14
            val _columnIndexOfIsSellInvoice: Int = 15
            val _columnIndexOfInvoiceNumber: Int = 16
            val _columnIndexOfTime: Int = 17
            val _columnIndexOfVisitorId: Int = 18
            // Rows arrive only for requested ids, and each replaces its placeholder below.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_itemKeyIndex)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _stmt.getLong(_itemKeyIndex)
                }
                if (_tmpKey != null) {
                    // containsKey is used because the values are still null and get() cannot tell
                    // that apart from an absent key.
                    if (_map.containsKey(_tmpKey)) {
                        val _item_1: Invoice
                        val _tmpId: Int?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        }
                        val _tmpCustomerId: Int
                        _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId).toInt()
                        val _tmpCustomerName: String?
                        if (_stmt.isNull(_columnIndexOfCustomerName)) {
                            _tmpCustomerName = null
                        } else {
                            _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
                        }
                        val _tmpDate: String
                        _tmpDate = _stmt.getText(_columnIndexOfDate)
                        val _tmpDesc: String?
                        if (_stmt.isNull(_columnIndexOfDesc)) {
                            _tmpDesc = null
                        } else {
                            _tmpDesc = _stmt.getText(_columnIndexOfDesc)
                        }
                        val _tmpExtra: String?
                        if (_stmt.isNull(_columnIndexOfExtra)) {
                            _tmpExtra = null
                        } else {
                            _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                        }
                        val _tmpBeyane: String?
                        if (_stmt.isNull(_columnIndexOfBeyane)) {
                            _tmpBeyane = null
                        } else {
                            _tmpBeyane = _stmt.getText(_columnIndexOfBeyane)
                        }
                        val _tmpTransportCost: String?
                        if (_stmt.isNull(_columnIndexOfTransport)) {
                            _tmpTransportCost = null
                        } else {
                            _tmpTransportCost = _stmt.getText(_columnIndexOfTransport)
                        }
                        val _tmpMaliat: String?
                        if (_stmt.isNull(_columnIndexOfMaliat)) {
                            _tmpMaliat = null
                        } else {
                            _tmpMaliat = _stmt.getText(_columnIndexOfMaliat)
                        }
                        val _tmpValueDsc: String?
                        if (_stmt.isNull(_columnIndexOfValueDsc)) {
                            _tmpValueDsc = null
                        } else {
                            _tmpValueDsc = _stmt.getText(_columnIndexOfValueDsc)
                        }
                        val _tmpBedehkar: String?
                        if (_stmt.isNull(_columnIndexOfBedehkar)) {
                            _tmpBedehkar = null
                        } else {
                            _tmpBedehkar = _stmt.getText(_columnIndexOfBedehkar)
                        }
                        val _tmpPayStatus: Int?
                        if (_stmt.isNull(_columnIndexOfPayStatus)) {
                            _tmpPayStatus = null
                        } else {
                            _tmpPayStatus = _stmt.getLong(_columnIndexOfPayStatus).toInt()
                        }
                        val _tmpPayType: Int?
                        if (_stmt.isNull(_columnIndexOfPayType)) {
                            _tmpPayType = null
                        } else {
                            _tmpPayType = _stmt.getLong(_columnIndexOfPayType).toInt()
                        }
                        val _tmpIsInvoice: Int?
                        if (_stmt.isNull(_columnIndexOfIsInvoice)) {
                            _tmpIsInvoice = null
                        } else {
                            _tmpIsInvoice = _stmt.getLong(_columnIndexOfIsInvoice).toInt()
                        }
                        val _tmpInvoiceTime: String?
                        if (_stmt.isNull(_columnIndexOfInvoiceTime)) {
                            _tmpInvoiceTime = null
                        } else {
                            _tmpInvoiceTime = _stmt.getText(_columnIndexOfInvoiceTime)
                        }
                        val _tmpIsSellInvoice: Int?
                        if (_stmt.isNull(_columnIndexOfIsSellInvoice)) {
                            _tmpIsSellInvoice = null
                        } else {
                            _tmpIsSellInvoice = _stmt.getLong(_columnIndexOfIsSellInvoice).toInt()
                        }
                        val _tmpInvoiceNumber: String?
                        if (_stmt.isNull(_columnIndexOfInvoiceNumber)) {
                            _tmpInvoiceNumber = null
                        } else {
                            _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
                        }
                        val _tmpTime: String?
                        if (_stmt.isNull(_columnIndexOfTime)) {
                            _tmpTime = null
                        } else {
                            _tmpTime = _stmt.getText(_columnIndexOfTime)
                        }
                        val _tmpVisitorId: Int?
                        if (_stmt.isNull(_columnIndexOfVisitorId)) {
                            _tmpVisitorId = null
                        } else {
                            _tmpVisitorId = _stmt.getLong(_columnIndexOfVisitorId).toInt()
                        }
                        _item_1 =
                            Invoice(
                                _tmpId,
                                _tmpCustomerId,
                                _tmpCustomerName,
                                _tmpDate,
                                _tmpDesc,
                                _tmpExtra,
                                _tmpBeyane,
                                _tmpTransportCost,
                                _tmpMaliat,
                                _tmpValueDsc,
                                _tmpBedehkar,
                                _tmpPayStatus,
                                _tmpPayType,
                                _tmpIsInvoice,
                                _tmpInvoiceTime,
                                _tmpIsSellInvoice,
                                _tmpInvoiceNumber,
                                _tmpTime,
                                _tmpVisitorId,
                            )
                        // put replaces the null placeholder with the built Invoice.
                        _map.put(_tmpKey, _item_1)
                    }
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills product placeholders for getInvoiceRowsWithPrd from tb_product by id. Unlike
     * fetchCustomers and fetchInvoices, the key column is read without a null test, and name,
     * vahed, pcat_id, frst_Inventory, LessInventory and p_type are read as non-null values.
     */
    private fun fetchProducts(_connection: SQLiteConnection, _map: LongSparseArray<Product?>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                fetchProducts(_connection, _tmpMap)
            }
            return
        }
        // The column order here fixes the positions 0 to 12 used below.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append(
            "SELECT `id`,`name`,`img_adrs`,`desc`,`vahed`,`pcat_id`,`frst_Inventory`,`barcode`,`LessInventory`,`shortcode`,`secondaryUnit`,`secUnitEquivalentOrgUnit`,`p_type` FROM `tb_product` WHERE `id` IN (",
        )
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        for (_index in 0 until _map.size()) {
            val _item: Long = _map.keyAt(_index)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            // If the result had no id column, the method returns and every product stays null.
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
            // Each returned row is matched to a requested key before a Product is built.
            while (_stmt.step()) {
                val _tmpKey: Long
                _tmpKey = _stmt.getLong(_itemKeyIndex)
                // A NULL id would read as 0 and is used only if 0 was a requested key.
                if (_map.containsKey(_tmpKey)) {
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
                    val _tmpFrst_Inventory: Long
                    _tmpFrst_Inventory = _stmt.getLong(_columnIndexOfFrstInventory)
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
                        _tmpSecUnitEquivalentOrgUnit =
                            _stmt.getText(_columnIndexOfSecUnitEquivalentOrgUnit)
                    }
                    val _tmpP_type: Int
                    _tmpP_type = _stmt.getLong(_columnIndexOfPType).toInt()
                    _item_1 =
                        Product(
                            _tmpId,
                            _tmpName,
                            _tmpImgAdrs,
                            _tmpDesc,
                            _tmpVahed,
                            _tmpPcatId,
                            _tmpFrst_Inventory,
                            _tmpBarcode,
                            _tmpLessInventory,
                            _tmpShortcode,
                            _tmpSecondaryUnit,
                            _tmpSecUnitEquivalentOrgUnit,
                            _tmpP_type,
                        )
                    // The same Product object serves every row that shares this product id.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * getRequiredConverters returns an empty list. Every value in this class is mapped with
     * getLong, getText and an inline Int-to-Boolean test, so no type converter class is needed.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
