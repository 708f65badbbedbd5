/*
 * Shows the shopping basket as a bottom card and turns it into an invoice. The screen view model
 * holds the shared state. Its basket entries feed the list. The checkbox flips addToExistInvoice,
 * which picks what the sale and purchase content classes show. Setting isShowBasketSheet to false
 * closes the card. Every path to an invoice ends in basketToInvoice, which navigates with
 * readFromBasket=true.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import ir.pelrotro.wave.Other.Extra
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun InvoiceBasketCard(
    navController: NavController,
    screenVM: AllProductsScreenVM
) {
    // The delete button empties the whole basket and closes the card in the same click, so the
    // card is not left open over an empty list.
    BottomCard(
        fabButtons = {
            FloatingActionButton(
                onClick = {
                    screenVM.emptyBasket()
                    screenVM.isShowBasketSheet.value = false
                },
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                contentColor = MaterialTheme.colorScheme.tertiary
            ) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = null)
            }
        },
        onClose = {
            screenVM.isShowBasketSheet.value = false
        }
    ) {
        Text(
            text = stringResource(R.string.shopping_cart),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // The fixed 400dp height bounds the lazy list, so a long basket scrolls inside the card
        // instead of growing it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The basket is copied into a list of key/count pairs so that itemsIndexed can number
            // the rows.
            val listItem = screenVM.basket.toList()
            itemsIndexed(listItem) { index, item ->
                InvoiceBasketItem(index = index, item = item, screenVM = screenVM)
            }
        }
        WaveCheckbox(
            title = stringResource(R.string.add_to_previous_invoices),
            checked = screenVM.addToExistInvoice.value,
        ) {
            // The animated content below reads this same value, so it switches as soon as the flag
            // flips.
            screenVM.addToExistInvoice.value = !screenVM.addToExistInvoice.value
        }
        // The outer animation swaps the whole row when the flag changes, and each side also
        // animates its own content.
        WaveAnimatedContent(
            targetState = screenVM.addToExistInvoice.value,
            isVertical = true
        ) { addToExist ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                WaveAnimatedContent(targetState = addToExist) {
                    // Builds a content object and calls its invoke operator with the animated
                    // flag.
                    InvoiceBasketSaleContent(screenVM, navController)(it)
                }
                WaveAnimatedContent(targetState = addToExist) {
                    InvoiceBasketPurchaseContent(screenVM, navController)(it)
                }
            }
        }
    }
}

// Opens a new invoice, or the given existing one, filled from the basket.
internal fun basketToInvoice(
    isSell: Int,
    invoiceId: Long?,
    navController: NavController,
) {
    // With isSell 1 and no id, this navigates to "addInvoice?sell=1&readFromBasket=true". With id
    // 42 it navigates to "editInvoice?invoiceId=42&readFromBasket=true", and isSell is not passed.
    if (invoiceId == null)
        navController.navigate("addInvoice?sell=$isSell&readFromBasket=true")
    else
        navController.navigate("editInvoice?invoiceId=$invoiceId&readFromBasket=true")
}

/**
 * One basket row: its number, the product's name and the count in the unit the key names ("sec_"
 * the secondary unit); the delete icon takes the product out of the basket.
 */
@Composable
private fun InvoiceBasketItem(index: Int, item: Pair<String, String>, screenVM: AllProductsScreenVM) {
    // The text after the first '_' is taken as the product id, so "sec_15" gives 15. A key with no
    // '_' is parsed whole, and a non-numeric part gives null rather than throwing.
    val id = item.first.substringAfter('_').toLongOrNull()
    // Searches every category list of the collected product map and takes the first product with
    // this id. If none matches, prod is null and the row shows a blank name and unit.
    val prod = screenVM.productsWithCatAndPrice.collectAsState().value.values.flatten().firstOrNull { it.product.id == id }
    val unit = if (item.first.startsWith("sec_")) prod?.product?.secondaryUnit else prod?.product?.unit
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = "${index + 1}. ${prod?.product?.name ?: ""}", modifier = Modifier.weight(1f))
        Text(text = "${Extra.seRaghmBandi(item.second)} ${unit ?: ""}")
        // Only this key is removed, so a product's primary-unit and "sec_" entries are deleted
        // separately.
        IconButton(onClick = { screenVM.removeBasketKey(item.first) }) { InvoiceBasketCardDeleteIcon() }
    }
}
