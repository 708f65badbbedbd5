/*
 * Provides three Compose bottom bars for the products screen, all sharing one AllProductsScreenVM
 * (from Hilt by default). AllPrdBottomBar is for browsing, SelectModeBottomBar for picking
 * products to hand back to the previous screen, and SelectInvoiceBottomBar for showing basket
 * totals. The bars change nothing directly except by setting observable flags on the view model,
 * such as dialog, sheet and checkbox state, or by navigating. What each bar shows is read from
 * view model state, so it recomposes as that state changes.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NavigateNext
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material.icons.filled.ShoppingBasket
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Browsing bar whose filter and mode buttons appear in a staggered sequence, while the add button
 * is visible at once.
 */
@Composable
fun AllPrdBottomBar(navController: NavController, vm: AllProductsScreenVM = hiltViewModel()) {
    // Saved with rememberSaveable, so after recreation the counter stays at its reached value and
    // the buttons do not animate in again.
    val steps = rememberSaveable { mutableIntStateOf(0) }

    // Reveals the bar's buttons one after another
    LaunchedEffect(key1 = steps.intValue) {
        // The effect is keyed on the counter itself, so each increment cancels and restarts it,
        // and the new run waits another 300 ms. The net pace is one step per 300 ms until 10,
        // which takes about 3 s; at 10 the loop body never runs.
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue++
        }
    }

    // The display-mode button shows once steps > 0 (about 300 ms) and the check-mode button once
    // steps > 1 (about 600 ms).
    BottomAppBar(actions = {
        WaveAnimatedContentScale(
            targetState = steps.intValue > 0,
        ) {
            DisplayModeButton(vm)
        }

        WaveAnimatedContentScale(
            targetState = steps.intValue > 1,
        ) {
            CheckModeButton(vm)
        }
    }, floatingActionButton = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {

            WaveAnimatedContentScale(
                targetState = steps.intValue > 2

            ) {
                // Appears once steps > 2 (about 900 ms). Its enabled state follows
                // AllProductsScreenCallback.enabledButtons, and a click only raises the
                // filter-sheet flag.
                IconButton(
                    onClick = {
                        vm.isShowPrdFilterSheet.value = true
                    },
                    enabled = AllProductsScreenCallback.enabledButtons.value,
                    content = {
                        Icon(
                            Icons.Default.FilterAlt,
                            stringResource(R.string.filter_records)
                        )
                    },
                )
            }
            Spacer(modifier = Modifier.width(21.dp))
            // Not wrapped in the scale animation, so it is shown from the first frame and
            // navigates to the "add_new_product" route.
            FloatingActionButton(
                onClick = { navController.navigate("add_new_product") }
            ) {
                Icon(Icons.Filled.Add, stringResource(R.string.addProduct))
            }
        }
    })

}

/**
 * Opens the mode dialog by flag. Its icon reflects the column count that prdShowModeCoulumns maps
 * from the current prdShowMode.
 */
@Composable
private fun DisplayModeButton(screenVM: AllProductsScreenVM) {
    IconButton(
        onClick = {
            screenVM.isShowModeDialog.value = true

        }
    ) {
        WaveAnimatedContent(
            targetState = screenVM.prdShowModeCoulumns(
                screenVM.prdShowMode.intValue
            ),
        ) {
            // A result of 5 picks the Tv icon; any other count shows the grid drawable, enlarged
            // 1.9 times.
            if (it == 5)
                Icon(
                    Icons.Default.Tv,
                    contentDescription = stringResource(R.string.select_mode)
                )
            else
                Icon(
                    painter = painterResource(id = R.drawable.ic_grid),
                    contentDescription = stringResource(R.string.select_mode),
                    modifier = Modifier.scale(1.9f)

                    )
        }
    }

}

/**
 * Flips isShowCheckBox on each tap, and the icon animates between the checked and blank box to
 * match.
 */
@Composable
private fun CheckModeButton(
    screenVM: AllProductsScreenVM
) {
    IconButton(
        onClick = {
            screenVM.isShowCheckBox.value = !screenVM.isShowCheckBox.value
        }
    ) {
        WaveAnimatedContent(targetState = screenVM.isShowCheckBox.value) {

            if (it) {
                Icon(
                    Icons.Default.CheckBox,
                    contentDescription = "check mode"
                )
            } else {
                Icon(
                    Icons.Default.CheckBoxOutlineBlank,
                    contentDescription = "check mode"
                )
            }
        }


    }
}

/**
 * Shows the selected count and price total. Its continue button maps each selected product id to
 * Int and stores the list under "productsId" in the previous back-stack entry's savedStateHandle,
 * then pops. With no previous entry, the safe call skips the store but the pop still runs.
 */
@Composable
fun SelectModeBottomBar(navController: NavController, vm: AllProductsScreenVM = hiltViewModel()) {
    BottomAppBar(actions = {

        WaveAnimatedContent(targetState = vm.selectedProductItems.size) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = vm.selectedProductItems.size.toString() + " " + stringResource(id = R.string.items_count) + " ",
                    style = MaterialTheme.typography.labelMedium
                )
                // Each product contributes only its first sell price. A missing or non-numeric
                // value counts as 0.0, so prices "1200" and "abc" total 1200.0 before
                // Utils.formatPrice and the current currency are applied.
                Text(
                    stringResource(R.string.total) + ": " + Utils.formatPrice(
                        vm.selectedProductItems.sumOf { it.sellPrice().firstOrNull()?.priceValue?.toDoubleOrNull() ?: 0.0 }) + " " + Utils.currentCurrency.value,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }

        }
    }, floatingActionButton = {
        ExtendedFloatingActionButton(
            text = {
                Text(
                    stringResource(R.string.select_items_continue)
                )
            },
            icon = {
                Icon(Icons.AutoMirrored.Default.NavigateNext, "")
            },
            onClick = {
                val selectedItemsId = vm.selectedProductItems.map { it.product.id.toInt() }
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "productsId",
                    selectedItemsId
                )
                navController.popBackStack()
            }
        )
    })
}

/**
 * Basket summary bar; its button only raises the basket-sheet flag.
 */
@Composable
fun SelectInvoiceBottomBar(vm: AllProductsScreenVM = hiltViewModel()) {

    // English symbols keep the decimal and grouping characters fixed regardless of the device
    // locale. The format is rebuilt on every recomposition.
    val df = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
    BottomAppBar(actions = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {

            // The count is read straight from basket size and is not animated, unlike the total
            // below.
            Text(
                text = vm.basket.size.toString() + " " + stringResource(id = R.string.items_count) + " ",
                style = MaterialTheme.typography.labelMedium
            )
            // Recomputes calcSumBasket on each recomposition and animates whenever its value
            // changes.
            WaveAnimatedContent(
                targetState = vm.calcSumBasket(),
            ) {
                Text(
                    stringResource(R.string.total) + ": " + df.format(it) + " " + Utils.currentCurrency.value,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }

        }
    },
        floatingActionButton = {
            TextButton(onClick = {
                vm.isShowBasketSheet.value = true
            }) {

                // The whole row is the TextButton's content, so tapping either the icon or the
                // label opens the basket sheet.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {

                    Icon(
                        Icons.Default.ShoppingBasket,
                        stringResource(R.string.ordering)
                    )
                    Text(stringResource(R.string.ordering))
                }
            }
        }
    )

}
