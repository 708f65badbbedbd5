// Stand-in for the material3-navigation library (not served here): a navigation-compose Navigator
// whose destinations are shown in a Material 3 ModalBottomSheet by ModalBottomSheetLayout. Its
// destinations are floating windows, so the screen under a sheet stays shown (and started).
package com.stefanoq21.material3.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Navigator.Name("bottomSheet")
class BottomSheetNavigator : Navigator<BottomSheetNavigator.Destination>() {

    private var attached by mutableStateOf(false)

    /** The sheets on the back stack, the one shown last; empty until the NavController attaches. */
    internal val backStack: StateFlow<List<NavBackStackEntry>>
        get() = if (attached) state.backStack else NotAttached

    /** Sheets pushed or popped whose sheet has not finished showing or hiding. */
    internal val transitionsInProgress: StateFlow<Set<NavBackStackEntry>>
        get() = if (attached) state.transitionsInProgress else NoTransitions

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        attached = true
    }

    override fun createDestination(): Destination = Destination(this) {}

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.pushWithTransition(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popWithTransition(popUpTo, savedState)
    }

    /** The sheet of entry has finished showing (or hiding). */
    internal fun onTransitionComplete(entry: NavBackStackEntry) {
        state.markTransitionComplete(entry)
    }

    /** The user closed the sheet of entry (swipe, scrim tap or back). */
    internal fun dismiss(entry: NavBackStackEntry) {
        if (entry in state.backStack.value) state.popWithTransition(entry, false)
    }

    @NavDestination.ClassType(Composable::class)
    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow

    private companion object {
        val NotAttached: StateFlow<List<NavBackStackEntry>> = MutableStateFlow(emptyList())
        val NoTransitions: StateFlow<Set<NavBackStackEntry>> = MutableStateFlow(emptySet())
    }
}

@Composable
fun rememberBottomSheetNavigator(): BottomSheetNavigator = remember { BottomSheetNavigator() }
