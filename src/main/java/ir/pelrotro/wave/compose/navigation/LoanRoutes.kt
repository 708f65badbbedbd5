/*
 * Registers the loan and installment destinations on a navigation graph. Each route reads its
 * arguments from the back stack entry, turns them into Long ids, Booleans or null, and passes them
 * with the shared NavHostController to a screen. Ids declared as strings, or with no declared
 * type, are parsed with toLongOrNull; LongType ids are read directly.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.compose.material3.Text
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import ir.pelrotro.wave.compose.screen.personal.loanScreen.AddLoanPage
import ir.pelrotro.wave.compose.screen.personal.loanScreen.EditInstallment
import ir.pelrotro.wave.compose.screen.personal.loanScreen.InstallmentScreen
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreen
import ir.pelrotro.wave.compose.screen.personal.loanScreen.PayAllInstallment

fun NavGraphBuilder.loanRoutes(navController: NavHostController) {
    composable(
        "AllLoan/{customerId}/{cardId}",
        ) { navBackStackEntry ->
        val cardId = navBackStackEntry.arguments?.getString("cardId")?.toLongOrNull()
        val customerId = navBackStackEntry.arguments?.getString("customerId")?.toLongOrNull()
        // The path lists customerId before cardId, but LoanScreen takes cardId first; any
        // non-numeric segment reaches the screen as null.
        LoanScreen(cardId, customerId, navController)
    }

    composable(
        "AddLoan?sms_id={smsId}&add_sms_as_desc={addDesc}",
        arguments = listOf(
            navArgument("smsId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("addDesc") { type = NavType.BoolType; defaultValue = false }
        )
    ) { backStackEntry ->
        // A non-positive sms id means no sms was passed
        val smsId = backStackEntry.arguments?.getLong("smsId")?.takeIf { it > 0L }
        // The elvis fallback only applies when the arguments bundle itself is missing, since the
        // declared default is already false.
        val addSmsAsDesc = backStackEntry.arguments?.getBoolean("addDesc") ?: false
        AddLoanPage(navController, smsId = smsId , addSmsTxtTodesc =addSmsAsDesc)
    }
    composable(
        "EditLoan/{loanId}",
        arguments = listOf(
            navArgument("loanId")
            {
                type = NavType.LongType
            }
        )
    ) {
        val loanId = it.arguments?.getLong("loanId")
        // The add page doubles as the editor: passing a loanId opens it for that loan, while the
        // AddLoan route leaves it unset.
        AddLoanPage(navController, loanId )
    }

    composable(
        "AllInstallment/{loanId}",
        arguments = listOf(
            navArgument("loanId") { type = NavType.LongType }
        )
    ) { backStackEntry ->
        val loanId = backStackEntry.arguments?.getLong("loanId")
        // getLong returns a primitive, so null here means the arguments bundle was absent; an
        // inline error text with a code is then shown instead of the screen.
        if (loanId == null)
            Text("\u062e\u0637\u0627\u06cc \u0639\u062f\u0645 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u0646\u0627\u0633\u0647 \u0648\u0627\u0645 Err854737")
        else
            InstallmentScreen(navController,loanId)
    }

    composable(
        "EditInstallment/{installmentId}?sms_id={smsId}&add_sms_as_desc={addDesc}",
        arguments = listOf(
            navArgument("installmentId") { type = NavType.StringType },
            navArgument("smsId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("addDesc") { type = NavType.BoolType; defaultValue = false }
        )
    ) { backStackEntry ->
        val installmentId = backStackEntry.arguments?.getString("installmentId")?.toLongOrNull()
        val smsId = backStackEntry.arguments?.getLong("smsId")?.takeIf { it > 0L }
        val addSmsAsDesc = backStackEntry.arguments?.getBoolean("addDesc") ?: false

        // installmentId is declared as a string and parsed here, so a non-numeric path segment
        // makes the !! below throw.
        EditInstallment(
            navController = navController,
            installmentId = installmentId!!,
            smsId = smsId,
            addSmsTxtTodesc = addSmsAsDesc
        )
    }

    composable(
        "PayAllInstallment/{loanId}",
        arguments = listOf(
            navArgument("loanId") { type = NavType.StringType },
        )
    ) { backStackEntry ->
        val loanId = backStackEntry.arguments?.getString("loanId")?.toLongOrNull()
        // For example, "PayAllInstallment/abc" passes null, while "PayAllInstallment/12" passes
        // 12L.
        PayAllInstallment(navController, loanId)
    }
}
