/*
 * Registers the customer screens in a navigation graph under four string routes. All arguments
 * arrive as strings and are parsed here, with fallbacks when they are missing or malformed. The
 * plain list route uses no select mode and all customer types, while the selector route takes both
 * from its query.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerScreen
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreen
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreen

fun NavGraphBuilder.customerRoutes(navController: NavHostController) {
    composable("AllCustomer") {
        AllCustomersScreen(
            navController,
            PersonSelectMode.NONE,
            CustomerTypes.ALL
        )
    }
    composable(
        route = "CustomerSelector?mode={mode}&type={type}",
    ) {
        val modeValue = it.arguments?.getString("mode")?.toIntOrNull() ?: PersonSelectMode.NONE.value
        // A missing or non-numeric mode falls back to NONE, e.g. mode=abc; a numeric mode matching
        // no entry makes first throw.
        val mode = PersonSelectMode.entries.first { it.value == modeValue }
        val typeStr = it.arguments?.getString("type")
        // Type is matched against each entry's toString; unknown or missing values give ALL.
        val type = CustomerTypes.entries.find { it.toString() == typeStr } ?: CustomerTypes.ALL
        AllCustomersScreen(
            navController,
            mode,
            type
        )
    }
    composable(
        route = "CustomerDetail?customer={customer}",
    ) {
        val customerIdStr = it.arguments?.getString("customer")
        // A missing or non-numeric id reaches the screen as null.
        val customerId = customerIdStr?.toLongOrNull()
        CustomerDetailScreen(
            customerId,
            navController
        )
    }
    composable("AddCustomer?view={view}&id={id}") {
        val viewStr = it.arguments?.getString("view")
        // toBoolean is true only for "true" in any case; a missing view becomes false below.
        val view = viewStr?.toBoolean()
        val customerIdStr = it.arguments?.getString("id")
        val customerId = customerIdStr?.toLongOrNull()
        AddCustomerScreen(
            customerId,
            navController,
            view ?: false
        )
    }
}
