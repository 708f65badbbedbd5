/*
 * Renders the product input of an invoice row sheet in one of two modes. With useProductSelector
 * it picks from screenVM's product list, applying the stored order mode, zero-stock filter and
 * price columns, and passes the chosen product to sheetVM.initSelectedProduct. An empty list shows
 * a message instead. Otherwise it is a free-text name field bound to sheetVM.nonSelectedPrd.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.ProductSelectorTextFiled
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
internal fun ProductRowContent(
    useProductSelector: Boolean,
    screenVM: AddInvoiceVM,
    sheetVM: AddInvoiceRowSheetVM,
    shoBothPrice: Boolean,
    column: ColumnScope,
    navController: NavController,
) {
    if (useProductSelector) {
        val allProducts by screenVM.allProduct.collectAsState()
        if (allProducts.isEmpty()) {
            Text(stringResource(R.string.no_defined_products_services))
        } else {
            val products by screenVM.allProduct.collectAsState()
            val context = LocalContext.current
            // The sort order is read from stored settings on each recomposition and passed to the
            // selector as sortAs.
            val prdOrderMode = Setting(context).prdOrderMode
            // Zero-stock products are only hidden when selling and the setting says so
            val showZeroStockProducts = if (screenVM.isSell.value) {
                Setting(context).showZeroStock
            } else true
            val productOnSelect by sheetVM.selectedPrd.collectAsState()
            // With shoBothPrice false only the price matching the invoice type shows: on a
            // purchase (isSell false) showSellPrice is false and showBuyPrice is true. With
            // shoBothPrice true, both show.
            val showSellPrice = shoBothPrice || screenVM.isSell.value
            val showBuyPrice = shoBothPrice || !screenVM.isSell.value
            ProductSelectorTextFiled(
                modifier = with(column) {
                    Modifier
                        .focusRequester(sheetVM.prdFocus)
                        .weight(1f)
                },
                unSortedItems = products,
                sortAs = prdOrderMode,
                whatInclude = showZeroStockProducts,
                selectedPrd = productOnSelect,
                sellPrice = showSellPrice,
                buyPrice = showBuyPrice,
                onItemSelected = remember(sheetVM, screenVM) {
                    { product: ProductWithCatAndPrice? ->
                        product?.let { sheetVM.initSelectedProduct(it, screenVM.isSell.value, true) }
                    }
                },
                prefix = {
                    Icon(
                        Icons.Rounded.Add,
                        contentDescription = null,
                        modifier = Modifier.clickable { navController.navigate("add_new_product") },
                    )
                },
            )
        }
    } else {
        // In free-text mode, typing writes straight to nonSelectedPrd, and the keyboard offers
        // Next rather than a submit action.
        val nonSlctProduct = sheetVM.nonSelectedPrd.value
        WaveTextField(
            value = nonSlctProduct,
            onValueChange = remember(sheetVM) { { text: String -> sheetVM.nonSelectedPrd.value = text } },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.product_service_name),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            singleLine = true,
        )
    }
}
