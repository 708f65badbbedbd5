/*
 * Builds the budgets screen's bottom app bar. A saveable counter is advanced by a coroutine, and
 * the help action appears once that counter passes zero. Tapping help sets the view model's
 * help-dialog flag, and the add button forwards to the caller's onAddClick.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.material.icons.Icons.Filled
import androidx.compose.material.icons.Icons.Outlined
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM

import kotlinx.coroutines.delay

@Composable
fun BudgetsBottomBar(
    vm: BudgetsScreenVM = hiltViewModel<BudgetsScreenVM>(),
    onAddClick: () -> Unit,
) {
    // rememberSaveable keeps the count across recreation, so once it has reached 10 the loop does
    // not run again and the help button shows at once.
    val steps = rememberSaveable { mutableIntStateOf(0) }
    // Counts up every 300 ms until 10; the help button shows once the count is above zero
    LaunchedEffect(steps.intValue) {
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue += 1
        }
    }
    BottomAppBar(actions = {
        WaveAnimatedContentScale(steps.intValue > 0, Modifier) {
            // The content lambda receives the shown flag; the button exists only while it is true.
            if (it)
                IconButton(
                    onClick = {
                        vm.updateShowHelpDialog(true)
                    },
                ) { Icon(Outlined.HelpOutline, "") }
        }
    }, floatingActionButton = {
        FloatingActionButton(
            onClick = onAddClick
        ) {
            Icon(Filled.Add, "")
        }
    })
}
