/*
 * Shows the personal budgets section of the main screen: it reads the budget list from
 * PersonalVM's UI state and, when the list has entries, draws a "budgeting" heading followed by a
 * wrapping grid of MainBudgetItem cards. The number of cards per row comes from the current window
 * width.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.component.MainBudgetItem

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PersonalBudgets(
    navController: NavController,
    vm: PersonalVM = hiltViewModel()
) {
    // collectAsState subscribes to the view model's state flow, so this composable recomposes
    // whenever a new uiState is emitted.
    val uiState = vm.uiState.collectAsState().value
    val budgetList: List<BudgetWithCardAndCat> = uiState.budgetList

    // Window width decides how many budget items fit in one row
    val configuration = LocalWindowInfo.current
    // containerSize is in pixels; converting it with the current density gives a width in dp.
    val widthInDp = with(LocalDensity.current) {
        configuration.containerSize.width.toDp()
    }

    // An empty list renders nothing at all, not even the heading.
    if (budgetList.isNotEmpty()) {

        Text(
            stringResource(R.string.budgeting),
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleSmall
        )

        // maxItemsInEachRow is the width in dp divided by 100 and truncated, so a 412dp window
        // allows 4 cards per row.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            maxItemsInEachRow = (widthInDp.value / 100).toInt(),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        ) {
            // Every card gets the same NavController and the fixed value 150.
            budgetList.forEach { budget ->
                MainBudgetItem(navController, budget, 150)
            }
        }
    }
}
