/*
 * Renders a bottom app bar whose floating save button validates the product form held in
 * AddNewProductVM and then saves it. The product name is checked first, then the first price row.
 * A snackbar shows the message for the first missing value. When both are present, the barcode
 * list is joined into productBarCode before save runs, and save's callback shows its message and
 * navigates back.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun AddProductBottomBar(
  navController: NavController,
  vm: AddNewProductVM = hiltViewModel()
) {
  val context = LocalContext.current
  fun onClick() {
    when {
      vm.selectedProductName.value.isEmpty() -> {
        vm.showSnack(context.resources.getString(R.string.product_name_required2))
      }
      // Only index 0 is checked, so priceSellList must be non-empty here.
      vm.priceSellList[0].price.isEmpty() -> {

        vm.showSnack(context.resources.getString(R.string.unit_price_required))
      }
      else -> {
        vm.productBarCode.value =
          vm.barcodeList.filter { !it.isBlank() }.joinToString(",")
        vm.save(context) {
          // Runs on the main dispatcher after save passes its message to the callback.
          MainScope().launch {
            vm.showSnack(it)
            navController.navigateUp()
          }
        }
      }
    }
  }

  BottomAppBar(
    actions = { },
    floatingActionButton = {
        FloatingActionButton(onClick = remember(vm, context, navController) { ::onClick }) {
          Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Icon(Icons.Rounded.Done, contentDescription = null)
            Text(
              text = stringResource(id = R.string.save),
              modifier = Modifier.padding(start = 12.dp)
            )
          }
        }
    }
  )
}
