package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One link between a note and a tag. The row has its own id, so the same pair can be stored twice.
 */
@Entity(tableName = "tb_rl_note_tag")
data class RelationNoteTag(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "rlnt_id")
    val id: Long? = null,
    @ColumnInfo(name = "rlnt_note_id")
    val noteId: Long,
    @ColumnInfo(name = "rlnt_tag_id")
    val tagId: Long,
)
