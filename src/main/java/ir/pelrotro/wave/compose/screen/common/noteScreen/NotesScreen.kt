/*
 * Shows a customer's or all notes in two swipeable tabs, split by whether each note is running or
 * done, with a search bar, a sort menu, snackbars and navigation to add and edit screens.
 * NoteScreen seeds the view model with the optional customer id and the saved sort preference,
 * then reruns the search whenever a filter in the UI state changes. Content and Pages fetch the
 * view model through hiltViewModel() within the same composition, so they share the same state,
 * and each action is sent back to it.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.datastore.rememberPreference
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.NotesList
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.FabAddNote
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.NoteDropDownMenu
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.NoteSearchBar
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.NoteTopBar
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteScreen(
    navController: NavController,
    customerId: Long?,
    vm: NotePageVM = hiltViewModel()
) {
    // Saved across configuration changes, so the customer preselection runs only once and is not
    // reapplied after rotation, even if the user later clears the customer filter.
    var inited = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(key1 = customerId) {
        // A null customerId leaves the customer filter untouched, so all notes stay in scope.
        if (customerId != null && !inited.value) {
            inited.value = true
            vm.setCustomerById(customerId)
        }

    }
    val uiState = vm.uiState.collectAsState().value
    // The sort order is stored as an enum name string; show date is the default until the user
    // picks another.
    val sortState = rememberPreference(DataStoreKeys.NOTE_SORT_KEY, DataStoreKeys.NoteOrders.ORDER_BY_SHOW_DATE.name)
    // Keeps the view model's sort in step with the stored preference, including the first value
    // read.
    LaunchedEffect(key1 = sortState.value){
        vm.updateSortState(sortState.value)
    }
    // Runs once on first composition and again each time any of the four filters changes. Because
    // of this, filter updates only need to change state; search() follows on its own.
    LaunchedEffect(uiState.searchState, uiState.selectedCustomer, uiState.selectedTag, uiState.sortState){
        vm.search()
    }
    val snackbarHostState =
        remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Keyed on scope so the same lambda instance is kept across recompositions.
    val showSnack = remember(scope) {
        { msg: String ->
            scope.launch {
                snackbarHostState.showSnackbar(
                    msg
                )
            }
            // Makes the lambda return Unit instead of the launched Job, so it fits the (String) ->
            // Unit parameter.
            Unit
        }
    }
    Scaffold(
        topBar = {
            NoteTopBar(
                onSortClick = {
                    vm.updateShowSortMenu(!uiState.showSortMenu)
                },
                onBackClick = {
                    navController.popBackStack()
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FabAddNote {
                navController.navigate("AddNote")
            }
        }
    ) { values ->
        Content(navController, values, showSnack, uiState)
    }
}


@Composable
private fun Content(
    navController: NavController, values: PaddingValues,
    showSnack: (String) -> Unit, state : NotePageUiState,
    vm: NotePageVM = hiltViewModel()
) {

    Pages(
        navController,
        values,
        state.doneNoteList ,
        state.runNoteList
    )
    // Visibility and the current sort both come from the UI state; picking a sort calls
    // updateSortState directly.
    NoteDropDownMenu(
        expanded = state.showSortMenu,
        selectedSort = state.sortState,
        onDismiss = {
            vm.updateShowSortMenu(false)
        },
        onSortChanged = vm::updateSortState,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pages(
    navController: NavController,
    values: PaddingValues,
    doneNotes: List<NoteWithCustomerAndTags> ,
    runNotes: List<NoteWithCustomerAndTags> ,
    vm: NotePageVM = hiltViewModel()
) {
    // Pages collects the state again for the search fields, while the two note lists come in as
    // parameters from Content.
    val value = vm.uiState.collectAsState().value
    val tabTitles = listOf("در حال انجام", "انجام شده")
    val pagerState = rememberPagerState(pageCount = {tabTitles.size})
    val selectedTabIndex = pagerState.currentPage
    val scope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxSize()
            .padding(values)
    ) {
        // The selected tab follows pagerState.currentPage, so swiping the pager also moves the tab
        // highlight.
        TabRow(selectedTabIndex = selectedTabIndex) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = {
                        scope.launch {
                            // Tapping a tab only scrolls the pager; the tab index then updates
                            // from the pager's new current page.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(text = title)
                    }
                )
            }
        }
        NoteSearchBar(
            value = value.searchState,
            selectedCustomer = value.selectedCustomer,
            selectedTag = value.selectedTag,
            onValueChange = vm::updateSearchState,
            onClearTag = {vm.updateSelectedTag(null)},
            onClearCustomer = {vm.updateSelectedCustomer(null)}
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) {
            // Page 0 lists the running notes and page 1 lists the done notes, matching the order
            // of tabTitles. Toggling a checkbox writes 1 for checked and 0 for unchecked into the
            // note object in place, then hands it to updateDoneNote. Tapping a customer or tag
            // chip sets that filter, which triggers a new search.
            NotesList(notes = if (it == 1) doneNotes else runNotes,
                onCheckedChange = {note, doneState ->
                    note.note.isdone = if(doneState) 1 else 0
                    vm.updateDoneNote(note.note)
                },
                onCustomerClick = vm::updateSelectedCustomer,
                onTagClick = vm::updateSelectedTag,
                onClick = {
                    navController.navigate("EditNote/${it}")
                })
        }
    }
}
