/*
 * Compose pickers that let the user choose one product or several by navigating to the
 * "ProductSelector" route and reading the chosen ids back from the current back stack entry's
 * saved state under "productsId". Each public composable wraps a private button composable. That
 * button registers a destination-changed listener for as long as it stays in composition, so the
 * result is read when navigation returns here. ProductsSelector also keeps an "all" or "special"
 * mode, and "all" reports null to the caller.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Product

@Composable
fun ProductSelector(
    product: Product?,
    navController: NavController,
    modifier: Modifier = Modifier,
    onProductSelect: (Long?) -> Unit
) {
    // Starts as null, so the first frame shows the placeholder label until the effect below copies
    // the argument in.
    val productValue = remember { mutableStateOf<Product?>(null) }

    LaunchedEffect(product) {
        productValue.value = product
    }

    Column(
        modifier.padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "${stringResource(R.string.select_product)}:")
        ProductSingleSelector(productValue.value, true, navController, { onProductSelect(it) })
    }
}

@Composable
private fun ProductSingleSelector(
    product: Product?,
    enabled: Boolean = true,
    controller: NavController,
    onProductSelect: (Long?) -> Unit
) {

    // The constant key registers the listener once per entry into composition, so it keeps the
    // onProductSelect captured at that time, even if a later recomposition passes a new one.
    DisposableEffect(1) {
        // The selector screen hands its result back through the saved state of the current entry
        val listener = NavController.OnDestinationChangedListener { navController, _, _ ->
            val products =
                navController.currentBackStackEntry?.savedStateHandle?.getStateFlow<List<Int>?>(
                    "productsId",
                    null
                )?.value

            // This runs on every destination change, including the move to the selector screen and
            // the immediate call NavController makes when the listener is added. With no stored
            // ids it reports null. The key is not removed, so later changes report the same id
            // again.
            onProductSelect(products?.firstOrNull()?.toLong())
        }
        controller.addOnDestinationChangedListener(listener)
        onDispose { controller.removeOnDestinationChangedListener(listener) }
    }

    // The icon gets a null id and type when nothing is chosen.
    WaveButton(
        name = product?.name ?: stringResource(R.string.select_item),
        onClick = {
            controller.navigate("ProductSelector?mode=${BaseContract.PersonSelectMode.SINGLE.value}")
        },
        leadingIcon = {
            ProductIcon(product?.id, productType = product?.ptype)
        },
        enabled = enabled
    )
}

@Composable
fun ProductsSelector(
    products: List<Product>,
    navController: NavController,
    onProductSelect: (List<Long>?) -> Unit
) {

    // Saveable, so the chosen mode survives configuration changes, while the selected list below
    // does not.
    val option = rememberSaveable { mutableStateOf("all") }
    val selectedProducts = remember { mutableStateListOf<Product?>(null) }

    // This re-runs whenever the contents of the products list change.
    LaunchedEffect(products.toList()) {
        // An empty input means every item is selected. Any product switches to the specific mode
        // and replaces the local list with the input.
        if (products.isEmpty()) {
            option.value = "all"
            selectedProducts.clear()
        } else {
            option.value = "special"
            selectedProducts.clear()
            selectedProducts.addAll(products)
        }
    }

    Text(text = "${stringResource(R.string.products_and_services)}:")

    Column(Modifier, Arrangement.spacedBy(7.dp), Alignment.Start) {

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {

            WaveRadioButtonVertical(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = option.value == "special",
                title = stringResource(R.string.specific_item),
                image = R.drawable.package_plan,
                onClick = { option.value = "special" }
            )

            // Choosing "all" reports null at once. Choosing the specific option reports nothing
            // until the selector screen returns ids.
            WaveRadioButtonVertical(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                selected = option.value == "all",
                title = stringResource(R.string.all_items),
                image = R.drawable.packages_plan,
                onClick = {
                    option.value = "all"
                    onProductSelect(null)
                }
            )

        }

        // The button and its listener exist only in the specific mode, so ids returned while "all"
        // is showing are not read.
        AnimatedVisibility(option.value == "special") {
            ProductsAllSelector(selectedProducts, true, navController, { onProductSelect(it) })
        }

    }
}

@Composable
private fun ProductsAllSelector(
    products: List<Product?>,
    enabled: Boolean = true,
    controller: NavController,
    onProductSelect: (List<Long>?) -> Unit
) {

    DisposableEffect(1) {
        // The selector screen hands its result back through the saved state of the current entry
        val listener = NavController.OnDestinationChangedListener { navController, _, _ ->
            val handle = navController.currentBackStackEntry?.savedStateHandle
            // The selector screen stores Int ids, read here as numbers and widened to Long.
            val productsIds = handle?.getStateFlow<List<Number>?>("productsId", null)?.value
            // A null result means the selector stored nothing, and the caller is not notified.
            if (productsIds != null) {
                // Removing the key consumes the result, so a later destination change does not
                // report the same ids again.
                handle.remove<List<Number>>("productsId")
                onProductSelect(productsIds.map { it.toLong() })
            }
        }
        controller.addOnDestinationChangedListener(listener)
        onDispose { controller.removeOnDestinationChangedListener(listener) }
    }

    WaveButton(
        name = if (products.isNotEmpty()) {
            // Null entries become empty names; for example, [A, null] shows "A, ".
            products.joinToString(transform = { it?.name ?: "" })
        } else {
            stringResource(R.string.select_item)
        },
        onClick = {
            controller.navigate("ProductSelector?mode=${BaseContract.PersonSelectMode.MULTIPLE.value}")
        },
        enabled = enabled
    )
}
