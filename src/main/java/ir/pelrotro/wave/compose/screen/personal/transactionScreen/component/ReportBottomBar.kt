/*
 * Bottom bar for the transaction report screen that reads and changes list state held in
 * TransactionScreenVM. A saved step counter, raised by a coroutine every 300 ms until it reaches
 * 10, shows three action buttons one after another. The first opens a SettingMoujudyDialog and
 * reruns the search when it finishes. The second expands or collapses the date groups, and the
 * third selects or clears all results. The floating button runs the search and shows the search
 * card.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import android.annotation.SuppressLint
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.UnfoldLess
import androidx.compose.material.icons.rounded.UnfoldMore
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.AccountingPart.SettingMoujudyDialog
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.TransactionScreenVM
import kotlinx.coroutines.delay

@SuppressLint("UnrememberedMutableState")
@Composable
fun ReportBottomBar(
    vm: TransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Saved across recreation, so once the counter has reached 10 a restored screen shows all
    // buttons at once instead of replaying the reveal.
    var steps = rememberSaveable { mutableIntStateOf(0) }
    // Reveals the action buttons one after another
    LaunchedEffect(key1 = steps.intValue, block = {
        while (steps.intValue < 10) {
            // Each increment changes the effect key, which cancels this loop and starts a new one,
            // so the counter rises by one every 300 ms. Button 1 appears at about 300 ms, button 2
            // at 600 ms and button 3 at 900 ms; the steps after 3 change nothing visible.
            delay(300)
            steps.intValue += 1
        }
    })
    BottomAppBar(
        actions = {
            WaveAnimatedContentScale(targetState = steps.intValue > 0) {
                if (it) {
                    IconButton(onClick = {
                        object : SettingMoujudyDialog(context, false) {
                            override fun onDone() {
                                // The search is rerun only when results are already showing, so an
                                // empty screen stays empty after the dialog.
                                if (vm.searchResult.value.isNotEmpty()) {
                                    vm.search()
                                }
                            }
                        }.show()
                    }) {
                        Text("اصلاح موجودی جاری شروع")
                    }
                }
            }
            WaveAnimatedContentScale(targetState = steps.intValue > 1) {
                if (it) {
                    IconButton(onClick = {
                        val dates = vm.searchResult.value.map { it.transaction.f_date }.distinct()
                        if (dates.size == 1) {
                            // With a single distinct date, that date is toggled. Null dates are
                            // stored as "".
                            if (!vm.expandList.contains(dates.get(0) ?: "")) {
                                vm.expandList.add(dates.get(0) ?: "")

                            } else {
                                vm.expandList.clear()
                            }
                        } else {
                            // Example: with 3 distinct dates and 1 of them expanded, a press adds
                            // the other 2. The next press finds a size of 3 ≥ 3 and collapses
                            // everything.
                            if (vm.expandList.size >= dates.size) {
                                vm.expandList.clear()
                            } else {
                                dates.forEach { date ->
                                    if (!vm.expandList.contains(date ?: "")) {
                                        vm.expandList.add(date ?: "")
                                    }
                                }
                            }
                        }
                    }) {
                        // Shows the collapse icon only when every distinct date is expanded.
                        // Collecting the state here redraws the icon when the results change.
                        Icon(
                            if (vm.expandList.size == vm.searchResult.collectAsState().value.map { it.transaction.f_date }.distinct().size)
                                Icons.Rounded.UnfoldLess else Icons.Rounded.UnfoldMore,
                            contentDescription = "گسترش"
                        )
                    }
                }
            }
            WaveAnimatedContentScale(targetState = steps.intValue > 2) {
                if (it) {
                    IconButton(onClick = {
                        if (vm.searchResult.value.size == vm.selectedResult.size) {
                            vm.selectedResult.clear()
                        } else {
                            vm.searchResult.value.forEach { row ->
                                if (!vm.selectedResult.contains(row)) {
                                    vm.selectedResult.add(row)
                                }
                            }
                        }

                    }) {
                        Text("انتخاب همه")
                    }
                }
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                vm.search()
                vm.showSearchCard.value = true
            }) {
                Text("جست و جو" )
            }
        }
    )
}
