/*
 * Builds the search area of a month's entry/exit page, bounded by fromDate and toDate. It shows a
 * search bar tied to the view model's searchTxt and, while a product is selected, a chip naming
 * it. The bar and the chip each change view-model state and then call findInOuts with the same
 * date range.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM
import androidx.compose.ui.Modifier

/**
 * Sized to the chip's avatar slot so the icon fits it.
 */
internal val tagIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Tag,
        "tags",
        modifier = Modifier.size(InputChipDefaults.AvatarSize)
    )
}

internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, "close")
}

/**
 * The page's search: typed text narrows the movements to products whose name holds it; a picked
 * favourite shows as a chip (its close icon lists every product again).
 */
@Composable
fun SearchInputOutput(vm: EntryExitMonthPageVM, fromDate: String, toDate: String) {
    Column(Modifier.padding(horizontal = 12.dp)) {
        WaveSearchBar(value = vm.searchTxt.value) {
            // The text is stored before findInOuts runs, so the rerun query follows the new text.
            vm.searchTxt.value = it
            vm.findInOuts(fromDate, toDate)
        }
        // The chip's onClick covers the whole chip, so any tap on it clears the selection and
        // reruns the query.
        vm.selectedProduct.value?.let { product ->
            InputChip(
                selected = true,
                onClick = {
                    vm.selectedProduct.value = null
                    vm.findInOuts(fromDate, toDate)
                },
                label = { Text(product.name) },
                avatar = tagIcon,
                trailingIcon = closeIcon,
            )
        }
    }
}
