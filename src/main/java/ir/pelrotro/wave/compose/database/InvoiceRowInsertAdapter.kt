/*
 * Turns an InvoiceRow into one row of tb_factor_row through a 13-column INSERT OR REPLACE
 * statement. bind must follow the column order of createQuery exactly. Only id, extra and desc can
 * become NULL. Every other value is bound directly, so the entity must supply a value for each of
 * them.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.business.InvoiceRow

internal class InvoiceRowInsertAdapter : EntityInsertAdapter<InvoiceRow>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `tb_factor_row` (`id`,`factor_id`,`metraj`,`vahed`,`vahed_price`,`title`,`extra`,`product_id`,`Is_returned`,`cal_in_Inventory`,`vahed_price_w_takhfif`,`equivalentOrgUnit`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: InvoiceRow) {
    val _tmpId: Int? = entity.getId()
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId.toLong())
    }
    // factor_id holds the invoice's id, widened from Int to Long for bindLong.
    statement.bindLong(2, entity.getInvoice_id().toLong())
    statement.bindText(3, entity.getMetraj())
    statement.bindText(4, entity.getVahed())
    statement.bindText(5, entity.getVahed_price())
    statement.bindText(6, entity.getTitle())
    val _tmpExtra: String? = entity.getExtra()
    if (_tmpExtra == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpExtra)
    }
    statement.bindLong(8, entity.getProduct_id().toLong())
    // Is_returned and cal_in_Inventory are stored as integer values, not text.
    statement.bindLong(9, entity.getIs_returned().toLong())
    statement.bindLong(10, entity.getCal_in_Inventory().toLong())
    statement.bindText(11, entity.getVahed_price_w_takhfif())
    statement.bindText(12, entity.getEquivalentOrgUnit())
    val _tmpDesc: String? = entity.getDesc()
    if (_tmpDesc == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpDesc)
    }
  }
}
