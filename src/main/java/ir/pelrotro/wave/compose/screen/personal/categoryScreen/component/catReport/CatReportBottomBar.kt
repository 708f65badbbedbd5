/*
 * Builds a bottom bar with a floating add button and three action buttons, for help, screenshot
 * and PDF export, that appear one after another. A saved step counter, advanced by a coroutine,
 * controls the reveal: each button shows once the counter passes its own threshold. The buttons
 * read and update CatReportScreenVM state. Help sets a dialog flag, and PDF fills a template from
 * the UI state before printing.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport

import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportUiState
import ir.pelrotro.wave.compose.util.screenShot
import kotlinx.coroutines.delay

@Composable
fun CatReportBottomBar(
    vm: CatReportScreenVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    // Context and view are read here because composition locals can't be read inside click
    // lambdas, and screenShot needs both.
    val context = LocalContext.current
    val view = LocalView.current
    // rememberSaveable keeps the reached step across configuration changes, so the reveal resumes
    // there instead of replaying from zero.
    val steps = rememberSaveable { mutableIntStateOf(0) }
    val uiState: CatReportUiState by vm.uiState.collectAsState()
    // Reveals the action buttons one after another
    LaunchedEffect(steps.intValue) {
        // The effect is keyed on the counter, so each increment restarts it and the loop advances
        // one step per launch. At 300 ms per step, help shows at step 3 (about 900 ms), screenshot
        // at 4 (1200 ms) and PDF at 5 (1500 ms). Counting stops at 10.
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue++
        }
    }
    BottomAppBar(
        actions = {
            WaveAnimatedContentScale(steps.intValue > 2, Modifier) {
                if (it) {
                    IconButton(onClick = {
                        vm.updateShowHelpDialog(true)
                    }) {
                        Icon(painterResource(R.drawable.ic_help), stringResource(R.string.help))
                    }
                }
            }
            WaveAnimatedContentScale(steps.intValue > 3, Modifier) {
                if (it) {
                    IconButton(onClick = {
                        screenShot(context, view)
                    }) {
                        Icon(painterResource(R.drawable.ic_screenshot), stringResource(R.string.screenshot))
                    }
                }
            }
            WaveAnimatedContentScale(steps.intValue > 4, Modifier) {
                if (it) {
                    // Replaces the **factorRows** placeholder with all listTd entries joined by
                    // single spaces. It stores the filled page in the view model, then prints it
                    // as a one-page list.
                    IconButton(onClick = {
                        val page = uiState.finalFactor
                            .replace("**factorRows**", uiState.listTd.joinToString(" "))
                        vm.updateFinalFactor(page)
                        vm.printPdf(
                            context, listOf(
                                page
                            )
                        )
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.icon_pdf),
                            contentDescription = stringResource(R.string.show_pdf)
                        )
                    }
                }
            }
        }, floatingActionButton = {
            FloatingActionButton(onClick = onAddClick
            ) {
                // What the add button does is left to the caller through onAddClick.
                Icon(
                    ImageVector.vectorResource(R.drawable.ic_add),
                    ""
                )
            }
        })
}
