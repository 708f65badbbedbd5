package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

@Composable
fun ProductDialog(
    navController: NavController?,
    prod: ProductWithCatAndPrice,
    onShare: (() -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    // Read here during composition because CompositionLocal values cannot be read inside the
    // non-composable onClick lambdas below.
    val context = LocalContext.current
    // Forces right-to-left layout for the dialog whatever the device locale.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // With a null navController the edit, report and print buttons do nothing on click; a
        // missing barcode still shows the toast.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = {
                    navController?.navigate("add_new_product?id=${prod.product.id}")
                }) {
                    ProductDialogLabel1()
                }
                if (onShare != null) {
                    // Share button appears only when a callback is supplied.
                    TextButton(onClick = {
                        onShare()
                    }) {
                        ProductDialogLabel2()
                    }
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        navController?.navigate("a2Report?product=${prod.product.id}")
                    },
                ) {
                    ProductDialogLabel3()
                }
                TextButton(onClick = {
                    if (prod.product.barcode?.isBlank() == false) {
                        // Reached only for a non-null, non-blank barcode. A null barcode makes the
                        // safe call yield null rather than false, so it falls through to the
                        // toast.
                        navController?.navigate("printBarcode?product=${prod.product.id}")
                    } else {
                        Toast.makeText(context, "محصول بارکد ندارد", Toast.LENGTH_SHORT).show()
                    }
                }) {
                    ProductDialogLabel4()
                }
            },
            title = {
                Text(prod.product.name, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
            },
            text = {
                ProductDialogLambda4(prod = prod)
            }
        )
    }
}
