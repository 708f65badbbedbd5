/*
 * Immutable shortcut state; every field defaults to empty, zero or false, so changes are made with
 * copy().
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import ir.pelrotro.wave.compose.model.common.Customer

data class ShortcutUiState(
    val customerList: List<Customer> = listOf(),
    val smsCount: Long = 0L,
    /** How many banks have numbers saved; 0 warns on the tiles. */
    val banksCount: Int = 0,
    val editMode: Boolean = false,
    val inited:Boolean = false
)
