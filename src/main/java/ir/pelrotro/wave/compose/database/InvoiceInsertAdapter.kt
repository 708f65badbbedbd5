/*
 * Turns an Invoice object into one row of the table tb_factor by filling a 19-placeholder INSERT
 * OR REPLACE statement for Room's insert machinery. createQuery supplies the SQL text, and bind
 * then fills placeholders 1 through 19 in exactly the order of that column list. Nullable
 * properties are bound as SQL NULL when absent, and the other properties are bound directly.
 * Because of OR REPLACE, an invoice whose id matches an existing row overwrites that row instead
 * of failing on the key conflict.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.business.Invoice

internal class InvoiceInsertAdapter : EntityInsertAdapter<Invoice>() {
  /**
   * The column order in this string is the contract that bind follows position by position, so
   * adding, removing or reordering a column means changing both places and keeping the count of
   * question marks equal to the column count.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tb_factor` (`id`,`customer_id`,`customer_name`,`date`,`desc`,`extra`,`beyane`,`transportCost`,`Maliat`,`discount`,`bedehkar`,`pay_status`,`pay_type`,`isInvoice`,`invoiceTime`,`isSell_factor`,`factor_number`,`time`,`visitor_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Invoice) {
    // When id is null, NULL goes into placeholder 1. A non-null id that matches an existing row
    // makes OR REPLACE delete that row and write this one.
    val _tmpId: Int? = entity.getId()
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId.toLong())
    }
    // customer_id is never bound as NULL here, since getCustomerId is bound straight through
    // bindLong.
    statement.bindLong(2, entity.getCustomerId())
    val _tmpCustomer_name: String? = entity.getCustomer_name()
    if (_tmpCustomer_name == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpCustomer_name)
    }
    // date is always bound as text, so the entity must supply a non-null date.
    statement.bindText(4, entity.getDate())
    val _tmpDesc: String? = entity.getDesc()
    if (_tmpDesc == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpDesc)
    }
    val _tmpExtra: String? = entity.getExtra()
    if (_tmpExtra == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpExtra)
    }
    val _tmpBeyane: String? = entity.getBeyane()
    if (_tmpBeyane == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpBeyane)
    }
    val _tmpTransportCost: String? = entity.getTransportCost()
    if (_tmpTransportCost == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpTransportCost)
    }
    // The property name and the column name differ: tax is written into the column Maliat at
    // position 9.
    val _tmpTax: String? = entity.getTax()
    if (_tmpTax == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpTax)
    }
    val _tmpDiscount: String? = entity.getDiscount()
    if (_tmpDiscount == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpDiscount)
    }
    val _tmpBedehkar: String? = entity.getBedehkar()
    if (_tmpBedehkar == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpBedehkar)
    }
    val _tmpPayStatus: Int? = entity.getPayStatus()
    if (_tmpPayStatus == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpPayStatus.toLong())
    }
    val _tmpPayType: Int? = entity.getPayType()
    if (_tmpPayType == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpPayType.toLong())
    }
    // isProForma is an Int? rather than a Boolean, and it is written into the column isInvoice at
    // position 14.
    val _tmpProForma: Int? = entity.isProForma()
    if (_tmpProForma == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpProForma.toLong())
    }
    val _tmpInvoiceTime: String? = entity.getInvoiceTime()
    if (_tmpInvoiceTime == null) {
      statement.bindNull(15)
    } else {
      statement.bindText(15, _tmpInvoiceTime)
    }
    // isSellInvoice is written into the column isSell_factor at position 16.
    val _tmpSellInvoice: Int? = entity.isSellInvoice()
    if (_tmpSellInvoice == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpSellInvoice.toLong())
    }
    // The invoice number is written into factor_number as text, not as a number.
    val _tmpInvoiceNumber: String? = entity.getInvoiceNumber()
    if (_tmpInvoiceNumber == null) {
      statement.bindNull(17)
    } else {
      statement.bindText(17, _tmpInvoiceNumber)
    }
    val _tmpTime: String? = entity.getTime()
    if (_tmpTime == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, _tmpTime)
    }
    // visitor_id is the 19th and last placeholder, matching the final column in createQuery.
    val _tmpVisitorId: Int? = entity.getVisitorId()
    if (_tmpVisitorId == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmpVisitorId.toLong())
    }
  }
}
