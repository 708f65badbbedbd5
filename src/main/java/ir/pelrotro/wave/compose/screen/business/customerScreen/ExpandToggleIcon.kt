/*
 * Draws a rounded chevron whose direction follows the caller's expanded flag, with no state of its
 * own.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ExpandToggleIcon(expanded: Boolean) {
    // True shows ExpandLess and false shows ExpandMore; the content description is the same
    // hard-coded literal in both cases.
    Icon(
        if (expanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
        "بیشتر"
    )
}
