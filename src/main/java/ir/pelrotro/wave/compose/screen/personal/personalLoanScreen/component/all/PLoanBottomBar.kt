/*
 * Draws a bottom app bar with two action icons that appear one after the other, plus a floating
 * add button whose click is handled by the caller. A saved step counter drives when each icon
 * appears. The report icon acts through the screen's view model, and the chart icon navigates to a
 * fixed route.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoGraph
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM
import kotlinx.coroutines.delay

@Composable
fun PLoanBottomBar(
    navController: NavController,
    vm: PersonalLoanScreenVM = hiltViewModel(),
    onAddClick: () -> Unit,
) {
    val context = LocalContext.current

    // rememberSaveable keeps the counter across recreation, so once it has reached 10 a restored
    // bar shows both icons at once instead of replaying the sequence.
    val steps = rememberSaveable {
        mutableIntStateOf(0)
    }

    // Advances the step counter so the action icons appear one after another
    LaunchedEffect(key1 = steps.intValue) {
        // Keying the effect on the counter relaunches it after every increment, giving one 300 ms
        // tick per launch. The first icon shows at step 1 (about 300 ms) and the second at step 3
        // (about 900 ms). The counter stops at 10, about 3 s in.
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue += 1
        }
    }

    BottomAppBar(actions = {
        WaveAnimatedContentScale(targetState = steps.intValue > 0) { itemShow ->
            if (itemShow) {
                // Asks the view model to show the statistics dialog, then hands it the current
                // context for its report action.
                IconButton(onClick = {
                    vm.updateShowStatisticsDialog(true)
                    vm.onRptClick(context)
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_report),
                        contentDescription = "Easy Access"
                    )
                }
            }
        }

        WaveAnimatedContentScale(targetState = steps.intValue > 2) { itemShow ->
            if (itemShow) {
                IconButton(onClick = {
                    navController.navigate(route = "esteftaat/ploan")
                }) {
                    Icon(
                        imageVector = Icons.Filled.AutoGraph,
                        contentDescription = "Statistics"
                    )
                }
            }
        }
    }, floatingActionButton = {
        FloatingActionButton(onClick = onAddClick) {
            Icon(Icons.Filled.Add, "add entity")
        }
    })
}
