/*
 * Room update adapter for InvoiceV2: createQuery gives an UPDATE that rewrites every column of the
 * invoice whose id matches, and bind fills its 24 parameters for each entity. Unlike the insert
 * adapter, it has no nullif, so an id of 0 matches only a stored row with id 0, and an id that
 * matches no row changes nothing. OR ABORT makes a constraint violation fail the statement, undo
 * its changes and raise an error.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.business.InvoiceV2

/**
 * Binds the 23 SET values in column order, then id again for the WHERE clause.
 */
internal class InvoiceV2UpdateAdapter : EntityDeleteOrUpdateAdapter<InvoiceV2>() {
  /**
   * Setting id to the same value the WHERE clause matches on leaves the key unchanged.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `invoices` SET `id` = ?,`is_draft` = ?,`financial_year_id` = ?,`invoice_type` = ?,`person_id` = ?,`category_id` = ?,`code` = ?,`description` = ?,`total_price` = ?,`discount` = ?,`discount_unit_total` = ?,`transport` = ?,`tax` = ?,`total_count` = ?,`payable` = ?,`payable_remaining` = ?,`record_at` = ?,`voucher_id` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`person_name` = ?,`visitor_id` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceV2) {
    // Indexes 1 to 23 follow the SET list and match the insert adapter's bindings one for one.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.isDraft.toLong())
    val _tmpFinancialYearId: Long? = entity.financialYearId
    if (_tmpFinancialYearId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpFinancialYearId)
    }
    statement.bindLong(4, entity.invoiceType.toLong())
    statement.bindLong(5, entity.personId)
    statement.bindLong(6, entity.categoryId)
    statement.bindText(7, entity.code)
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpDescription)
    }
    statement.bindText(9, entity.totalPrice)
    statement.bindText(10, entity.discount)
    statement.bindText(11, entity.discountUnitTotal)
    statement.bindText(12, entity.transport)
    statement.bindText(13, entity.tax)
    statement.bindText(14, entity.totalCount)
    statement.bindText(15, entity.payable)
    statement.bindText(16, entity.payableRemaining)
    val _tmpRecordAt: String? = entity.recordAt
    if (_tmpRecordAt == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, _tmpRecordAt)
    }
    val _tmpVoucherId: Long? = entity.voucherId
    if (_tmpVoucherId == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpVoucherId)
    }
    // Both timestamps are required text, and updatedAt is written as the entity holds it, since no
    // time is set here.
    statement.bindText(19, entity.createdAt)
    statement.bindText(20, entity.updatedAt)
    val _tmpDeletedAt: String? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpDeletedAt)
    }
    val _tmpPersonName: String? = entity.personName
    if (_tmpPersonName == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, _tmpPersonName)
    }
    val _tmpVisitorId: Long? = entity.visitorId
    if (_tmpVisitorId == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpVisitorId)
    }
    // The WHERE parameter comes after all the SET parameters, so adding a SET column moves it to a
    // higher index.
    statement.bindLong(24, entity.id)
  }
}
