/*
 * Registers the transaction, transfer, category, budget and card destinations on a
 * NavGraphBuilder, each bound to a route pattern that callers must match exactly. Every
 * destination reads typed arguments from its back stack entry's bundle, turns defaults or bad
 * values into null where the screen expects optional data, and passes them to a screen composable.
 * The same navController is handed to every screen so they can navigate onward. Query-style routes
 * have defaults for every argument, so any of them may be omitted; path-style routes such as
 * "EditBudget/{id}" need the segment.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.stefanoq21.material3.navigation.bottomSheet
import ir.pelrotro.wave.compose.screen.common.cardsScreen.AddCardPage
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreen
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.AddBudgetPage
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetScreen
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreen
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.AddTransCatScreen
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.TransactionCategoryScreen
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreen
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPage
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreen

fun NavGraphBuilder.transactionRoutes(navController: NavHostController) {
    // The query names are sms_id and add_sms_as_desc, while the argument names are smsId and
    // addDesc. The default of -1 and any other non-positive id become null through takeIf, so
    // "AddTransaction" gives smsId null and "AddTransaction?sms_id=42" gives 42.
    composable(
        route = "AddTransaction?sms_id={smsId}&add_sms_as_desc={addDesc}",
        arguments = listOf(
            navArgument("smsId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("addDesc") { type = NavType.BoolType; defaultValue = false }
        )
    ) { backStack ->
        val smsId = backStack.arguments?.getLong("smsId")
        val addDesc = backStack.arguments?.getBoolean("addDesc") ?: false
        AddTransactionScreen(
            navController = navController,
            smsId = smsId?.takeIf { it > 0L }, // اگر -1 بود پاس ندیم
            addSmsTxtTodesc = addDesc
        )
    }

    // This uses the same query names, defaults and smsId filtering as AddTransaction, but opens
    // AddTransferMoneyPage.
    composable(
        route = "AddTransferMoney?sms_id={smsId}&add_sms_as_desc={addDesc}",
        arguments = listOf(
            navArgument("smsId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("addDesc") { type = NavType.BoolType; defaultValue = false }
        )
    ) { backStack ->
        val smsId = backStack.arguments?.getLong("smsId")
        val addDesc = backStack.arguments?.getBoolean("addDesc") ?: false
        AddTransferMoneyPage(
            navController = navController,
            smsId = smsId?.takeIf { it > 0L },
            addSmsTxtTodesc = addDesc
        )
    }

    // Edit Transaction
    composable(
        route = "EditTransaction/{transactionId}",
        arguments = listOf(navArgument("transactionId") { type = NavType.LongType })
    ) {
        // AddTransactionScreen is reused here, with the required path id passed as its second
        // positional argument.
        AddTransactionScreen(navController, it.arguments?.getLong("transactionId"))
    }

    // All Transactions
    composable(
        route = "AllTransaction?desc={desc}&date={date}&cardID={cardID}&catID={catID}",
        arguments = listOf(
            navArgument("desc") { type = NavType.StringType; defaultValue = "" },
            navArgument("date") { type = NavType.StringType; defaultValue = "" },
            navArgument("cardID") { type = NavType.StringType; defaultValue = "" },
            navArgument("catID") { type = NavType.StringType; defaultValue = "" }
        )
    ) {
        // desc, cardID and catID default to empty strings rather than null, so an omitted filter
        // reaches the screen as "". Only date is turned into null, for example by
        // "AllTransaction?date=lastWeek".
        val desc = it.arguments?.getString("desc")
        // only known period keywords or ranges containing "_" are passed on
        val date = it.arguments?.getString("date")?.let { d ->
            if (d == "today" || d == "thisMonth" || d == "thisYear" || d.contains("_")) d else null
        }
        val cardID = it.arguments?.getString("cardID")
        val catID = it.arguments?.getString("catID")
        // catID is passed before cardID, which is the reverse of their order in the route.
        AllTransactionsScreen(navController, desc, date, catID, cardID)
    }

    composable(
        route = "AllTransactionCategory?mode={mode}&type={type}",
        arguments = listOf(
            navArgument("mode") { type = NavType.IntType; defaultValue = 1441 },
            navArgument("type") { type = NavType.IntType; defaultValue = 12 }
        )
    ) {
        // The fallbacks repeat the navArgument defaults, so an absent mode or type gives the same
        // numbers either way. Changing one default means changing the other to match.
        TransactionCategoryScreen(
            navController = navController,
            actMode = it.arguments?.getInt("mode") ?: 1441,
            type = it.arguments?.getInt("type") ?: 12
        )
    }

    // This destination opens as a bottom sheet rather than a full screen.
    bottomSheet(
        route = "AddTransCategory?catId={catId}",
        arguments = listOf(navArgument("catId") { type = NavType.StringType; defaultValue = "" })
    ) {
        val catId = it.arguments?.getString("catId")
        // catId travels as a string, so the default "" or any non-numeric text parses to null.
        AddTransCatScreen(catId?.toLongOrNull(), navController = navController)
    }

    // Budgets and accounts: Home, the shortcut page, the quick-add sheet, the budget widget and
    // these screens themselves navigate to them.
    composable(route = "AllBudget") {
        BudgetScreen(navController)
    }
    composable(route = "AddBudget") {
        AddBudgetPage(navController)
    }
    composable(
        route = "EditBudget/{id}",
        arguments = listOf(navArgument("id") { type = NavType.LongType })
    ) {
        AddBudgetPage(navController, it.arguments?.getLong("id"))
    }
    composable(
        route = "BudgetDetails/{id}",
        arguments = listOf(navArgument("id") { type = NavType.LongType })
    ) {
        // A missing id falls back to -1L, because this screen takes a non-null Long. The
        // EditBudget and EditCard routes pass a nullable Long instead.
        BudgetTransactionsScreen(navController, it.arguments?.getLong("id") ?: -1L)
    }
    composable(route = "AllCard") {
        CardsScreen(navController)
    }
    composable(route = "AddCard") {
        AddCardPage(navController)
    }
    composable(
        route = "EditCard/{id}",
        arguments = listOf(navArgument("id") { type = NavType.LongType })
    ) {
        // AddCardPage is reused for editing, with the path id as its second argument, just as
        // AddBudgetPage is for EditBudget.
        AddCardPage(navController, it.arguments?.getLong("id"))
    }
}
