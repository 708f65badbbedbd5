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
        parentColumn = "customerId",
        entityColumn = "id"
    )
    val customer : Customer?,
    @Relation(
        parentColumn =  "id",
        entity = Tag::class,
        entityColumn =  "id",
        associateBy = Junction(NoteTagCrossRef::class)
    )
    val tags: List<Tag>,
    @Embedded val note : Note
)
