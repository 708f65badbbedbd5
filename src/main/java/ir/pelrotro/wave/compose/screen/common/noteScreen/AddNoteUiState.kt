/*
 * The note form: its fields, what is attached to the note and which menus or dialogs are open.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen

import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.util.calendarToString

/**
 * editNote is the note being edited, null for a new one. Both dates start at today in the stored
 * form; slctdIconColor 0 leaves the icon selector's default colour.
 */
data class AddNoteUiState(
    val editNote: NoteWithCustomerAndTags? = null,
    val title: String = "",
    val description: String = "",
    val isDone: Boolean = false,
    val showDate: String = calendarToString(),
    val addDate: String = calendarToString(),
    val slctdCustomer: Customer? = null,
    val slctdTags: List<Tag> = listOf(),
    val slctdIconName: String = "cat_ic_3_208",
    val slctdIconColor: Int = 0,
    val showIconSelector: Boolean = false,
    val showRemoveDialog: Boolean = false,
    val showCustomerMenu: Boolean = false,
    val showHashtagMenu: Boolean = false,
)
