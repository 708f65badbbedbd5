/*
 * Shows the product groups as a wrapping row of toggle chips and keeps the ticked set itself. Each
 * tap flips one chip, then reports the whole current selection to the caller as a fresh list.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.business.ProductCat

/**
 * The product groups as chips to tick; every change hands the ticked ones to [onSelectionChange]
 * (none ticked means no group was chosen).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductCatSelector(
    categories: List<ProductCat>,
    modifier: Modifier = Modifier,
    onSelectionChange: (List<ProductCat>) -> Unit,
) {
    // Remembered without a key, so ticks survive recomposition but are not cleared when categories
    // changes. Chips are matched to ticks by ProductCat equality.
    val selected = remember { mutableStateListOf<ProductCat>() }
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // For example, ticking A and then B reports [A] and then [A, B]; unticking A then reports
        // [B]. toList hands over a copy, so later taps do not change a list already reported.
        categories.forEach { cat ->
            FilterChip(
                selected = cat in selected,
                onClick = {
                    if (cat in selected) selected.remove(cat) else selected.add(cat)
                    onSelectionChange(selected.toList())
                },
                label = { Text(cat.pcatName) },
                leadingIcon = { ProductCategoryIcon(cat = cat) },
                shape = RoundedCornerShape(24.dp),
            )
        }
    }
}
