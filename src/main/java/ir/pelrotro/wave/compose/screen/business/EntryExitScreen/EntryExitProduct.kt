/*
 * Shows a screen of product entry and exit records grouped by year, with a top bar, a bottom bar,
 * and a content area. The screen asks the view model to load the years once. The content then
 * sizes a horizontal pager from vm.dates and keeps a scrollable tab row in step with it. Each page
 * turns its year into a range with toThisYear and hands the two bounds to InputOutputsPage. Tabs
 * and TabTitle get the view model through hiltViewModel, so within the same owner they read the
 * same dates and calendarType as the content.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.toThisYear
import ir.pelrotro.wave.compose.util.gregorianToJalali
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import androidx.compose.material3.Text
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EntryExitProduct(navController: NavController, vm: EntryExitProductVM = hiltViewModel()) {
    // LaunchedEffect(Unit) runs once each time the screen enters composition, so the years are
    // fetched then and not on every recomposition.
    LaunchedEffect(Unit) { vm.findAllYears() }
    Scaffold(topBar = {
        SimpleTopBarNew(
            stringResource(R.string.product_entry_exit),
            docsUrl = Docs.Urls.AddManageInOutPrd,
            onBackClick = { navController.popBackStack() }
        )
    }, bottomBar = { BottomBar(navController) }) { paddingValues ->
        ContentEntryExitGoods(navController, paddingValues, vm)
    }
}

@Composable
private fun BottomBar(navController: NavController) {

    // This uses remember, not rememberSaveable, so the dialog closes again after a configuration
    // change.
    var showReportDialog by remember { mutableStateOf(false) }

    BottomAppBar(actions = {
        IconButton(onClick = { showReportDialog = true }, content = {
            Icon(
                Icons.Default.BarChart, null
            )
        })
    }, floatingActionButton = {
        FloatingActionButton(
            onClick = {
                navController.navigate("add_entry_exit_prod")
            },
            content = { Icon(Icons.Default.Add, null) },
        )
    })
    // Confirming clears the flag before it navigates to the report route, so the dialog is not
    // open on return.
    if (showReportDialog) {
        HelpDialog(
            stringResource(R.string.reporting),
            stringResource(R.string.report_in_out_goods),
            buttonText = stringResource(R.string.go),
            onButtonClick = {
                showReportDialog = false
                navController.navigate("a2Report")
            },
            onCloseClick = { showReportDialog = false },
        )
    }
}

@Composable
fun ContentEntryExitGoods(
    navController: NavController,
    paddingValues: PaddingValues,
    vm: EntryExitProductVM = hiltViewModel()
) {

    val context = LocalContext.current
    // The page count is read through a lambda, so it follows the current size of vm.dates and is
    // not fixed when the state is created.
    val pagerState = rememberPagerState { vm.dates.size }
    // This flag is saved, so the first jump to the newest year happens only once and does not
    // override a page the user picked after the state is restored.
    val initedState = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // calendarType is set every time the effect runs, before the pages and tab titles format
        // their years.
        vm.calendarType = Setting(context).calendarType
        if (!initedState.value) {
            initedState.value = true
            delay(400)
            // With three years loaded after the wait, this scrolls to page 2. If dates is still
            // empty, it goes to page 0, and because the flag is already set, no later jump to the
            // last year happens.
            pagerState.scrollToPage(if (vm.dates.isNotEmpty()) vm.dates.size - 1 else 0)
        }
    }

    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(MaterialTheme.mowjBg(true))
            .padding(paddingValues),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // With no years there are no pages, so NotFound replaces both the tabs and the pager.
        if (vm.dates.isEmpty()) {
            NotFound(modifier = Modifier.fillMaxSize(), text = stringResource(R.string.no_data_to_display))
        } else {
            Tabs(pagerState)
            HorizontalPager(
                state = pagerState,
                modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top
            ) { pageIndex ->
                val yearRange = toThisYear(vm.dates[pageIndex], vm.calendarType)
                // Only the first two elements of the range from toThisYear are used, as the bounds
                // of this page's list.
                InputOutputsPage(navController, yearRange[0], yearRange[1])
            }
        }
    }
}

@Composable
private fun Tabs(state: PagerState, vm: EntryExitProductVM = hiltViewModel()) {

    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()
    val currentPage = state.currentPage
    val size = vm.dates.size
    var width = Dp(configuration.screenWidthDp.toFloat())
    // Tab width is the screen width divided by the tab count, capped at four. For example, a 360dp
    // screen with three years gives 120dp tabs, and six years gives 90dp tabs that scroll.
    if (size != 1) width /= when (size) { 2 -> 2f; 3 -> 3f; else -> 4f }
    val tabRowModifier = androidx.compose.ui.Modifier.fillMaxWidth()

    // The selected index follows the pager's currentPage, so swiping moves the indicator. Tapping
    // a tab animates the pager through the remembered scope.
    SecondaryScrollableTabRow(selectedTabIndex = currentPage, modifier = tabRowModifier, containerColor = MaterialTheme.mowjBg(true), tabs = {
        vm.dates.forEachIndexed { index, calendar ->
            Tab(
                selected = currentPage == index,
                onClick = { scope.launch { scrollToTab(state, index) } },
                text = { TabTitle(calendar) },
                modifier = androidx.compose.ui.Modifier.width(width),
                unselectedContentColor = MaterialTheme.colorScheme.onSurface,
            )
        }
    })
}

/** Moves the pager to the tab's year. */
private suspend fun scrollToTab(state: PagerState, index: Int) = state.animateScrollToPage(index)

/** A tab's title: the year of [calendar] in the calendar the user chose. */
@Composable
private fun TabTitle(calendar: Calendar, vm: EntryExitProductVM = hiltViewModel()) {
    // The Gregorian year is read directly. Otherwise the whole date is converted, with MONTH plus
    // one because Calendar months start at zero, and the first element of the result is shown.
    val year = if (vm.calendarType == BaseContract.CalendarType.Gregorian) calendar.get(Calendar.YEAR)
    else gregorianToJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))[0]
    Text(year.toString())
}
