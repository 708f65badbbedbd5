/*
 * Room insert adapter for InvoiceItem rows: Room calls createQuery for the SQL text, then calls
 * bind once per entity to fill the 26 one-based parameters in the exact order of the column list.
 * Non-null properties are bound directly, and each nullable one binds either NULL or its value. A
 * new column must be added to the column list, to the VALUES placeholders and to bind at the same
 * index, or every later value lands in the wrong column.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.business.InvoiceItem

/**
 * Binds an InvoiceItem into the 26-parameter INSERT on invoice_items. An id of 0 is stored as NULL;
 * OR REPLACE overwrites a row with the same id, so this also serves to update an item.
 */
internal class InvoiceItemInsertAdapter : EntityInsertAdapter<InvoiceItem>() {
  /**
   * Under SQLite's REPLACE, a row that clashes with any unique or primary key constraint is
   * deleted before the new row is inserted.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `invoice_items` (`id`,`ie_id`,`invoice_id`,`product_id`,`product_name`,`price`,`price_sum`,`coefficient`,`count`,`discount`,`discount_sum`,`description`,`unit_id`,`unit_name`,`sub_unit_id`,`sub_unit_name`,`stock_apply`,`is_trash`,`tax`,`tax_percent`,`created_at`,`updated_at`,`deleted_at`,`sort`,`weight`,`unit_price_w_discount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceItem) {
    statement.bindLong(1, entity.id)
    // Copying the nullable property into a local lets Kotlin smart-cast it to Long for bindLong,
    // and the property is read only once.
    val _tmpIeId: Long? = entity.ieId
    if (_tmpIeId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpIeId)
    }
    statement.bindLong(3, entity.invoiceId)
    val _tmpProductId: Long? = entity.productId
    if (_tmpProductId == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpProductId)
    }
    statement.bindText(5, entity.productName)
    // Price, sum, count and discount amounts are stored as text, exactly as the entity's strings
    // hold them.
    statement.bindText(6, entity.price)
    statement.bindText(7, entity.priceSum)
    statement.bindDouble(8, entity.coefficient)
    statement.bindText(9, entity.count)
    statement.bindText(10, entity.discount)
    statement.bindText(11, entity.discountSum)
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpDescription)
    }
    val _tmpUnitId: Long? = entity.unitId
    if (_tmpUnitId == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpUnitId)
    }
    statement.bindText(14, entity.unitName)
    val _tmpSubUnitId: Long? = entity.subUnitId
    if (_tmpSubUnitId == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpSubUnitId)
    }
    val _tmpSubUnitName: String? = entity.subUnitName
    if (_tmpSubUnitName == null) {
      statement.bindNull(16)
    } else {
      statement.bindText(16, _tmpSubUnitName)
    }
    // stockApply and isTrash are written as SQLite integers through toLong.
    statement.bindLong(17, entity.stockApply.toLong())
    statement.bindLong(18, entity.isTrash.toLong())
    val _tmpTax: String? = entity.tax
    if (_tmpTax == null) {
      statement.bindNull(19)
    } else {
      statement.bindText(19, _tmpTax)
    }
    val _tmpTaxPercent: Double? = entity.taxPercent
    if (_tmpTaxPercent == null) {
      statement.bindNull(20)
    } else {
      statement.bindDouble(20, _tmpTaxPercent)
    }
    val _tmpCreatedAt: String? = entity.createdAt
    if (_tmpCreatedAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpCreatedAt)
    }
    val _tmpUpdatedAt: String? = entity.updatedAt
    if (_tmpUpdatedAt == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, _tmpUpdatedAt)
    }
    val _tmpDeletedAt: String? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(23)
    } else {
      statement.bindText(23, _tmpDeletedAt)
    }
    // The Int sort order is widened to Long, because bindLong is the only integer binder used
    // here.
    val _tmpSort: Int? = entity.sort
    if (_tmpSort == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, _tmpSort.toLong())
    }
    val _tmpWeight: Double? = entity.weight
    if (_tmpWeight == null) {
      statement.bindNull(25)
    } else {
      statement.bindDouble(25, _tmpWeight)
    }
    // This is the last placeholder, so its index must stay equal to the column count of 26.
    statement.bindText(26, entity.unitPriceWDiscount)
  }
}
