// Stand-in for the material3-navigation library (not served here): shows content (the NavHost)
// and, over it, the top bottom-sheet destination of bottomSheetNavigator in a ModalBottomSheet.
// Closing the sheet by hand pops its destination; popping the destination slides the sheet away.
package com.stefanoq21.material3.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider

@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    sheetShape: Shape,
    sheetBackgroundColor: Color,
    content: @Composable () -> Unit,
) {
    content()

    val saveableStateHolder = rememberSaveableStateHolder()
    val backStack by bottomSheetNavigator.backStack.collectAsState()
    val transitions by bottomSheetNavigator.transitionsInProgress.collectAsState()
    val top = backStack.lastOrNull()
    // Popped sheets stay until they have slid away; of those still on the stack only the top shows.
    val leaving = transitions.filter { it !in backStack }
    (leaving + listOfNotNull(top)).forEach { entry ->
        key(entry.id) {
            Sheet(bottomSheetNavigator, entry, entry == top, saveableStateHolder, sheetShape, sheetBackgroundColor)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Sheet(
    navigator: BottomSheetNavigator,
    entry: NavBackStackEntry,
    shown: Boolean,
    saveableStateHolder: SaveableStateHolder,
    shape: Shape,
    containerColor: Color,
) {
    val destination = entry.destination as BottomSheetNavigator.Destination
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { navigator.dismiss(entry) },
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
    ) {
        entry.LocalOwnersProvider(saveableStateHolder) {
            destination.content(this, entry)
        }
    }
    LaunchedEffect(shown) {
        if (!shown) {
            sheetState.hide()
            saveableStateHolder.removeState(entry.id)
        }
        navigator.onTransitionComplete(entry)
    }
}
