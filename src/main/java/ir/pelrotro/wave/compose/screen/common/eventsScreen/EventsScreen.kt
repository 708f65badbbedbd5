/*
 * Shows a list of events built from the view model's state, with a top bar, a back action and a
 * button that opens the "AddNote" route. Two stored filter preferences, showing past events and
 * showing all events, are read here and pushed into the view model before each search, so the list
 * reflects whatever the stored filters currently hold.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.DataStoreKeys
import ir.pelrotro.wave.compose.datastore.rememberPreference
import ir.pelrotro.wave.compose.screen.common.eventsScreen.component.EventTopBar
import ir.pelrotro.wave.compose.screen.common.eventsScreen.component.EventsList

@Composable
fun EventScreen(navController: NavController, vm: EventScreenVM = hiltViewModel()) {
    val uiState by vm.uiState.collectAsState()

    val showPastEvent by rememberPreference(
        DataStoreKeys.EVENT_SHOW_PAST_KEY,
        true
    )
    val showAllEvent by rememberPreference(
        DataStoreKeys.EVENT_SHOW_ALL_KEY,
        false
    )


    // Re-run the search whenever either filter preference changes
    LaunchedEffect("${showPastEvent}/${showAllEvent}") {
        // Both filters are set before search() runs, so the search uses the current pair and not a
        // stale one.
        vm.updateShowPastEvent(showPastEvent)
        vm.updateShowAllEvent(showAllEvent)
        vm.search()
    }
    Scaffold(
        topBar = {
            EventTopBar(
                expanded = uiState.showDropMenu,
                onBackClick = {
                    navController.popBackStack()
                },
                onOpenMenu = {
                    vm.updateShowDropMenu(true)
                },
                onCloseMenu = {
                    vm.updateShowDropMenu(false)
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    navController.navigate("AddNote")
                }
            ) {
                Text(stringResource(R.string.new_note))
            }
        },
    ) { innerPadding ->
        EventsList(navController, innerPadding, uiState.eventsList)
    }
}
