/*
 * Keeps the budgets bottom bar's help and add icons as singleton composable lambdas, reused
 * unchanged across recompositions.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BudgetsBottomBarComposableSingletons {
    internal val helpIcon =
        @Composable {
            // The second positional argument of Icon is its content description, which screen
            // readers announce.
            Icon(
                Icons.Rounded.Help,
                "راهنمای بخش",
            )
        }

    internal val addIcon =
        @Composable {
            Icon(
                Icons.Filled.Add,
                contentDescription = "ثبت جدید",
            )
        }
}
