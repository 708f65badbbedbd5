/*
 * Draws one editable row of a multi-row transaction form inside a shadow card: an amount field,
 * with a remove button on later rows, above a category picker. The composable keeps no state of
 * its own. Each amount edit goes back through onItemChange as a new row, and each category choice
 * goes through onCategoryChange, so the caller must store both and recompose with the updated
 * item. The picker's category list is chosen from the transaction kind string.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionRow
import ir.pelrotro.wave.compose.roomRepository.CatRepository

/**
 * One row of a transaction: its amount and its category, of the kind [transType] ("-" cost, "+"
 * income). Rows after the first can be removed.
 */
@Composable
fun RowTransactionItems(
    item: PersonalTransactionRow,
    index: Int,
    transType: String,
    navController: NavController,
    onRemove: () -> Unit,
    onCategoryChange: (Int?) -> Unit,
    onItemChange: (PersonalTransactionRow) -> Unit,
) {
    WaveShadowCard {
        Column(Modifier.padding(7.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The field shows item.price and reports each edit as item.copy(price = it), which
                // keeps the rest of the row. If the caller drops the copy, the field keeps showing
                // the old amount. Weight 1f gives the field whatever width the remove button
                // leaves.
                WavePriceTextField(
                    value = item.price,
                    onValueChange = { onItemChange(item.copy(price = it)) },
                    modifier = Modifier.weight(1f),
                    label = stringResource(R.string.transaction_amount),
                    navController = navController,
                )
                // Only index 0 has no remove button, so the form can always keep at least its
                // first row. The removal itself is left entirely to onRemove.
                if (index > 0) IconButton(onClick = onRemove) { Icon(Icons.Rounded.Close, "حذف ردیف") }
            }
            // Only the exact string "+" picks income categories. "-" and any other value,
            // including an empty one, fall back to cost categories. The chosen id, or null, goes
            // straight to onCategoryChange, so the caller sets the row's category itself.
            CategorySelector(
                modifier = Modifier.fillMaxWidth(),
                category = item.category,
                type = if (transType == "+") CatRepository.TYPE_INCOME else CatRepository.TYPE_COST,
                navController = navController,
                onCategorySelect = onCategoryChange
            )
        }
    }
}
