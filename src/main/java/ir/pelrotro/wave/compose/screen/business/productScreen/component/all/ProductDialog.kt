/*
 * Shows a right-to-left dialog of actions for one product, titled with the product's name, with
 * its details listed in the body. The caller passes the product, an optional NavController, an
 * optional share action and the dismiss callback. The edit, purchase/sale details and
 * print-barcode buttons navigate by route strings that carry the product id. ProductDialogBody
 * draws the detail lines and skips empty fields.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

@Composable
fun ProductDialog(
    navController: NavController?,
    prod: ProductWithCatAndPrice,
    onShare: (() -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    // Forces right-to-left layout for the whole dialog, whatever the device's locale direction is.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // No button calls onDismissRequest, so navigating or sharing leaves the dialog open until
        // the caller closes it.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = {
                    navController?.navigate("add_new_product?id=${prod.product.id}")
                }) {
                    // With a null navController this button and the other navigation buttons do
                    // nothing when clicked.
                    EditLabel()
                }
                if (onShare != null) {
                    // Rendered only when a share callback is supplied.
                    TextButton(onClick = {
                        onShare()
                    }) {
                        Share2Label()
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        navController?.navigate("a2Report?product=${prod.product.id}")
                    },
                ) {
                    PurchaseSaleDetailsLabel()
                }
                TextButton(onClick = {
                    if (prod.product.barcode?.isBlank() == false) {
                        // Reached only for a non-null, non-blank barcode; a null barcode gives
                        // null == false, which is false, so it falls to the toast.
                        navController?.navigate("printBarcode?product=${prod.product.id}")
                    } else {
                        Toast.makeText(context, "محصول بارکد ندارد", Toast.LENGTH_SHORT).show()
                    }
                }) {
                    PrintBarcodeLabel()
                }
            },
            title = {
                Text(prod.product.name, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
            },
            text = {
                ProductDialogBody(prod = prod)
            }
        )
    }
}

/** The dialog's body: the product's code, barcode, category, stock and first sell price. */
@Composable
private fun ProductDialogBody(prod: ProductWithCatAndPrice) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The code line is left out when the shortcode is null or blank; the barcode line below
        // works the same way.
        prod.product.shortcode?.takeIf { it.isNotBlank() }?.let { Text(stringResource(R.string.product_code) + ": " + it) }
        prod.product.barcode?.takeIf { it.isNotBlank() }?.let { Text(stringResource(R.string.barcode) + ": " + it) }
        // A product with no category shows the without_category string instead.
        Text(stringResource(R.string.category) + ": " + (prod.productCat?.pcat_name ?: stringResource(R.string.without_category)))
        // Stock is listed only for products whose ptype equals TYPE_PRD's value.
        if (prod.product.ptype == BaseContract.ProductType.TYPE_PRD.value)
            Text(stringResource(R.string.stock) + ": " + prod.stockInString())
        // Only the first sell price is shown; with no prices the line is omitted.
        prod.sellPrice().firstOrNull()?.let { Text(stringResource(R.string.sale_price) + ": " + Extra.seRaghmBandi(it.priceValue)) }
    }
}
