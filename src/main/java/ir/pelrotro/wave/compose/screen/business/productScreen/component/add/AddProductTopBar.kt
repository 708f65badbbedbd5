package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM

@Composable
fun AddProductTopBar(
    productId: Long?= null,
    navController: NavController,
    vm: AddNewProductVM = hiltViewModel(),
) {
    // A null productId gives the "new" title with the type label first; any id gives the "edit"
    // title with the label last. The PRODUCT type picks the product label and any other value the
    // service label.
    SimpleTopBarNew(
        title = if (productId == null) {
            (if (vm.selectedProductType.value.type == AddNewProductVM.Companion.ProductType.PRODUCT.type) {
                stringResource(R.string.product)
            } else {
                stringResource(R.string.service)
            }) + " " + stringResource(R.string.new_single)
        } else {
            stringResource(R.string.edit) + " " + (if (vm.selectedProductType.value.type == AddNewProductVM.Companion.ProductType.PRODUCT.type) {
                stringResource(R.string.product)
            } else {
                stringResource(R.string.service)
            })
        }, actions = {
            if (vm.selectedProduct.value != null) {
                // Delete appears only while selectedProduct is set, and clicking it only sets
                // isShowDeleteDialog.
                IconButton(onClick = {
                    vm.isShowDeleteDialog.value = true

                }, content = deleteIcon)
            }
        }, docsUrl = Docs.Urls.AddProduct,
        onBackClick = {
            navController.popBackStack()
        }
    )
}
