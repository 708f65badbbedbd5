/*
 * Builds the personal loan screen's search bar and its filter dropdown, both reading and updating
 * the same `PersonalLoanScreenVM` ui state. Typed text goes to the view model and starts a search.
 * A keyed effect runs the search again whenever the not-returned flag or the search text changes.
 * The dropdown flips the not-returned filter, storing the new value through `Setting` and in the
 * view model, and this in turn starts a fresh search.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.chip.LenderChip
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenUiState
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.PersonalLoanScreenVM

/**
 * Search field whose leading slot shows either a search icon or the selected lender's chip,
 * followed by the filter dropdown.
 */
@Composable
fun PLoanSearchBar(
    vm: PersonalLoanScreenVM = hiltViewModel(),
    state: PersonalLoanScreenUiState = vm.uiState.collectAsState().value
) {

    val isNotReturned = state.searchNotReturnState
    val searchState = state.searchState

    // The effect runs on first composition and restarts whenever either key changes, so toggling
    // the not-returned filter or changing the text both lead to `vm.search()`.
    LaunchedEffect(key1 = isNotReturned, key2 = searchState, block = {
        vm.search()
    })
    WaveSearchBar(
        onValueChange = { vm.updateSearchState(it); vm.search() },
        leadingIcon = {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 12.dp)
            ) {
                // The target is true while no lender is selected, so the animation swaps between
                // the icon and the chip as the selection appears or is cleared.
                WaveAnimatedContentScale(targetState = state.selectedLender == null) {
                    if (it) {
                        Icon(
                            imageVector = Icons.Rounded.Search, contentDescription = "جستجو"
                        )
                    } else {
                        // The lender is read from state again inside the lambda, so `let` skips
                        // the chip if it is null; tapping the chip clears the selection and brings
                        // the icon back.
                        state.selectedLender?.let { lender ->
                            LenderChip(lender = lender,
                                modifier = Modifier.padding(start = 7.dp,end = 4.dp),
                                onClick = { vm.updateSelectedLender(null) })
                        }
                    }
                }
                FilterDropDownMenu()
            }
        }, value = searchState
    )
}

@Composable
fun FilterDropDownMenu(
    vm: PersonalLoanScreenVM = hiltViewModel(),
    state: PersonalLoanScreenUiState = vm.uiState.collectAsState().value
) {

    val mContext = LocalContext.current

    // Saveable state keeps the menu open or closed across configuration changes.
    var isExpanded by rememberSaveable {
        mutableStateOf(false)
    }

    // A missing flag counts as off, which leaves the checkbox unchecked.
    val isNotReturned = state.searchNotReturnState ?: false
    val isBorrowedChecked = state.searchBorrowedState
    val isLentChecked = state.searchLentState
    // The unpaid label shows only when all three flags are true; for example, not-returned on with
    // lent off still shows the all label.
    val selectText = if (isNotReturned && isLentChecked && isBorrowedChecked) {
        mContext?.resources?.getString(R.string.unpaid)
    } else {
        mContext?.resources?.getString(R.string.all)
    }

    // Both values are the inverse of the one read at this composition: the preference is written
    // first, then the view model, whose change restarts the search effect.
    val onOnlyNotReturnedClick: () -> Unit = {
        Setting(mContext).setShowReturnedPloanOnly(!isNotReturned)
        vm.updateSearchNotReturnState(!isNotReturned)
    }


    Box(modifier = Modifier.padding(start = 8.dp)) {
        Row(
            modifier = Modifier.clickable { isExpanded = !isExpanded },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = selectText!!)
            Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null)
            Divider(
                modifier = Modifier
                    .height(24.dp)
                    .width(1.dp)
            )
        }
        // Closing by outside tap or back goes through `onDismissRequest`, which only resets the
        // local expanded flag.
        DropdownMenu(expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.wrapContentSize(Alignment.TopEnd),
            content = {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // The item has no text; the checkbox and the row click call the same toggle,
                    // so either one flips the filter once.
                    DropdownMenuItem(text = { },
                        trailingIcon = {
                            Checkbox(checked = isNotReturned,
                                onCheckedChange = { onOnlyNotReturnedClick() })
                        },
                        onClick = onOnlyNotReturnedClick)

                }
            })
    }
}
