/*
 * Draws the bottom app bar for the all-transactions screen. Its four action buttons appear one by
 * one, and a search button sits in the floating action slot. A saveable step counter drives this
 * reveal, and each button is shown through WaveAnimatedContentScale once the counter passes its
 * threshold. Taps go to AllTransactionsScreenVM, and the expand icon is read from the collected
 * uiState, so it is redrawn whenever the view model emits.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material.icons.rounded.UnfoldLess
import androidx.compose.material.icons.rounded.UnfoldMore
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM

import kotlinx.coroutines.delay

@Composable
fun AllTransactionsBottomBar(
    navController: NavController,
    vm: AllTransactionsScreenVM = hiltViewModel()
) {
    val uiState = vm.uiState.collectAsState().value
    // Kept with rememberSaveable, so after recreation the counter resumes from its saved value and
    // the reveal does not replay from zero.
    val steps = rememberSaveable {
        mutableIntStateOf(0)
    }
    // Keyed on the counter, so each increment cancels and restarts this effect. Every run waits
    // 300 ms and bumps the counter once, which gives one step per 300 ms until it reaches 10. The
    // buttons therefore appear at about 300, 600, 900 and 1200 ms.
    LaunchedEffect(key1 = steps.intValue) {
        while (steps.intValue < 10) {
            delay(300)
            steps.intValue++
        }
    }
    // The actions are laid out in a row, and the weighted Spacer pushes the add button to the far
    // end.
    BottomAppBar(actions = {
        WaveAnimatedContentScale(steps.intValue > 0) {
            if (it) {
                IconButton(onClick = { vm.updateShowCalMoujudyDialog(true) }) {
                    Icon(
                        imageVector = Icons.Rounded.AccountBalance,
                        contentDescription = "محاسبه موجودی",
                    )
                }
            }
        }
        WaveAnimatedContentScale(steps.intValue > 1) {
            if (it) {
                IconButton(onClick = { vm.toggleExpandAll() }) {
                    // Shows UnfoldLess when expandList has as many entries as searchResult has
                    // distinct f_date values. For example, dates A, A, B give 2, so two entries
                    // switch the icon. With both empty, 0 equals 0 and UnfoldLess shows.
                    Icon(
                        imageVector =
                        if (uiState.expandList.size == uiState.searchResult.map { d -> d.transaction.f_date }
                                .distinct().size)
                            Icons.Rounded.UnfoldLess
                        else
                            Icons.Rounded.UnfoldMore,
                        contentDescription = "گسترش",
                    )
                }
            }
        }
        WaveAnimatedContentScale(steps.intValue > 2) {
            if (it) {
                IconButton(onClick = { vm.toggleSelectAll() }) {
                    Icon(
                        imageVector = Icons.Rounded.SelectAll,
                        contentDescription = "انتخاب همه",
                    )
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        WaveAnimatedContentScale(steps.intValue > 3) {
            if (it) {
                // Navigates by a literal route string, which must match the route registered in
                // the navigation graph.
                IconButton(onClick = { navController.navigate("AddTransaction") }) {
                    Icon(
                        imageVector = Icons.Rounded.Add,
                        contentDescription = "تراکنش"
                    )
                }
            }
        }
    }, floatingActionButton = {
        FloatingActionButton(onClick = {
            vm.search()
            vm.updateShowSearchCard(true)
        }) {
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = "جستجو",
            )
        }
    }
    )
}
