package ir.pelrotro.wave.compose.model.personal

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A loan installment with the card it was paid from and its category, either of which may be
 * missing.
 */
data class InstallmentWithCardAndCat(
    @Embedded
    val installment: Installment,
    @Relation(parentColumn = "Installment_payedCard_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "Installment_catID", entityColumn = "category_id")
    val category: Category?,
)
