package ir.pelrotro.wave.compose.model.common

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Represents a relationship between a [Note], its customer and its tags.
 *
 * This data class is used to fetch a note along with its associated customer and tags from the database.
 * @param customer The [Customer] linked to the note, if any.
 * @param tags The list of [Tag] entities associated with the note.
 * @param note The [Note] entity.
 */
data class NoteWithCustomerAndTags(
    @Relation(
        parentColumn = "n_customer_id",
        entityColumn = "c_id"
    )
    val customer : Customer?,
    @Relation(
        parentColumn =  "n_id",
        entity = Tag::class,
        entityColumn =  "nt_id",
        associateBy = Junction(NoteTagCrossRef::class, parentColumn = "rlnt_note_id", entityColumn = "rlnt_tag_id")
    )
    val tags: List<Tag>,
    @Embedded val note : Note
)
