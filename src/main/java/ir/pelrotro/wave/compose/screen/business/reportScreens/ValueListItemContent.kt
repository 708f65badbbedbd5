/*
 * Draws one four-column row of a stock value list inside a lazy list, plus a header row with the
 * same column layout. The public ValueListItem passes its index, value and NavController to the
 * private ValueListItemContent, which fills the cells and stripes the background by index. Every
 * cell, in both the header and the rows, has weight 1f, so the columns line up. Tapping a row
 * opens the product screen with that row's id.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.WareHouseValue
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/**
 * Content composable for a single value item in the list
 */
@Composable
private fun LazyItemScope.ValueListItemContent(
    index: Int,
    value: WareHouseValue,
    navController: NavController
) {
    // Rows alternate colours by position: indices 0 and 2 get the translucent secondaryContainer
    // tint, while 1 and 3 get onPrimary.
    val backgroundColor = if (index % 2 == 0) {
        MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f)
    } else {
        MaterialTheme.colorScheme.onPrimary
    }

    // clickable comes after fillMaxWidth and heightIn, so the whole row, at least 40dp tall,
    // responds to taps.
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clickable(onClick = ValueListItemClick( navController, value)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each of the four cells takes weight 1f, so each one gets a quarter of the row width.
        TableCell(
            text = value.productName,
            modifier = Modifier.weight(1f)
        )
        // If Extra.seRaghmBandi returns null for a value, the cell shows the not_detected string
        // instead.
        TableCell(
            text = Extra.seRaghmBandi(value.buyValue) ?: stringResource(R.string.not_detected),
            modifier = Modifier.weight(1f)
        )
        TableCell(
            text = Extra.seRaghmBandi(value.sellValue) ?: stringResource(R.string.not_detected),
            modifier = Modifier.weight(1f)
        )
        TableCell(
            text = Extra.seRaghmBandi(value.valuePrice) ?: stringResource(R.string.not_detected),
            modifier = Modifier.weight(1f)
        )

    }
}

/** One product's row of the stock value list; [list] is the whole list the row belongs to. */
@Composable
fun LazyItemScope.ValueListItem(list: List<WareHouseValue>, navController: NavController, index: Int, value: WareHouseValue) {
    // The stripe colour depends on index, so callers must pass the item's position in the list.
    ValueListItemContent(index, value, navController)
}

/** The header of the stock value list, over the four cells of [ValueListItemContent]. */
@Composable
fun TitleValue() {
    // The header uses the same 40dp minimum height, centring and equal weights as the rows. Its
    // 40% primary tint sets it apart from the striped rows.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary.copy(alpha = .4f))
            .fillMaxWidth()
            .heightIn(min = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TableCell(text = stringResource(R.string.product_name), modifier = Modifier.weight(1f))
        TableCell(text = stringResource(R.string.purchase_value), modifier = Modifier.weight(1f))
        TableCell(text = stringResource(R.string.sale_value), modifier = Modifier.weight(1f))
        TableCell(text = "سود", modifier = Modifier.weight(1f))
    }
}

/** Opens the product of the row. */
private class ValueListItemClick(private val navController: NavController, private val value: WareHouseValue) : () -> Unit {
    /**
     * clickable calls this on each tap, and it builds the route from this row's value.id.
     */
    override fun invoke() {
        // For example, an id of 42 gives the route "add_new_product?id=42".
        navController.navigate("add_new_product?id=${value.id}")
    }
}
