/*
 * Registers the product screens in a navigation graph by mapping route strings to composables, all
 * sharing one NavHostController. Optional query arguments arrive as strings and are parsed into a
 * Long id, an Int mode or a Boolean. A missing or non-numeric id becomes null and is passed to the
 * screen as is.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProduct
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitProduct
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProduct
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreen

/**
 * Callers must navigate with these exact route strings, with ids as query parameters:
 * "add_new_product?id=5" gives editId 5L.
 */
fun NavGraphBuilder.productRoutes(navController: NavHostController) {
    composable(route = "input_output_goods") {
        EntryExitProduct(navController = navController)
    }

    composable(
        route = "add_entry_exit_prod?id={id}"
    ) { backStackEntry ->
        val editId = backStackEntry.arguments?.getString("id")?.toLongOrNull()
        EditEntryExitProduct(
            id = editId,
            navController = navController
        )
    }

    // This reuses the selector's screen with mode fixed to NONE and onlyProduct false, so no
    // arguments are parsed here.
    composable(route = "all_products") {
        AllProductsScreen(
            navController = navController,
            selectMode = BaseContract.ProductSelectMode.NONE,
            onlyProduct = false
        )
    }

    composable(
        route = "add_new_product?id={id}"
    ) { backStackEntry ->

        val editId = backStackEntry.arguments?.getString("id")?.toLongOrNull()

        AddNewProduct(
            editId = editId,
            navHostController = navController
        )
    }

    composable(
        route = "ProductSelector?mode={mode}&onlyProduct={onlyProduct}"
    ) { backStackEntry ->

        val modeArg = backStackEntry.arguments?.getString("mode")?.toIntOrNull()
            ?: BaseContract.ProductSelectMode.NONE.value

        // Throws NoSuchElementException when no mode has this value
        val selectMode = BaseContract.ProductSelectMode.entries.first { it.value == modeArg }

        // Falls back to false when the argument is missing or not "true".
        val onlyProductArg: Boolean = backStackEntry.arguments?.getString("onlyProduct")?.toBoolean() ?: false

        AllProductsScreen(
            navController = navController,
            selectMode = selectMode,
            onlyProduct = onlyProductArg
        )
    }

}
