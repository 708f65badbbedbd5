/*
 * Registers the personal loan and installment destinations on a navigation graph, reading each
 * destination's path or query arguments from its back stack entry and passing them, parsed to Long
 * where needed, to the screens. Creating and editing a loan share AddPLoanPage, and creating and
 * editing an installment share AddPInstallment, told apart by which id is given.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPInstallment
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.AddPLoanPage
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PInstallmentsPage
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreen

fun NavGraphBuilder.pLoanRoutes(navController: NavHostController) {

    // ─── Personal Loan ────────────────────────────────────────────────────────
    composable("AllPLoan/{customerId}") { backStackEntry ->
        val customerId = backStackEntry.arguments?.getString("customerId")?.toLongOrNull()
        // A missing or non-numeric customerId reaches the screen as null instead of failing.
        PersonalLoanScreen(customerId = customerId, navController = navController)
    }

    composable("AddPLoan") { AddPLoanPage(navController) }

    composable("EditPLoan/{pLoanId}") { backStackEntry ->
        val pLoanId = backStackEntry.arguments?.getString("pLoanId")?.toLongOrNull()
        // Same page as AddPLoan, distinguished only by supplying the parsed id.
        AddPLoanPage(navController, id = pLoanId)
    }

    // ─── Personal Loan Installments ───────────────────────────────────────────
    composable("AllPInstallment/{pLoanId}") { backStackEntry ->
        val pLoanId = backStackEntry.arguments?.getString("pLoanId")?.toLongOrNull()
        // The pLoanId segment must be a numeric string, otherwise toLongOrNull yields null and the
        // non-null assertion throws.
        PInstallmentsPage(navController = navController, loanId = pLoanId!!)
    }

    // The query part is optional: "AddPInstallment/7" gives smsId -1 (passed on as null) and
    // addDesc false, while "AddPInstallment/7?sms_id=42&add_sms_as_desc=true" gives 42 and true.
    composable(
        route = "AddPInstallment/{pLoanId}?sms_id={smsId}&add_sms_as_desc={addDesc}",
        arguments = listOf(
            navArgument("pLoanId") { type = NavType.StringType },
            navArgument("smsId") { type = NavType.LongType; defaultValue = -1L },
            navArgument("addDesc") { type = NavType.BoolType; defaultValue = false }
        )
    ) { backStackEntry ->
        val pLoanId = backStackEntry.arguments?.getString("pLoanId")?.toLongOrNull()
        // A non-positive sms id means no sms was given
        val smsId = backStackEntry.arguments?.getLong("smsId")?.takeIf { it > 0 }
        // The fallback covers a null arguments bundle.
        val addDesc = backStackEntry.arguments?.getBoolean("addDesc") ?: false
        AddPInstallment(navController = navController, pLoanId = pLoanId!!, smsId = smsId, addSmsTxtTodesc = addDesc)
    }

    composable("EditPInstallment/{pInstallmentId}") { backStackEntry ->
        val pInstallmentId = backStackEntry.arguments?.getString("pInstallmentId")?.toLongOrNull()
        // Editing passes pLoanId as null.
        AddPInstallment(navController = navController, pInstallmentId = pInstallmentId!!, pLoanId = null)
    }
}
