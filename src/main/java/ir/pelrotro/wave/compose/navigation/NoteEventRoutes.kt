/*
 * Registers the event and note destinations on a navigation graph, reading any path id from the
 * back stack entry and passing it with the shared NavHostController to the screen. One note
 * composable serves both the add and edit routes, and the id it receives selects the mode.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import ir.pelrotro.wave.compose.screen.common.eventsScreen.EventScreen
import ir.pelrotro.wave.compose.screen.common.noteScreen.AddNote
import ir.pelrotro.wave.compose.screen.common.noteScreen.NoteScreen

fun NavGraphBuilder.noteRoutes(navController: NavHostController) {
    composable(
        "AllEvent",
        ) {
        EventScreen(navController)
    }
    composable(
        "AllNote/{customerId}",
        ) { navBackStackEntry ->
        val customerId = navBackStackEntry.arguments?.getString("customerId")?.toLongOrNull()
        // customerId has no declared type, so it arrives as a string; a non-numeric value becomes
        // null.
        NoteScreen(navController, customerId)
    }
    composable(
        "AddNote",

        ) {
        // No id is passed here, which is the add case, unlike EditNote below.
        AddNote(navController)
    }
    composable(
        "EditNote/{noteId}",
        arguments = listOf(
            navArgument("noteId")
            {
                type = NavType.LongType
            }
        )
    ) {
        val noteId = it.arguments?.getLong("noteId")
        // loanId-style LongType argument: "EditNote/7" opens AddNote with 7L.
        AddNote(navController, noteId)
    }
}
