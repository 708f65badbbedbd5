/*
 * Shows a category as a selectable filter chip with the category's own icon in front of its name.
 * A null category draws nothing, and a click passes the category back to the caller.
 */
package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.common.Category

/**
 * The chip only displays selected and never flips it itself, so the caller must update it from
 * onClick.
 */
@Composable
fun CategoryChip(
    modifier: Modifier = Modifier,
    slctdCat: Category?,
    selected: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: (Category) -> Unit = {}

) {
    slctdCat ?: return// If there is no item in the first place, don't add anything to the layout tree
    val iconColor = slctdCat.iconColor?.let { Color(it) }
    // No colors argument is passed, so the chip keeps FilterChipDefaults colors. The 24.dp corner
    // shape matches CardChip.
    FilterChip(
        modifier = modifier,
        label = {
            Text(text = slctdCat.name)
        },
        selected = selected,
        leadingIcon = {
            CategoryIcon(category = slctdCat)
        },
        onClick = { onClick(slctdCat) },
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(24.dp),
        border = FilterChipDefaults.filterChipBorder(enabled = true, selected = false)
    )
}
