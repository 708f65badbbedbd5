/*
 * Builds the loan screen's bottom app bar, whose four action buttons appear one at a time while
 * the add button shows at once. A saved counter advances every 300 ms, and each button is wrapped
 * in WaveAnimatedContentScale, which shows it once the counter passes that button's index. Taps go
 * to LoanScreenVM for help, statistics and printing, or to the passed NavController, while adding
 * is left to the caller's onAddClick.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all

import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.loanScreen.LoanScreenVM
import kotlinx.coroutines.delay

@Composable
fun LoanBottomBar(
    navController: NavController,
    vm: LoanScreenVM = hiltViewModel(),
    onAddClick: () -> Unit
) {

    val context = LocalContext.current
    // Saved across recreation, so a finished reveal is not replayed after a configuration change.
    val steps = rememberSaveable { mutableIntStateOf(0) }

    // Reveals the action buttons one after another
    LaunchedEffect(steps.intValue) {
        // The effect is keyed on the counter, so each increment relaunches it. Buttons use
        // thresholds 0 to 3 and appear at 300, 600, 900 and 1200 ms. At 900 ms, steps is 3, so the
        // print button is still hidden.
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue++
        }
    }

    BottomAppBar(
        actions = {

            WaveAnimatedContentScale(
                targetState = steps.intValue > 0,
                content = {
                    if (it) {
                        IconButton(onClick = { vm.updateShowHelpDialog(true) }) {
                            LoanBottomBarHelpIcon()
                        }
                    }
                })

            WaveAnimatedContentScale(
                targetState = steps.intValue > 1,
                content = {
                    if (it)
                        IconButton(onClick = {
                            vm.updateShowStatisticsDialog(true)
                            vm.onRptClick(context)
                        }) {
                            LoanBottomBarBarChartIcon()
                        }
                })

            WaveAnimatedContentScale(
                targetState = steps.intValue > 2,
                content = {
                    if (it)
                        IconButton(onClick = { navController.navigate("esteftaat/loan") }) {
                            LoanBottomBarMenuBookIcon()
                        }
                })

            WaveAnimatedContentScale(
                targetState = steps.intValue > 3,
                content = {
                    if (it)
                        IconButton(onClick = {
                            vm.printLoans(context)
                        }) {
                            LoanBottomBarPrintIcon()
                        }
                })
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onAddClick) {
                LoanBottomBarAddIcon()
            }
        }
    )
}
