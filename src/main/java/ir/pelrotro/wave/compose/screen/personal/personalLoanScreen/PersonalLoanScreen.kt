/*
 * Builds the personal loan management screen. PersonalLoanScreen applies a one-time customer
 * preselection and the not-returned filter from settings to the view model, then starts a search.
 * It lays out a scaffold with a top bar and a bottom bar whose add action opens the "AddPLoan"
 * route. Content draws the pages and a statistics dialog, and Pages shows the search bar, a
 * three-way filter and the loan list. Each composable gets the view model through hiltViewModel
 * and redraws from its uiState flow.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.PLoansList
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all.PLoanBottomBar
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all.PLoanSearchBar

@Composable
fun PersonalLoanScreen(customerId: Long? = null, navController: NavController, vm: PersonalLoanScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    // A new Setting is built from the context on every composition of this function.
    val setting = Setting(context)
    // This is saved with rememberSaveable so it survives activity recreation, while
    // LaunchedEffect(Unit) starts again whenever the screen re-enters composition.
    val inited = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // The flag keeps the customer preselection to the first launch, so recreating the screen
        // does not reapply customerId over later changes.
        if (!inited.value) {
            inited.value = true

            if (customerId != null) {
                vm.selectCustomerLender(customerId)
            }
        }
    }

    LaunchedEffect(Unit) {
        // This has no guard, so every time the screen enters composition the saved setting is
        // pushed into the search state again.
        vm.updateSearchNotReturnState(setting.showReturnedPloanOnly)
    }

    // This runs on every recomposition of this function. On the first composition it runs before
    // both effects above, because effects start only after composition is applied.
    vm.search()
    Scaffold(topBar = {
        SimpleTopBar(
            title = stringResource(R.string.loan_management2),
            docsUrl = Docs.Urls.ManagePersonalLoan,
            onBackClick = { navController.popBackStack() },
        )
    }, bottomBar = { PLoanBottomBar(navController = navController, onAddClick = { navController.navigate("AddPLoan") }) }) {
        // The scaffold's inner padding is passed down so the pages sit between the top and bottom
        // bars.
        Content(it, navController)
    }
}

@Composable
private fun Content(
    values: PaddingValues, controller: NavController,
    vm: PersonalLoanScreenVM = hiltViewModel(),
    state: PersonalLoanScreenUiState = vm.uiState.collectAsState().value,
) {
    Pages(values, controller)
    if (state.showStatisticsDialog) {
        // The dialog stays visible while showStatisticsDialog is true in the ui state, and closing
        // it clears that flag through the view model.
        HelpDialog(
            title = stringResource(R.string.statistics),
            text = state.pLoansStatistics,
            icon = Icons.Rounded.BarChart,
            onCloseClick = remember(vm) { { vm.updateShowStatisticsDialog(false) } },
        )
    }
}

@Composable
private fun Pages(
    values: PaddingValues, controller: NavController,
    vm: PersonalLoanScreenVM = hiltViewModel(),
    state: PersonalLoanScreenUiState = vm.uiState.collectAsState().value,
) {

    val pLoanList = state.pLoanList
    Column(
        Modifier
            .fillMaxSize()
            .padding(values),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        PLoanSearchBar()

        // The list order sets the index passed to onSelected: 0 is all, 1 is borrowed and 2 is
        // lent.
        SegmentButton(
            modifier = Modifier
                .padding(12.dp)
                .widthIn(max = 500.dp),
            values = listOf(
                stringResource(R.string.all),
                stringResource(R.string.borrowed),
                stringResource(R.string.lent)
            ),
            selectedIndex = state.filterTab, onSelected = remember(vm) { {
                // The tab is stored before search runs, so the search reads the newly chosen
                // filter.
                vm.updateFilterTab(it)
                vm.search()
            } }
        )
        // Both click lambdas are remembered per controller, so the list receives the same
        // instances across recompositions. Each one builds a route from the clicked loan's id.
        PLoansList(
            pLoanList,
            onPLoanClick = remember(controller) {{ id -> controller.navigate("EditPLoan/$id") }},
            onReturnClick = remember(controller) {{ id ->controller.navigate("AllPInstallment/$id") }},
        )
    }
}
