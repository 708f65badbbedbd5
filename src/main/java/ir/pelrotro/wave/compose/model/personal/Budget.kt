package ir.pelrotro.wave.compose.model.personal

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A spending budget for a category, optionally tied to one card. bdgt_mode picks the period; the
 * from/to dates hold a custom period. bdgt_is_archive and bdgt_is_fav are 1 or 0.
 */
@Entity(tableName = "tb_budget")
data class Budget(
    @PrimaryKey(autoGenerate = true)
    val bdgt_id: Long? = null,
    val bdgt_cat_id: Long,
    val bdgt_card_id: Long,
    val bdgt_amount: String,
    val bdgt_mode: Int,
    val bdgt_desc: String? = null,
    val bdgt_from_date: String? = null,
    val bdgt_to_date: String? = null,
    val bdgt_is_archive: Int = 0,
    val bdgt_is_fav: Int = 0,
) {
    // The names the widget uses for bdgt_id, bdgt_amount and bdgt_desc
    val id get() = bdgt_id
    val amount get() = bdgt_amount
    val desc get() = bdgt_desc
}
