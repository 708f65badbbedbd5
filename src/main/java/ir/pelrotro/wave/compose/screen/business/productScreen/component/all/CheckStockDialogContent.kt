/*
 * Shows the products from the view model's lessInventoryProducts as a scrollable list for a
 * dialog, under a centered heading. Each row shows the product name next to its formatted stock.
 * Tapping a row opens an edit screen, picking the product editor or the variant editor by whether
 * the item has a productCat. The class is itself a composable function value, so it fits any
 * @Composable () -> Unit slot.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.navigation.Screen
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

class CheckStockDialogContent(
    private val screenVM: AllProductsScreenVM,
    private val navController: NavController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            item {
                Text(
                    text = stringResource(id = R.string.lastSell),
                    modifier = Modifier.padding(2.dp), textAlign = TextAlign.Center
                )
            }

            // The key joins index, category id and product id, so the same product can appear
            // under different categories; a missing category gives, for example, "0-null-5" for
            // product 5 at index 0.
            itemsIndexed(screenVM.lessInventoryProducts, key = { index, it ->
                "${index}-${it.productCat?.id}-${it.product.id}"
            }) { _, price ->
                val clickasli = price.clickAsli()
                // Both texts get weight(1f), so name and stock split the row width equally.
                Row(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth()
                        .clickable(onClick = clickasli),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        price.product.name,
                        modifier = Modifier
                            .weight(1f),
                        style = MaterialTheme.typography.labelMedium
                    )
                    Text(
                        Extra.seRaghmBandi(price.stock),
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

            }
        }
    }

    /**
     * Returns a lambda instead of navigating at once, so clickable runs it only on tap, using the
     * captured navController.
     */
    private fun ProductWithCatAndPrice.clickAsli(): () -> Unit = {
        if (productCat == null) {
            // With no category, the product editor gets the product id and the extra flag true.
            navController.navigate(Screen.EditProductScreen.navWithArg(product.id, true))
        } else {
            // With a category, the variant editor receives only the product id.
            navController.navigate(Screen.EditProductVarientScreen.navWithArg(product.id))
        }
    }
}
