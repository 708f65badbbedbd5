/*
 * Edits one of the form's two price lists in place. Each row gets a price field and an optional
 * discount field. Every edit replaces the row at its index with a copy that holds the new text.
 * The header icon appends an empty row, and only rows after index 0 get a remove icon.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductRemoveIconLambda
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM
import ir.pelrotro.wave.compose.screen.business.productScreen.ProductPriceRow

/**
 * The sell ([isSell]) or buy price levels of the form: each level's price and, with
 * [showDiscount], its default discount; the add icon adds a level, and a level past the first
 * can be removed.
 */
@Composable
fun ProductPriceInfo(isSell: Boolean, vm: AddNewProductVM? = null, showDiscount: Boolean = true) {
    // A passed-in VM wins, so a caller can share the form it already holds; otherwise the Hilt
    // instance of the current owner is used.
    val form = vm ?: hiltViewModel()
    // isSell picks the one list that every add, edit and remove below touches.
    val list = if (isSell) form.priceSellList else form.priceBuyList
    val number = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(if (isSell) R.string.sale_price else R.string.purchase_price), Modifier.weight(1f))
            IconButton(onClick = { list.add(ProductPriceRow()) }, content = addPriceIcon)
        }
        list.forEachIndexed { index, row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // Rows are replaced, not mutated: copy keeps the row's other field. The label is
                // the price title plus index + 1, so index 2 reads "<title> 3".
                WaveTextField(
                    value = row.price, onValueChange = { list[index] = row.copy(price = it) },
                    modifier = Modifier.weight(2f),
                    label = stringResource(if (isSell) R.string.sale_price else R.string.purchase_price) + " " + (index + 1),
                    keyboardOptions = number, singleLine = true
                )
                if (showDiscount) WaveTextField(
                    value = row.discount, onValueChange = { list[index] = row.copy(discount = it) },
                    modifier = Modifier.weight(1f), label = stringResource(R.string.discount),
                    keyboardOptions = number, singleLine = true
                )
                // index > 0 leaves the first row always in place. Removing by index shifts later
                // rows down, and their labels renumber on the next draw.
                if (index > 0) IconButton(onClick = { list.removeAt(index) }, content = AddNewProductRemoveIconLambda.content)
            }
        }
    }
}
