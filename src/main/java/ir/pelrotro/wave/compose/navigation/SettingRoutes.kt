/*
 * Adds the settings section's destinations to a navigation graph. Each fixed string route maps to
 * one screen composable, and every screen gets the same controller so it can navigate to the other
 * routes.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import ir.pelrotro.wave.compose.screen.common.settingScreen.DevQueryScreen
import ir.pelrotro.wave.compose.screen.common.settingScreen.SettingScreen
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.BackupSettingPage
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.GeneralSettingPage
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.InvoiceSettingPage
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.PrintSettingPage
import ir.pelrotro.wave.compose.screen.common.settingScreen.page.ProductUnitsManagementPage

/**
 * Each route string must exactly match what callers pass to navController.navigate, since an
 * unregistered route fails when navigating.
 */
fun NavGraphBuilder.settingRoutes(navController: NavHostController) {
    // None of these routes carry arguments, so the controller is the only input each screen
    // receives.
    composable("SettingScreen") {
        SettingScreen(navController)
    }

    composable("GeneralSettings") {
        GeneralSettingPage(navController)
    }

    composable("PrintSettings") {
        PrintSettingPage(navController)
    }

    composable("BackupSettings") {
        BackupSettingPage(navController)
    }

    composable("InvoiceSettings") {
        InvoiceSettingPage(navController)
    }

    composable("ProductUnitsSettings") {
        ProductUnitsManagementPage(navController)
    }
    composable("DevQuery") {
        DevQueryScreen(navController)
    }
}
