/*
 * Holds one transaction row as mutable fields: an optional id, price text and an optional
 * category.
 */
package ir.pelrotro.wave.compose.model.personal

import ir.pelrotro.wave.compose.model.common.Category

data class PersonalTransactionRow(
    var id: Long? = null,
    var price: String = "",
    var category: Category? = null,
)
