/*
 * Holds the bottom bar's navigation and edit icons as composable lambdas stored once in a
 * singleton, so each recomposition passes the same lambda instance instead of allocating a new
 * one.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.rounded.NavigateBefore
import androidx.compose.material.icons.rounded.NavigateNext
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BudgetBottomBarComposableSingletons {
    /**
     * Typed explicitly; the other two fields infer the same no-argument composable lambda type
     * from their initializers.
     */
    internal val navigateNextIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                Icons.Rounded.NavigateNext,
                contentDescription = "دوره بعدی",
            )
        }

    internal val navigateBeforeIcon =
        @Composable {
            Icon(
                Icons.Rounded.NavigateBefore,
                contentDescription = "دوره قبلی",
            )
        }

    internal val editIcon =
        @Composable {
            Icon(
                Icons.Filled.Edit,
                contentDescription = "ویرایش",
            )
        }
}
