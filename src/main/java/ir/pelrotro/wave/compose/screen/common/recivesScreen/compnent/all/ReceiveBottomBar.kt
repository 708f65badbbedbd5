/*
 * Shows the bottom bar of the receipts screen. A saveable step counter rises over time, and each
 * bar item becomes visible once the counter passes its own threshold. The search button, the date
 * slider and the add button each open a different destination through the passed NavController.
 * The add route carries isReceive as a query value.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale

import kotlinx.coroutines.delay

@Composable
fun ReceiveBottomBar(
    navController: NavController,
    isReceive: Boolean,
) {
    // Kept with rememberSaveable, so a recreated screen resumes from the saved count instead of
    // replaying the reveal.
    val steps = rememberSaveable { mutableIntStateOf(0) }

    // Reveals the bar items one by one
    LaunchedEffect(steps.intValue) {
        // The effect is keyed on the counter, so each increment restarts it and the new run
        // continues the loop until the count reaches 10.
        while (steps.intValue < 10) {
            delay(300)
            // At 300 ms per step, search shows at about 300 ms (steps 1) and the date slider at
            // about 600 ms (steps 2).
            steps.intValue += 1
        }
    }

    BottomAppBar(
        actions = {
            WaveAnimatedContentScale(
                targetState = steps.intValue > 0,
            ) { isVisible ->
                if (isVisible) {
                    IconButton(onClick = { navController.navigate("SearchReceive") }) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = "جستجو"
                        )
                    }
                }
            }
            WaveAnimatedContentScale(
                targetState = steps.intValue > 1,
            ) { isVisible ->
                if (isVisible) WaveDateSlider()
            }
            Spacer(Modifier.width(7.dp))
            WaveAnimatedContentScale(
                targetState = steps.intValue > 2,
            ) {
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { navController.navigate("AddEditReceive/true?is_receive=${isReceive}") },
            ) {
                // Opens AddEditReceive with the path value true, and passes is_receive as true or
                // false from the isReceive parameter.
                Icon(
                    Icons.Default.Add,
                    contentDescription = "Add Receive",
                )
            }
        }
    )

}
