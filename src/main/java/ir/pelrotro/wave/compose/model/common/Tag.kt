package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A label that notes can carry, linked to them through tb_rl_note_tag.
 */
@Entity(tableName = "tb_note_tags")
data class Tag(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "nt_id")
    val id: Long? = null,
    @ColumnInfo(name = "nt_name")
    val name: String,
    @ColumnInfo(name = "nt_icon")
    val icon: String? = null,
    @ColumnInfo(name = "nt_color")
    val color: Int? = null,
)
