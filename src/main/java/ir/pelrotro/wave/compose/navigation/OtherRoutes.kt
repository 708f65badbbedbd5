/*
 * Registers this program's navigation destinations on a NavGraphBuilder, mapping fixed route
 * strings to screens shown either as full destinations with composable or as sheets with the
 * material3 navigation bottomSheet builder. Every destination receives the same NavHostController,
 * so each screen navigates onward through it. Route arguments arrive as strings in the back stack
 * entry's arguments and are converted to numbers here where a screen needs them. Callers must
 * navigate with strings matching these patterns exactly.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.stefanoq21.material3.navigation.bottomSheet
import ir.pelrotro.wave.compose.component.core.CalculatorSheet
import ir.pelrotro.wave.compose.screen.common.AddTransSheet
import ir.pelrotro.wave.compose.screen.common.EsteftaPage
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreen
import ir.pelrotro.wave.compose.screen.common.calendarScreen.CalendarScreen
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreen
import ir.pelrotro.wave.compose.screen.common.settingScreen.PermissionsScreen
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheet
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreen
import ir.pelrotro.wave.compose.screen.other.AboutUsScreen
import ir.pelrotro.wave.compose.screen.other.EsteftaatScreen
import ir.pelrotro.wave.compose.screen.other.MigrateToRoom
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreen

fun NavGraphBuilder.otherRoutes(navController: NavHostController) {
    composable(route = "Home") {
        MainScreen(navController)
    }

    composable(route = "UpgradeScreen") {
        UpgradeScreen(navController)
    }
    composable(route = "PersonalCatReport") {
        CatReportScreen(navController)
    }
    composable(route = "BankSmsScreen") {
        BankSmsScreen(navController)
    }
    bottomSheet(route = "AddBankSmsSheet/{smsId}") {
        // A missing or non-numeric smsId, such as "abc", becomes null, so apply is skipped and the
        // sheet renders nothing.
        val smsId = it.arguments?.getString("smsId")?.toLongOrNull()

        smsId?.apply {
            AddBankSmsSheet(this, navController, asBottomSheet = true)
        }
    }

    // This shows the same content as AddBankSmsSheet/{smsId}, but as a full screen; asBottomSheet is
    // what tells them apart.
    composable(route = "AddBankSmsSheetAsScreen/{smsId}") {
        val smsId = it.arguments?.getString("smsId")?.toLongOrNull()

        smsId?.apply {
            AddBankSmsSheet(this, navController, asBottomSheet = false)
        }
    }
    composable(route = "CalendarScreen") {
        CalendarScreen(navController)
    }
    bottomSheet("AddTransSheet") {
        AddTransSheet(navController = navController)

    }
    // This plain route is separate from "esteftaat/{type}" below, because that pattern needs an
    // extra path segment to match.
    bottomSheet("esteftaat") {
        EsteftaatScreen(navController)


    }
    composable("esteftaat/{type}") {
        // Unlike smsId, type is passed on even when null, so EsteftaPage must handle a missing
        // value.
        val type = it.arguments?.getString("type")
        EsteftaPage(navController, type)
    }

    composable("AboutUs") {
        AboutUsScreen()
    }
    composable("MigrationToRoom") {
        MigrateToRoom(navController)
    }
    composable("PermissionScreen") {
        PermissionsScreen(navController)
    }
    // defValue is a path segment and key is an optional query. For example,
    // "CalculatorRoundRslt/12.5?key=3" gives initValue 12.5 and key 3. A missing or non-numeric
    // value turns into null.
    bottomSheet("CalculatorRoundRslt/{defValue}?key={key}") {
        val key = it.arguments?.getString("key")?.toIntOrNull()
        val initValue = it.arguments?.getString("defValue")?.toDoubleOrNull()
        CalculatorSheet(key, navController, initValue, roundResult = true)

    }

    // This route differs from the one above only by passing roundResult as false.
    bottomSheet("Calculator/{defValue}?key={key}") {
        val key = it.arguments?.getString("key")?.toIntOrNull()
        val initValue = it.arguments?.getString("defValue")?.toDoubleOrNull()
        CalculatorSheet(key, navController, initValue, roundResult = false)

    }

}
