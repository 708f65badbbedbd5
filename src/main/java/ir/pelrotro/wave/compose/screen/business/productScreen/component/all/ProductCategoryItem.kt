/*
 * Draws one group of a category-grouped product map as a card header. Open state lives in the
 * caller's showCat list of category ids: the card reads it to bold the name and toggles the id on
 * a tap. Without showCat the card takes no taps and shows no count. The edit and delete buttons
 * appear only when their callbacks are given.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

/**
 * A category's header: its icon, name and product count. A tap opens or closes the category's
 * products (its id in [showCat]); the edit icon calls [onEdit], and the delete icon, shown only
 * with [clickToDelete], calls it. A null category is listed as without category and opens too.
 */
@Composable
fun ProductCategoryItem(
    item: Map.Entry<ProductCat?, List<ProductWithCatAndPrice>>,
    showCat: MutableState<List<Long>>? = null,
    clickToDelete: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
) {
    val cat = item.key
    val context = LocalContext.current
    // products stored with category 0 have no category row: their group opens under id 0
    val catId = cat?.id ?: 0L
    // open is computed once per composition. The click lambda toggles against this value, which is
    // what the card currently shows.
    val open = showCat != null && showCat.value.contains(catId)
    WaveShadowCard(modifier = Modifier.fillMaxWidth().clickable(enabled = showCat != null) {
        if (showCat != null)
            // List minus/plus builds a new list, and assigning it lets the MutableState see the
            // change. For example, [3] tapped with id 5 becomes [3, 5], and a second tap gives
            // [3].
            showCat.value = if (open) showCat.value - catId else showCat.value + catId
    }) {
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Looks up the icon by the drawable name stored on the category. A name that matches
            // no drawable gives 0, and then no icon is drawn.
            val icon = context.resources.getIdentifier(cat?.pcat_icon ?: "", "drawable", context.packageName)
            // The category's stored color tints the icon unless it equals -11125120; that value,
            // or a null category, falls back to the theme's content color.
            if (icon != 0) Icon(
                painterResource(icon), null, Modifier.size(32.dp),
                tint = if (cat != null && cat.pcat_color != -11125120) Color(cat.pcat_color) else LocalContentColor.current
            )
            // The count is the size of the group's product list and is appended only when showCat
            // is given.
            Text(
                text = (cat?.pcat_name ?: stringResource(R.string.without_category)) +
                    if (showCat != null) " (${item.value.size})" else "",
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                fontWeight = if (open) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall
            )
            if (onEdit != null) IconButton(onClick = onEdit) { Icon(Icons.Rounded.Edit, stringResource(R.string.edit)) }
            if (clickToDelete != null) IconButton(onClick = clickToDelete) { Icon(Icons.Rounded.Delete, stringResource(R.string.delete)) }
        }
    }
}
