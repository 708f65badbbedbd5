/*
 * Builds the calendar screen: a Scaffold whose top bar, bottom bar and body send every user action
 * to CalendarScreenVM, while the view model's uiState flow is collected and passed down as plain
 * state. Content stacks the month header, the selected day's events, a tab selector and
 * TabsContent. TabsContent swaps between transaction, invoice, note and birthday lists for the
 * selected day. Dates picked in the bottom bar arrive as dash-separated strings and are converted
 * to PersianDate before they reach the view model.
 */
package ir.pelrotro.wave.compose.screen.common.calendarScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.DateConverter
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.CivilDate
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import ir.pelrotro.wave.compose.screen.common.calendarScreen.component.CalendarBottomBar
import ir.pelrotro.wave.compose.screen.common.calendarScreen.component.CalendarHeader
import ir.pelrotro.wave.compose.screen.common.calendarScreen.component.DayInvoiceList
import ir.pelrotro.wave.compose.screen.common.calendarScreen.component.MonthBar
import ir.pelrotro.wave.compose.screen.common.calendarScreen.component.SelectedDayEvents
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerList
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.NotesList
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionList
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun CalendarScreen(
    navController: NavController,
    vm: CalendarScreenVM = hiltViewModel()
) {
    // Each new uiState emission recomposes the scaffold and everything below it, since the whole
    // state object is passed down.
    val uiState by vm.uiState.collectAsState()
    // The context is read here, during composition, because the click lambdas below run outside
    // composition and cannot read LocalContext themselves; every view-model call that needs it
    // receives this captured value.
    val ctx = LocalContext.current

    // The bottom bar's date callback splits the string on "-" and adds 1 to the middle part before
    // building a CivilDate, so it expects a zero-based month: a middle part of 0 becomes month 1
    // and 11 becomes 12. A string with fewer than three parts or non-numeric parts throws. The
    // expand toggle reads uiState.expandMode when clicked and sends its negation.
    Scaffold(
        topBar = {
            MonthBar(
                navController,
                uiState.showMonthPDate.year
            ) { vm.selectPersianDate(it, ctx) }
        },
        bottomBar = {
            CalendarBottomBar(
                navController = navController,
                onSelectToday = { vm.selectPersianDate(PersianDate(),ctx) },
                onSelectDate = { gDate ->
                    val parts = gDate.split("-")
                    val date = DateConverter.civilToPersian(CivilDate(parts[0].toInt(), parts[1].toInt().plus(1), parts[2].toInt()))
                    vm.selectPersianDate(date, ctx)
                },
                onAddDebugTrans = vm::showMoreOptions,
            )
        },
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
    ) { innerPadding ->
        Content(
            navController = navController,
            values = innerPadding,
            state = uiState,
            onSelectPersianDate = { vm.selectPersianDate(it, ctx) },
            onShowMonthOpen = {
                vm.changeShowMonth(true,ctx)

            },
            onShowMonthClose = { vm.changeShowMonth(false,ctx) },
            onToggleExpand = { vm.updateExpandMode(!uiState.expandMode) },
            onMonthSelect = { vm.selectMonthByIndex(it, ctx)  },
            onTabSelect = vm::selectTab,
            onSetMonthDays = {vm.setMonthDays(ctx)}
        )
    }

}
/**
 * Stateless apart from the init flag: everything shown comes from state, and every change goes
 * back out through the callbacks.
 */
@Composable
private fun Content(
    navController: NavController,
    values: PaddingValues,
    state: CalendarScreenUiState,
    onSelectPersianDate: (PersianDate) -> Unit,
    onShowMonthOpen: () -> Unit,
    onShowMonthClose: () -> Unit,
    onToggleExpand: () -> Unit,
    onMonthSelect: (Int) -> Unit,
    onTabSelect: (Int) -> Unit,
    onSetMonthDays: () -> Unit
) {

    val ctx = LocalContext.current

    // The business-section setting is read on each composition and decides whether the invoices
    // tab is offered.
    val settingVM = SettingVM.getInstance(ctx)
    // rememberSaveable keeps the flag across configuration changes and saved-state restoration.
    // When the effect runs again after such a restore, it skips selecting today, so the user's
    // chosen date survives.
    val inited = rememberSaveable { mutableStateOf(false) }
    // On the first composition select today; afterwards only reload the month days.
    LaunchedEffect(Unit) {
        if (inited.value.not()) {
            inited.value = true
            onSelectPersianDate(PersianDate())
            onSetMonthDays()
        } else onSetMonthDays()
    }


    // Filtering keeps enum order but can shift positions: with INVOICES removed, a tab's place in
    // visibleTabs no longer equals its TabTypes.index. That is why the segment button below maps
    // between the two.
    val visibleTabs = TabTypes.entries.filter {
        !(settingVM.deActiveBsnsSection.value && it == TabTypes.INVOICES)
    }

    Column(
        modifier = Modifier
            .padding(values)
            .background(MaterialTheme.mowjBg(true))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CalendarHeader(
            expandMode = state.expandMode,
            days = state.showMonthDays,
            showMonthNumber = state.showMonthPDate.month,
            selectedDate = state.slctdPDate,
            onStartClick = onShowMonthOpen,
            onEndClick = onShowMonthClose,
            onItemClick = { day -> onSelectPersianDate(day.persianDate) },
            onMonthClick = onMonthSelect,
            onChangeMode = onToggleExpand
        )

        Spacer(Modifier.height(12.dp))

        SelectedDayEvents(
            modifier = Modifier.padding(12.dp),
            slctdPDate = state.slctdPDate,
            slctdGDate = state.slctdGDate,
            slctdEvents = state.slctdEvents
        )

        // selectedIndex converts the stored TabTypes.index into a position in visibleTabs. If the
        // stored tab is hidden, indexOfFirst returns -1 and coerceAtLeast(0) highlights the first
        // visible tab instead. onSelected converts a position back into the TabTypes.index that
        // the view model stores.
        SegmentButton(
            modifier = Modifier
                .padding(12.dp)
                .widthIn(max = 500.dp),
            values = visibleTabs.map { it.title(ctx) },
            selectedIndex = visibleTabs.indexOfFirst { it.index == state.slctdTabIndex }.coerceAtLeast(0),
            onSelected = { onTabSelect(visibleTabs[it].index) }
        )

        TabsContent(navController, state)
    }
}

@Composable
private fun TabsContent(
    navController: NavController,
    uiState: CalendarScreenUiState
) {
    // A fixed height equal to the screen height bounds the animated area inside the vertically
    // scrolling Column, which otherwise measures its children with unbounded height.
    val maxHeight = LocalConfiguration.current.screenHeightDp
    WaveAnimatedContent(
        targetState = uiState.slctdTabIndex,
        modifier = Modifier
            .height(maxHeight.dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) { index ->
        WaveShadowCard {
            // The list is chosen by raw slctdTabIndex, not by visibleTabs. An index matching no
            // TabTypes entry leaves the card empty.
            when (index) {
                TabTypes.TRANSACTIONS.index -> TransactionList(
                    transItems = uiState.transactionsList,
                    navController = navController,
                    contentPadding = PaddingValues(0.dp),
                )
                TabTypes.INVOICES.index -> DayInvoiceList(
                    items = uiState.invoicesList,
                    navController = navController,
                )
                // Tapping a note navigates to the EditNote route with the value passed to onClick
                // as a path segment.
                TabTypes.NOTES.index -> NotesList(
                    notes = uiState.notesList,
                    onClick = { h -> navController.navigate("EditNote/${h}") }
                )
                // Tapping a birthday entry opens the customer detail route, passing the customer's
                // id as a query argument.
                TabTypes.BIRTHDAYS.index -> CustomerList(
                    customers = uiState.birthdaysList,
                    onItemClick = { c -> navController.navigate("CustomerDetail?customer=${c.id}") }
                )
            }
        }
    }
}
