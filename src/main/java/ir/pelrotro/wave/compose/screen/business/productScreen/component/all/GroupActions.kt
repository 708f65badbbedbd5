/*
 * Two product-screen dialogs. ChangeGroupPricesDialog edits a group price change held in
 * AllProductsScreenVM: a bottom card shows the right-to-left content, and its check button either
 * warns that the amount is empty or applies the change and hides the dialog.
 * ChangeCatSelectedItemsDialog keeps a local target category and a menu-open flag, fills a
 * dropdown from the given categories, and passes the chosen category to the caller when confirmed.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun ChangeGroupPricesDialog(
    vm: AllProductsScreenVM = hiltViewModel()
) {
    // Sample number shown for each rounding option
    val roundNumbersExample = arrayListOf(
        "۱۲,۳۴۵,۶۷۸",
        "۱۲,۳۴۵,۶۷۰",
        "۱۲,۳۴۵,۶۰۰",
        "۱۲,۳۴۵,۰۰۰",
        "۱۲,۳۴۰,۰۰۰",
        "۱۲,۳۰۰,۰۰۰",
        "۱۲,۰۰۰,۰۰۰")
    // Starts with the first sample and is kept across recompositions; the same state object goes
    // to the content composable with the full sample list.
    val roundExample = remember {
        mutableStateOf(roundNumbersExample[0])
    }
    val context = LocalContext.current
    BottomCard(
        fabButtons = {
            FloatingActionButton(
                onClick = {
                    if (vm.changeGroupPricesPercentAmount.value.isEmpty()) {
                        // A blank percent amount blocks the update and leaves the dialog open, so
                        // the user can correct it.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.quantity_cannot_be_empty),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The update runs before the visibility flag is cleared, so it uses the
                        // field values still in the view model.
                        vm.updateChangeGroupPrices()
                        vm.isShowChangeGroupPricesDialog.value = false
                    }
                }
            ) {
                Icon(painter = painterResource(id = R.drawable.check_all), contentDescription = null)
            }
        },
        onClose = {
            vm.isShowChangeGroupPricesDialog.value = false
        },
    ) {
        // Only the card body is forced right-to-left; the floating button slot and the close
        // handler keep the surrounding direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            ChangeGroupPricesDialogContent(
                screenVM = vm,
                roundExample = roundExample,
                roundNumbersExample = roundNumbersExample
            )
        }
    }
}

/**
 * The caller owns visibility: this composable never hides itself, so onClose or onChanged must
 * remove it.
 */
@Composable
fun ChangeCatSelectedItemsDialog(
    categories: List<ProductCat>,
    onClose: () -> Unit,
    onChanged: (ProductCat) -> Unit = {}
){
    // A null value means nothing is picked yet; it drives both the button label and whether
    // confirming does anything.
    val selectedTargetCategory = remember {
        mutableStateOf<ProductCat?>(null)
    }
    val isOpenApplyDropMenu = remember {
        mutableStateOf(false)
    }
    AlertDialog(
        onDismissRequest = onClose,
        title = {},
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                Text(text = stringResource(id = R.string.products_selected_to_transfer))

                // The label switches from the generic select text to the chosen category's
                // pcat_name as soon as the state holds a value.
                WaveButton(
                    modifier = Modifier.fillMaxWidth(),
                    name = selectedTargetCategory.value?.pcat_name ?: stringResource(id = R.string.select2),
                    onClick = {
                        isOpenApplyDropMenu.value = true
                    }
                )

                // The menu opens from the button's flag and closes by dismissal, which resets that
                // same flag.
                DropdownMenu(
                    expanded = isOpenApplyDropMenu.value,
                    onDismissRequest = { isOpenApplyDropMenu.value = false }
                ) {
                    // The category list, the selection state and the open flag are passed in, and
                    // invoke is called on the object that CategoryDropdownContent returns.
                    with(CategoryDropdownContent(categories, selectedTargetCategory, isOpenApplyDropMenu)) { invoke() }
                }

            }
        },
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                // Confirming with no category picked is a no-op, so onChanged never receives null.
                IconButton(onClick = {
                    selectedTargetCategory.value?.let { onChanged(it) }
                }) {
                    Icon(Icons.Rounded.Done, stringResource(R.string.change_category))
                }
            }
        }
    )
}
