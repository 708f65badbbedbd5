package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
    val productValue = remember { mutableStateOf<Product?>(null) }

    // The incoming product is copied into local state whenever it changes, and the button label
    // follows that copy.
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

    // The constant key runs this once while the selector stays in composition, so only one
    // listener is registered per appearance.
    LaunchedEffect(1) {
        // The selector screen hands its result back through the saved state of the current entry
        controller.addOnDestinationChangedListener { navController, _, _ ->
            val products =
                navController.currentBackStackEntry?.savedStateHandle?.getStateFlow<List<Int>?>(
                    "productsId",
                    null
                )?.value

            // This runs on every destination change, including ones with no result, and then
            // reports null. Stored ids are Ints and are widened to Long.
            onProductSelect(products?.firstOrNull()?.toLong())
        }
    }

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

    val option = remember { mutableStateOf("all") }
    // Starts with one null entry, so before the effect runs the button label joins it as an empty
    // name.
    val selectedProducts = remember { mutableStateListOf<Product?>(null) }

    // Keyed on the list size, so this resyncs only when the count changes. A different list of the
    // same size keeps the earlier selection and option.
    LaunchedEffect(products.size) {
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

        AnimatedVisibility(option.value == "special") {
            ProductsAllSelector(selectedProducts, false, navController, { onProductSelect(it) })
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

    LaunchedEffect(1) {
        // The selector screen hands its result back through the saved state of the current entry
        controller.addOnDestinationChangedListener { navController, _, _ ->
            val productsIds =
                navController.currentBackStackEntry?.savedStateHandle?.getStateFlow<List<Long>?>(
                    "productsId",
                    null
                )?.value
            // Unlike the single selector, a missing result is ignored here, so the last reported
            // ids stay in effect.
            if (productsIds != null) {
                onProductSelect(productsIds)
            }
        }
    }

    WaveButton(
        name = if (products.isNotEmpty()) {
            // Null entries show as empty names between the separators.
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
