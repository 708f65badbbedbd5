package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A note. isdone is 1 or 0, and customer_id is null for a note with no customer.
 */
@Entity(tableName = "tb_notes")
data class Note(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "n_id")
    var id: Long? = null,
    @ColumnInfo(name = "n_icon_color")
    val icon_color: Int? = null,
    @ColumnInfo(name = "n_isdone")
    var isdone: Int? = null,
    @ColumnInfo(name = "n_title")
    val title: String,
    @ColumnInfo(name = "n_txt")
    val description: String? = null,
    @ColumnInfo(name = "n_showdate")
    val showdate: String? = null,
    @ColumnInfo(name = "n_adddate")
    val adddate: String? = null,
    @ColumnInfo(name = "n_icon_name")
    val icon_name: String? = null,
    @ColumnInfo(name = "n_customer_id")
    val customer_id: Long? = null,
)
