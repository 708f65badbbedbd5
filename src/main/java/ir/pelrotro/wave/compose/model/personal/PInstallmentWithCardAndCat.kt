package ir.pelrotro.wave.compose.model.personal

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category

/**
 * A personal-loan installment with its card and category, either of which may be missing.
 */
data class PInstallmentWithCardAndCat(
    @Embedded
    val pInstallment: PersonalInstallment,
    @Relation(parentColumn = "PInstallment_payedCard_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "PInstallment_catID", entityColumn = "category_id")
    val cat: Category?,
)
