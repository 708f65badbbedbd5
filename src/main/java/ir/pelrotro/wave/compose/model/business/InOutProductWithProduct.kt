package ir.pelrotro.wave.compose.model.business

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A stock movement with its product.
 */
data class InOutProductWithProduct(
    @Embedded
    val inOutProduct: InOutProduct,
    @Relation(parentColumn = "inout_prd_id", entityColumn = "id")
    val product: Product,
)
