/*
 * Shows the budgets screen: a scaffold with a top bar that pops back, a bottom bar that opens the
 * "AddBudget" route, and between them a two-tab pager of running and archived budgets.
 * BudgetScreen starts the view model's search once, collects its uiState and passes both to
 * Content. Content draws the pager and, while uiState.showHelpDialog is true, a help dialog whose
 * close button clears that flag through the view model. In the pager, taps on a list item navigate
 * to edit or details routes built from the budget's id.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.component.BudgetList
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.component.BudgetsBottomBar
import kotlinx.coroutines.launch

@Composable
fun BudgetScreen(navController: NavController, vm: BudgetsScreenVM = hiltViewModel()) {
    val startup = rememberSaveable { mutableStateOf(true) }
    // Search only on first entry, not again after recreation
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs again whenever this composable re-enters composition, so this
        // saved flag is what limits the search to the first entry.
        if (startup.value) {
            startup.value = false
            vm.search()
        }
    }
    // The state is collected once here and handed down, so Content gets the same snapshot the
    // scaffold was built from.
    val uiState by vm.uiState.collectAsState()
    Scaffold(topBar = {
        SimpleTopBar(
            title = stringResource(R.string.budgets),
            onBackClick = {
                navController.popBackStack()
            })
    }, bottomBar = {
        BudgetsBottomBar(onAddClick = {
            navController.navigate("AddBudget")
        })
    }) {
        // The lambda's parameter is the scaffold's inner padding; Pages applies it so the tabs and
        // lists sit between the top and bottom bars.
        Content(it, navController = navController, vm = vm, uiState = uiState)
    }
}

@Composable
private fun Content(
    values: PaddingValues, navController: NavController,
    vm: BudgetsScreenVM = hiltViewModel(), uiState: BudgetsUiState = vm.uiState.collectAsState().value
) {
    val resources = LocalContext.current.resources
    // Pages is called without vm or uiState, so its own defaults get the view model through
    // hiltViewModel() and collect its state again.
    Pages(values = values, navController = navController)
    // The flag only changes through the view model; closing sets it false, and the next emitted
    // state drops the dialog from composition.
    if (uiState.showHelpDialog)
        HelpDialog(text = resources.getString(R.string.hlp_budgetManage), onCloseClick = {
            vm.updateShowHelpDialog(false)
        })
}

@Composable
private fun Pages(
    values: PaddingValues, navController: NavController,
    vm: BudgetsScreenVM = hiltViewModel(), uiState: BudgetsUiState = vm.uiState.collectAsState().value
) {
    val items = uiState.runBudgetList
    val archiveList = uiState.archivedBudgetList
    val tabs = listOf(stringResource(R.string.running), stringResource(R.string.archived))

    // The page count is read from the same two-title list the tab row draws, so tabs and pages
    // stay the same length.
    val pagerState = rememberPagerState(pageCount = {
        tabs.size
    })
    // The highlighted tab follows the pager's current page, so a swipe also moves the tab
    // selection.
    val selectedTabIndex = pagerState.currentPage
    // Tab clicks call animate inside this scope, which is tied to the composition and cancelled
    // when Pages leaves it.
    val pageScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabRow(selectedTabIndex = selectedTabIndex) {
            tabs.forEachIndexed { i, tab ->
                Tab(selected = selectedTabIndex == i,
                    onClick = { pageScope.launch { animate(state = pagerState, page = i) } }, text = {
                        TabTitle(text = tab)
                    })
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) { page ->
            BudgetList(
                items = if (page == 1) archiveList else items,
                onEdit = {
                    navController.navigate("EditBudget/${it.budget.id}")
                }, onClick = {
                    navController.navigate("BudgetDetails/${it.budget.id}")
                })
        }
    }
}
