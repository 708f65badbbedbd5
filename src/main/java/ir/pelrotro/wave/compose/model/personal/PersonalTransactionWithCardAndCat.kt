package ir.pelrotro.wave.compose.model.personal

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A personal transaction with its card and category, either of which may be missing.
 */
data class PersonalTransactionWithCardAndCat(
    @Embedded
    val pTrans: PersonalTransaction,
    @Relation(parentColumn = "card_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "cat_id", entityColumn = "category_id")
    val category: Category?,
)
