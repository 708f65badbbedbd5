/*
 * Shows a dropdown of product units whose open flag is shared with the caller through a
 * MutableState, reports an initial unit when the list arrives, and then reports each unit the user
 * clicks through onSelect.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.business.ProductUnit

/**
 * A defaultValue of 0 means the first unit is used; otherwise the unit with that id is used, and
 * none is reported if it is absent, e.g. ids [3, 5] with defaultValue 5 picks 5 and with 7 picks
 * nothing.
 */
@Composable
fun UnitSelector(
    isOpenApplyDropMenu: MutableState<Boolean>,
    productUnitList: List<ProductUnit>,
    defaultValue: Int = 0,
    onSelect: (ProductUnit) -> Unit
) {
    // set default value to first unit
    LaunchedEffect(productUnitList) {
        (if (defaultValue != 0) productUnitList.firstOrNull { it.id == defaultValue } else
            productUnitList.getOrNull(0))?.let {
            // The effect is keyed only on the list, so changing defaultValue alone does not report
            // again, and an empty list reports nothing.
            onSelect.invoke(it)
        }
    }

    // unit selector panel
    DropdownMenu(expanded = isOpenApplyDropMenu.value,
        onDismissRequest = { isOpenApplyDropMenu.value = false }) {
        // Right-to-left direction makes TextAlign.Start place each name at the right edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Each click reports its unit, then closes the menu by writing false to the shared
            // flag.
            productUnitList.forEach { unit ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = unit.name,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )
                    },
                    onClick = {
                        onSelect(unit)
                        isOpenApplyDropMenu.value = false
                    },
                    modifier = Modifier.padding(3.dp)
                )
            }
        }
    }
}
