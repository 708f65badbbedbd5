/*
 * Shows paid or received amounts month by month. ReceivesScreen sets the view model's calendar
 * type and month list once, then builds a scaffold. ContentReceives lets the user switch between
 * paid and received, and pages through months with a horizontal pager. Both composables default to
 * hiltViewModel() under the same store owner, so they share one view model and its uiState. Month
 * tabs and pager share one pager state, so a tab tap scrolls the pager and a swipe moves the
 * selected tab.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.AllRcvsTopBar
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveBottomBar
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveMonthTabs
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.launch

@Composable
fun ReceivesScreen(
    navController: NavController,
    vm: ReceivesScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val calendarType = Setting(context).calendarType
    // Keyed on Unit, so this runs once on entering composition, not on each recomposition. The
    // calendar type is set before the month list is rebuilt from vm.month(). The !! throws if the
    // setting is null.
    LaunchedEffect(key1 = Unit) {
        vm.updateCalendarType(calendarType!!)
        vm.updateMonth(vm.month())
    }
    val uiState by vm.uiState.collectAsState()
    Scaffold(
        topBar = {
            AllRcvsTopBar(navController)
        },
        bottomBar = {
            ReceiveBottomBar(navController, uiState.isRec == 1)
        }
    ) {
        ContentReceives(it, navController = navController)
    }
}

@Composable
private fun ContentReceives(
    values: PaddingValues,
    navController: NavController,
    vm: ReceivesScreenVM = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val uiState by vm.uiState.collectAsState()
    // The lambda reads the current month list size, so the page count follows uiState changes.
    val state = rememberPagerState(pageCount = { uiState.month.size })
    LaunchedEffect(Unit) {
        // Jumps once, without animation, to page 24 when first composed.
        state.scrollToPage(24)
    }
    Column(
        modifier = Modifier
            .padding(values)
            .background(MaterialTheme.mowjBg(true)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SegmentButton(
            modifier = Modifier
                .padding(12.dp)
                .widthIn(max = 500.dp),
            values = listOf(
                stringResource(R.string.paid_amounts),
                stringResource(R.string.received_amounts),
            ),
            selectedIndex = uiState.isRec,
            onSelected = {
                vm.updateIsRec(it)
            }
        )
        // Tabs and pager are skipped while the month list is empty, so the pager never indexes an
        // empty list.
        if (uiState.month.isNotEmpty()) {
            val currentPage = state.currentPage
            ReceiveMonthTabs(
                selectedIndex = currentPage,
                onTabChanged = { page ->
                    scope.launch {
                        state.animateScrollToPage(page)
                    }
                }
            )
            HorizontalPager(
                state = state
            ) { page ->
                val month = uiState.month[page]
                ReceivePage(
                    navController = navController,
                    isRec = uiState.isRec,
                    showType = uiState.showType,
                    fromDate = month[0],
                    toDate = month[1],
                    chequeStatus = uiState.chequeStatus,
                    receiveRepository = vm.receiveRepository,
                    customerRepository = vm.customerRepository,
                )
            }
        }
    }
}
