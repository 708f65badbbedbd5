/*
 * Registers the report screens, plus the barcode printing screen, as destinations in a navigation
 * graph, and passes each one the same NavController so it can navigate onward. Routes with query
 * parameters read them as strings from the back stack entry's arguments and parse them to numbers,
 * so an absent or non-numeric value reaches the screen as null.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ir.pelrotro.wave.compose.screen.business.productScreen.PrintBarcode
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1Report
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2Report
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportReportScreen
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportScreen
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportScreen
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReport
import ir.pelrotro.wave.compose.screen.business.reportScreens.OtherReportScreen
import ir.pelrotro.wave.compose.screen.business.reportScreens.WarehouseValueReport

fun NavGraphBuilder.reportRoutes(navController: NavController) {
    composable(
        "A1Report?customer={customer}"
    ) { backStackEntry ->
        val customer = backStackEntry.arguments?.getString("customer")?.toIntOrNull()
        A1Report(customerId = customer, navController)
    }
    composable("invoiceReport") {
        InvoiceReport(navController)
    }
    composable(
        "a2Report?product={product}&customer={customer}",
    ) { backStackEntry ->
        val product =
            backStackEntry.arguments?.getString("product")?.toLongOrNull()
        val customer =
            backStackEntry.arguments?.getString("customer")?.toIntOrNull()
        A2Report(productId = product, customerId = customer, navController)
    }
    composable(
        "printBarcode?product={product}",
    ) { backStackEntry ->
        val product =
            backStackEntry.arguments?.getString("product")?.toLongOrNull()
        PrintBarcode(productId = product, navController = navController)
    }
    composable("a3Report") { A3ReportReportScreen(navController = navController) }

    composable("a5Report") { A5ReportScreen(navController = navController) }
    composable("otherReport") { OtherReportScreen(navController = navController) }
    composable(
        "a4Report?customer={customer}",
    ) { a4Report ->
        val customer = a4Report.arguments?.getString("customer")?.toIntOrNull()

        A4ReportScreen(
            customer = customer,
            navController = navController,
        )
    }
    composable("warehouseValueReport") {
        WarehouseValueReport(navController = navController)
    }
}
