/*
 * Shows a bottom search card for the category report, whose category, account and date-range
 * pickers read the view model's UI state and write each change straight back to it. Picking a
 * filter only updates view-model state, and a search runs only from the floating action button.
 * Both composables obtain the view model through hiltViewModel(), which returns one shared
 * instance within the same ViewModelStoreOwner, so the search sees the filters chosen in the card.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategoryMultiSelector
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CatReportScreenVM

@Composable
fun CatReportSearchCard(
    navController: NavController,
    vm: CatReportScreenVM = hiltViewModel()
) {
    // Collecting as state recomposes the card whenever the view model emits, so each picker always
    // shows the current filter values.
    val uiState by vm.uiState.collectAsState()

    BottomCard(
        fabButtons = { FabButtons() },
        onClose = { vm.updateShowSearchCard(false) },
    ) {
        Text(stringResource(R.string.categories))
        CategoryMultiSelector(uiState.categories, 12, 5523, navController = navController, onCategorySelect = { vm.setCategories(it) })
        Text(stringResource(R.string.account) + ":")
        CardsDropdownMenu(card = uiState.card, cards = uiState.cardList, navController = navController, onChanged = { vm.updateCard(it) })
        Text(stringResource(R.string.date) + ":")
        DatePickerFromTo(uiState.fromDate, uiState.toDate,
            onFromDateChange = { vm.updateFromDate(it) },
            onToDateChange = { vm.updateToDate(it) })
    }

}

@Composable
private fun FabButtons(vm: CatReportScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    FloatingActionButton(onClick = {
        vm.search(context)
        vm.updateShowSearchCard(false)
    }) {
        Icon(Icons.Default.Search, contentDescription = "Localized description")
    }

}
