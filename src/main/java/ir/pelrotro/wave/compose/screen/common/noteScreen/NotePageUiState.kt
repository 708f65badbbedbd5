/*
 * The notes list: the filters (search text, customer, tag), the order and the two tabs' lists.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen

import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Tag

/**
 * sortState holds a [DataStoreKeys.NoteOrders] name. runNoteList holds the notes not done yet,
 * doneNoteList the done ones.
 */
data class NotePageUiState(
    val searchState: String = "",
    val selectedCustomer: Customer? = null,
    val selectedTag: Tag? = null,
    val sortState: String = DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE.name,
    val showSortMenu: Boolean = false,
    val runNoteList: List<NoteWithCustomerAndTags> = listOf(),
    val doneNoteList: List<NoteWithCustomerAndTags> = listOf(),
)
