/*
 * Registers three Compose navigation destinations for invoices. Each reads its query arguments
 * from the back stack entry as strings and parses them before calling InvoiceScreen or
 * AddInvoiceScreen. The edit route reuses AddInvoiceScreen with an id, and passes isSell and
 * customerId as null.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceScreen
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceScreen

fun NavGraphBuilder.invoiceRoutes(navController: NavController) {
    composable(
        route = "invoiceList?customer={customer}&sell={sell}"
    ) { backStackEntry ->
        val customer = backStackEntry.arguments?.getString("customer")?.toLongOrNull()
        // Only the exact string "1" means a sale. "true", an empty value or a missing value all
        // give false.
        val isSell = backStackEntry.arguments?.getString("sell") == "1"
        InvoiceScreen(
            customerId = customer,
            sell = isSell,
            navController = navController
        )
    }
    composable(
        route = "addInvoice?sell={sell}&customerId={customerId}&preInvoice={preInvoice}&readFromBasket={readFromBasket}"
    ) { backStackEntry ->
        val isSell = backStackEntry.arguments?.getString("sell") == "1"
        // toBoolean accepts only "true", ignoring case, so "1" gives false here, unlike sell.
        val readFromBasket = backStackEntry.arguments?.getString("readFromBasket")?.toBoolean() ?: false
        val customerId = backStackEntry.arguments?.getString("customerId")?.toLongOrNull()
        // A missing or non-integer preInvoice falls back to 0.
        val preInvoice = backStackEntry.arguments?.getString("preInvoice")?.toIntOrNull() ?: 0
        AddInvoiceScreen(
            isSell = isSell,
            customerId = customerId,
            isPreInvoice = preInvoice,
            readFromBasket = readFromBasket,
            navController = navController
        )
    }
    composable(
        route = "editInvoice?invoiceId={invoiceId}&viewMode={viewMode}&readFromBasket={readFromBasket}"
    ) { backStackEntry ->
        val invoiceId = backStackEntry.arguments?.getString("invoiceId")?.toIntOrNull() ?: 0
        val isView = backStackEntry.arguments?.getString("viewMode")?.toBoolean() ?: false
        val readFromBasket = backStackEntry.arguments?.getString("readFromBasket")?.toBoolean() ?: false

        AddInvoiceScreen(
            id = invoiceId,
            isSell = null,
            customerId = null,
            readFromBasket = readFromBasket,
            isViewMode = isView,
            navController = navController
        )
    }
}
