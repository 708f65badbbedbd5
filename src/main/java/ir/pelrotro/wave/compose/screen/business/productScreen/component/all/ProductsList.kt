/*
 * Draws the product catalogue as a lazy grid grouped by category, reading products, select mode,
 * checkbox visibility and display mode from AllProductsScreenVM. Each category gets a full-width
 * header whose edit callback either opens the category sheet through editCat and isShowAddCatSheet
 * or shows a snack for the default category. Its products appear only while its id is in showCat,
 * which the header also receives. Product taps and checkbox changes both go through onCheckChange,
 * which either returns one id to the previous screen or toggles the item in the VM's selection
 * list.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun ProductsList(navController: NavController, screenVM: AllProductsScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    // Reading value from collectAsState recomposes this list on every emission; each entry pairs a
    // category key, which may be null, with that category's products.
    val items = screenVM.productsWithCatAndPrice.collectAsState().value
    // Any mode other than NONE counts here, so SINGLE also makes rows clickable.
    val isEnableMultiSelect = screenVM.selectMode.value != BaseContract.ProductSelectMode.NONE
    val showCat = rememberSaveable {
        mutableStateOf<List<Long>>(listOf())
    }

    if (items.isEmpty())
        NotFound(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp),
            stringResource(R.string.no_item_found)
        )
    else {
        // The column count comes from the current display mode; mode 11 is also checked below to
        // make each product span the whole row.
        val columns = screenVM.prdShowModeCoulumns(screenVM.prdShowMode.intValue)
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            // Only the header is emitted for each category; its product rows follow only if the
            // category is expanded.
            items.forEach { category ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    ProductCategoryItem(category, showCat, onEdit = {
                        // the category with id -1 is the default one and can't be edited
                        if (category.key != null && category.key?.id != -1L)
                        {
                            screenVM.editCat.value = category.key
                            screenVM.isShowAddCatSheet.value = true
                        } else {
                            screenVM.showSnack.invoke(context.resources.getString(R.string.default_category_not_editable))
                        }
                    })
                }
                // Products are emitted only for categories whose id has been added to showCat.
                // That list is kept across recreation by rememberSaveable, and a category with a
                // null key (products of category 0) stands there as 0.
                if (showCat.value.contains(category.key?.id ?: 0L)) {
                    val products = category.value
                    // Keys must be unique across the whole grid, so the category id and index are
                    // combined with the product id; a product listed under categories 5 and 7 gets
                    // keys such as "0-5-9" and "0-7-9".
                    items(count = products.size, key = { index ->
                        "$index-${products[index].productCat?.id}-${products[index].product.id}"
                    }, contentType = { null }, span = { GridItemSpan(if (screenVM.prdShowMode.intValue == 11) maxLineSpan else 1) }) { index ->
                        val mm =
                            if (isEnableMultiSelect) Modifier.clickable(onClick = {
                                onCheckChange(screenVM, navController, products[index])
                            }) else Modifier
                        // mm makes the row clickable only in a select mode; otherwise the item
                        // receives a plain Modifier.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            if (screenVM.isShowCheckBox.value) {
                                // Checked state is recomputed from selectedProductItems on each
                                // composition, so toggling the list in onCheckChange is what
                                // updates the box.
                                WaveCheckbox(
                                    Modifier
                                        .size(32.dp)
                                        .padding(4.dp),
                                    "",
                                    screenVM.selectedProductItems.contains(products[index]),
                                    onCheckedChange = { onCheckChange(screenVM, navController, products[index]) }
                                )
                            }
                            // Mode 11 draws full-width list rows, other modes grid cards; index %
                            // 2 == 0 passes true for every other row, starting at the first.
                            if (screenVM.prdShowMode.intValue == 11)

                                ProductListItemWithCat(
                                    mm, navController, products[index], index % 2 == 0, isEnableMultiSelect
                                )
                            else ProductGridItemWithCat(
                                mm, navController, products[index], index % 2 == 0, isEnableMultiSelect
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * In SINGLE mode the chosen product's id is stored as a one-element Int list under "productsId"
 * before popping, so the previous entry holds it when it resumes; with no previous entry the write
 * is skipped but the pop still runs. In other modes the item is removed if the list already holds
 * an equal item, otherwise added.
 */
private fun onCheckChange(screenVM: AllProductsScreenVM, navController: NavController, item: ProductWithCatAndPrice) {
    if (screenVM.selectMode.value == BaseContract.ProductSelectMode.SINGLE) {
        navController.previousBackStackEntry?.savedStateHandle?.set("productsId", listOf(item.product.id.toInt()))
        navController.popBackStack()
    } else {
        if (screenVM.selectedProductItems.contains(item)) {
            screenVM.selectedProductItems.remove(item)
        } else {
            screenVM.selectedProductItems.add(item)
        }
    }
}
