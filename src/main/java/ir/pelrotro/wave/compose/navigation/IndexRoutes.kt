/*
 * Adds every group's destinations to one NavGraphBuilder by calling each group's builder in turn,
 * all with the same navController, so every group navigates through one shared controller.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * Every route of the app, by group: MainComposeActivity's NavHost mounts this.
 */
fun NavGraphBuilder.indexRoutes(navController: NavHostController) {
    otherRoutes(navController)
    noteRoutes(navController)
    settingRoutes(navController)
    transactionRoutes(navController)
    productRoutes(navController)
    customerRoutes(navController)
    invoiceRoutes(navController)
    loanRoutes(navController)
    pLoanRoutes(navController)
    receiveRoutes(navController)
    reportRoutes(navController)
}
