/*
 * Room's delete statement for a Card, matched on the primary key alone.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import ir.pelrotro.wave.compose.model.common.Card

/**
 * Deletes the tb_creditcard row with the card's id.
 */
internal class CardDeleteAdapter : EntityDeleteOrUpdateAdapter<Card>() {
  protected override fun createQuery(): String =
      "DELETE FROM `tb_creditcard` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Card) {
    // Only id is bound, so the card's other fields play no part in which row is deleted.
    statement.bindLong(1, entity.id)
  }
}
