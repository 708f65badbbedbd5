/*
 * Shows a dialog for choosing how the product list is ordered. Each radio option writes its choice
 * into the view model's orderByProduct state and also stores that enum's value in
 * Setting.prdOrderMode. The checked option is found by comparing that state with each option.
 * Picking an option does not search; only the confirm icon calls vm.search() and then hides the
 * dialog by clearing isShowOrderByDialog.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

/**
 * With no vm passed, hiltViewModel() supplies one from the current owner, so the dialog changes
 * the screen's list only when both get the same instance.
 */
@Composable
fun OrderByDialog(
    vm: AllProductsScreenVM = hiltViewModel()) {

    val context = LocalContext.current
    // A new Setting is built on every recomposition, so the remember blocks keyed on it below make
    // fresh click lambdas each time.
    val setting = Setting(context)

    // Back or an outside tap only hides the dialog without searching, so an order picked before
    // dismissing stays in state and in Setting but is not applied to the list yet.
    val onDismiss: () -> Unit = remember(vm) {{ vm.isShowOrderByDialog.value=false }}
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                // Applies the chosen order by re-running the search, then closes the dialog
                val onClose = remember(vm) {
                    {
                        // search() runs while the dialog is still shown and reads the
                        // orderByProduct value set by the radio clicks.
                        vm.search()
                        vm.isShowOrderByDialog.value = false
                    }
                }
                IconButton(onClick = onClose) {
                    Icon(
                        painter = painterResource(id = R.drawable.ok_ic),
                        contentDescription = null
                    )
                }

            }
        },
        title = {
            Text(text = stringResource(id = R.string.order_by))
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                // Each option sets the view model state first, which moves the check mark and
                // feeds the next search, then writes the same enum's value to Setting.
                WaveRadioButton(
                    selected = vm.orderByProduct.value == BaseContract.ProductOrderBy.SORT_AS_ALPHABET,
                    title = stringResource(id = R.string.alphabetical_order),
                    onClick = remember(vm,setting) {{
                        vm.orderByProduct.value = BaseContract.ProductOrderBy.SORT_AS_ALPHABET
                        setting.prdOrderMode=BaseContract.ProductOrderBy.SORT_AS_ALPHABET.value
                    }}
                )
                WaveRadioButton(
                    selected = vm.orderByProduct.value == BaseContract.ProductOrderBy.SORT_AS_STOCK,
                    title = stringResource(id = R.string.product_inventory),
                    onClick = remember(vm,setting) {{
                        vm.orderByProduct.value = BaseContract.ProductOrderBy.SORT_AS_STOCK
                        setting.prdOrderMode=BaseContract.ProductOrderBy.SORT_AS_STOCK.value
                    }}
                )
                // The descending code option comes before the ascending one, so the list order
                // does not follow the enum names.
                WaveRadioButton(
                    selected = vm.orderByProduct.value == BaseContract.ProductOrderBy.SORT_AS_SUBSCODE_DESC,
                    title = stringResource(id = R.string.product_code_desc),
                    onClick = remember(vm,setting) {{
                        vm.orderByProduct.value = BaseContract.ProductOrderBy.SORT_AS_SUBSCODE_DESC
                        setting.prdOrderMode=BaseContract.ProductOrderBy.SORT_AS_SUBSCODE_DESC.value
                    }}
                )
                WaveRadioButton(
                    selected = vm.orderByProduct.value == BaseContract.ProductOrderBy.SORT_AS_SUBSCODE,
                    title = stringResource(id = R.string.product_code_asc),
                    onClick = remember(vm,setting) {{
                        vm.orderByProduct.value = BaseContract.ProductOrderBy.SORT_AS_SUBSCODE
                        setting.prdOrderMode=BaseContract.ProductOrderBy.SORT_AS_SUBSCODE.value
                    }}
                )
                // Because selection compares only against orderByProduct, a value outside these
                // five options would leave every button unchecked.
                WaveRadioButton(
                    selected = vm.orderByProduct.value == BaseContract.ProductOrderBy.SORT_AS_NEWST,
                    title = stringResource(id = R.string.new_product2),
                    onClick = remember(vm,setting) {{
                        vm.orderByProduct.value = BaseContract.ProductOrderBy.SORT_AS_NEWST
                        setting.prdOrderMode=BaseContract.ProductOrderBy.SORT_AS_NEWST.value
                    }}
                )
            }
        }
    )
}
