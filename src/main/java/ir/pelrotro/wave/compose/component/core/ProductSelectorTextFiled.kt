/*
 * Renders a searchable product picker: a text field that opens a height-capped list of products
 * below it, sorted by a chosen order and filtered by the typed text and by stock. The selection is
 * held by the caller, and the composable reads selectedPrd and reports picks and clears through
 * onItemSelected. Its only local state is the open flag and the search text. On each render the
 * incoming list is sorted; while the list is open, filterItems narrows it. Each row is drawn by
 * drawItem, which defaults to ProductSelectorItemMenu with its price and stock line.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ProductOrderBy
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ProductType
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

/**
 * sortAs picks an order from the ProductOrderBy values, and any other value falls back to name
 * order. whatInclude also lets products without positive stock into the list. sellPrice and
 * buyPrice only pass through to the default row.
 */
@Composable
fun ProductSelectorTextFiled(
    modifier: Modifier = Modifier,
    searchHint: String = stringResource(R.string.select_product_service),
    unSortedItems: List<ProductWithCatAndPrice>,

    sortAs: Int = ProductOrderBy.SORT_AS_ALPHABET.value,
    whatInclude: Boolean,
    selectedPrd: ProductWithCatAndPrice?,
    sellPrice: Boolean,
    buyPrice: Boolean,
    onItemSelected: (ProductWithCatAndPrice?) -> Unit,
    prefix: @Composable () -> Unit = {},
    drawItem: @Composable ((item: ProductWithCatAndPrice, selected: Boolean, onClick: () -> Unit) -> Unit) =
        { itemInner: ProductWithCatAndPrice, selected: Boolean, onClickInner: () -> Unit ->
            ProductSelectorItemMenu(
                itemInner, sellPrice, buyPrice, onClickInner
            )
        }
) {
    // مرتب‌سازی لیست
    val items: List<ProductWithCatAndPrice> = when (sortAs) {
        // Ascending by name using String natural order, which compares char codes, so upper and
        // lower case sort apart.
        ProductOrderBy.SORT_AS_ALPHABET.value -> {
            unSortedItems.sortedWith { a, b ->
                compareValues(a.product.name, b.product.name)
            }
        }

        // Descending by stock, since b is compared before a; stock that fails to parse counts as
        // zero, so "10", "3", "x" come out as 10, 3, x.
        ProductOrderBy.SORT_AS_STOCK.value -> {
            unSortedItems.sortedWith { a, b ->
                compareValues(b.stock.toDoubleOrNull() ?: .0, a.stock.toDoubleOrNull() ?: .0)
            }
        }

        // کدهای غیر عددی یا خالی در انتهای لیست قرار می‌گیرند
        ProductOrderBy.SORT_AS_SUBSCODE.value -> {
            unSortedItems.sortedWith(compareBy(nullsLast<Double>()) { it.product.shortcode?.toDoubleOrNull() })
        }

        // Here missing or unparsable codes become 0.0 instead of going last, so "5", "abc", "-2"
        // sort as 5, abc, -2.
        ProductOrderBy.SORT_AS_SUBSCODE_DESC.value -> {
            unSortedItems.sortedByDescending {
                it.product.shortcode?.toDoubleOrNull() ?: 0.0
            }
        }

        // Descending by product id, so higher ids come first.
        ProductOrderBy.SORT_AS_NEWST.value -> {
            unSortedItems.sortedWith { a, b ->
                compareValues(b.product.id, a.product.id)
            }
        }

        else -> {
            unSortedItems.sortedWith { a, b ->
                compareValues(a.product.name, b.product.name)
            }
        }
    }

    // expanded decides whether the list is shown, and search holds the typed filter text; both
    // survive recomposition but reset if the composable leaves composition.
    var expanded by remember { mutableStateOf(false) }
    var search by remember { mutableStateOf("") }

    Column(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While a product is selected the field shows its name instead of search, though
            // typing still updates search and opens the list; gaining focus opens the list and
            // losing focus closes it.
            WaveTextField(
                value = selectedPrd?.product?.name ?: search, onValueChange = {
                    search = it
                    expanded = true
                },

                modifier = Modifier
                    .weight(1f)
                    .onFocusEvent { focusState ->
                        expanded = focusState.hasFocus
                    },
                label = { Text(searchHint) },
                leadingIcon = {
                    WaveAnimatedContent(targetState = selectedPrd != null) {
                        // The leading icon switches between the selected product's icon and a
                        // search icon.
                        if (it) {
                            ProductIcon(
                                selectedPrd?.product?.id,
                                productType = selectedPrd?.product?.ptype
                            )
                        } else Icon(contentDescription = null, imageVector = Icons.Rounded.Search)
                    }
                },
                trailingIcon = {
                    AnimatedVisibility(visible = selectedPrd != null) {
                        Icon(
                            contentDescription = null, imageVector = Icons.Rounded.Close,
                            modifier = Modifier.clickable {
                                // Clearing only reports null; the icon hides once the caller
                                // passes a null selectedPrd back in.
                                onItemSelected(null)
                            }
                        )
                    }
                },
            )
            prefix()
        }

        if (expanded) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp),// حد‌اکثر ارتفاع آیتم‌ها
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Filtering runs on the already sorted list, so the chosen order is kept; the
                // selected row is flagged by matching product id.
                val filteredItems = filterItems(items, search, whatInclude)
                items(filteredItems) { item ->
                    drawItem(item, item.product.id == selectedPrd?.product?.id) {
                        // After a pick the list closes and the search text is emptied, so the next
                        // opening shows every item that passes the stock rule.
                        onItemSelected(item)
                        expanded = false
                        search = ""
                    }
                }
            }
        }
    }
}

/**
 * Keeps an item when the search matches and the stock rule passes. Matching is a case-insensitive
 * substring test on name, shortcode or barcode, and a null shortcode or barcode simply fails its
 * test. A blank search matches every item, and search "AB" keeps a product named "Cable".
 */
private fun filterItems(
    items: List<ProductWithCatAndPrice>, search: String,
    whatInclude: Boolean
): List<ProductWithCatAndPrice> {
    return items.filter { item ->

        val nameMatch = item.product.name.lowercase()
            .contains(search.lowercase())
        val shortcodeMatch = item.product
            .shortcode?.lowercase()?.contains(search.lowercase())
            ?: false
        val barcodeMatch = item.product
            .barcode?.lowercase()?.contains(search.lowercase())
            ?: false
        // Stock that is "0", empty or unparsable fails the positive-stock test, so such items
        // appear only when whatInclude is true.
        val searchMatch =
            search.isBlank() || (nameMatch || shortcodeMatch || barcodeMatch)
        // بدون whatInclude فقط آیتم‌های دارای موجودی مثبت نمایش داده می‌شوند
        val mustInclude = whatInclude || (item.stock.toDoubleOrNull() ?: .0) > 0

        searchMatch && mustInclude

    }
}

// آیتم منوی انتخاب محصول
@Composable
fun ProductSelectorItemMenu(
    item: ProductWithCatAndPrice,
    sellPrice: Boolean,
    buyPrice: Boolean,
    onClick: () -> Unit
) {
    // Only the first entry of each price list is used; if either list is empty or its first value
    // is null, the row falls back to a prompt.
    val price = item.sellPrice().getOrNull(0)?.priceValue
    val buy = item.buyPrice().getOrNull(0)?.priceValue
    // When both prices exist a full row is drawn; otherwise the fallback row's onClick is empty,
    // so that product cannot be picked from the list.
    if (price != null && buy != null) {
        DropdownMenuItem(
            text = {
                Column {
                    // The title is "shortcode _ name" when a non-blank shortcode exists, otherwise
                    // the bare name.
                    Text(
                        text = (if (item.product.shortcode.isNullOrBlank())
                            ""
                        else
                            "${item.product.shortcode} _ ") + item.product.name,

                        modifier = Modifier
                            .fillMaxWidth(),
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each price figure appears only when its flag is true and is formatted by
                        // Extra.seRaghmBandi; with both flags false the text is empty.
                        Text(
                            text = ((if (sellPrice) "ف" + ": " + Extra.seRaghmBandi(price) + "     " else "") +
                                    (if (buyPrice) " خ" + ": " + Extra.seRaghmBandi(buy) else "")),

                            textAlign = TextAlign.Left,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // The spacer takes the free width and pushes the stock and category text
                        // to the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        // Stock is prefixed only for products of TYPE_PRD, and a missing category
                        // shows a fallback string.
                        Text(
                            text = ((if (item.product.ptype == ProductType.TYPE_PRD.value)
                                "${item.stockInString()} _ " else "") +
                                    (item.productCat?.pcatName
                                        ?: stringResource(R.string.without_category))),
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.padding(start = 3.dp),
                            textAlign = TextAlign.Right,
                            maxLines = 1
                        )
                    }
                    // The half-transparent divider separates rows inside the text slot, since the
                    // LazyColumn only adds spacing.
                    HorizontalDivider(Modifier.alpha(0.5f))
                }
            },
            onClick = { onClick() },
            leadingIcon = {
                ProductIcon(
                    item.product.id,
                    productType = item.product.ptype
                )
            }
        )
    } else
        DropdownMenuItem(text = {
            Text(
                stringResource(R.string.for_price_detection)
                        + " " + item.product.name + stringResource(R.string.edit_and_save_in_products_services)
            )
        },
            onClick = { })

}
