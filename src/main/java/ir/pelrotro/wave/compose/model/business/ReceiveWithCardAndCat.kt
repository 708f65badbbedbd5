package ir.pelrotro.wave.compose.model.business

import androidx.room.Embedded
import androidx.room.Relation
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * A receive with its card, category and customer.
 */
data class ReceiveWithCardAndCat(
    @Embedded
    val receive: Receive,
    @Relation(parentColumn = "rcv_card_id", entityColumn = "id")
    val card: Card?,
    @Relation(parentColumn = "rcv_cat_id", entityColumn = "category_id")
    val category: Category,
    @Relation(parentColumn = "rcv_customer_id", entityColumn = "c_id")
    val customer: Customer?,
)
