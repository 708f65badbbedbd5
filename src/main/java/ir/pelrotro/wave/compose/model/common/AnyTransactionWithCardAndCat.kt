package ir.pelrotro.wave.compose.model.common

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A row of view_all_trans with its card, if any, and its category.
 */
data class AnyTransactionWithCardAndCat(
    @Embedded
    val transaction: AnyTransaction,
    @Relation(parentColumn = "t_card_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "t_cat_id", entityColumn = "category_id")
    val category: Category,
)
