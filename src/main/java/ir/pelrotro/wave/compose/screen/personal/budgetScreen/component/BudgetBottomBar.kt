/*
 * Draws the budget transactions bottom bar from the Hilt-provided view model's state. Unless the
 * current budget's mode equals BUDGET_CUSTOM, next and previous buttons call setDate with true or
 * false. The current dateString is always shown, and the floating edit button just invokes the
 * caller's onEditClick.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BUDGET_CUSTOM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM

@Composable
fun BudgetBottomBar(
    vm : BudgetTransactionsScreenVM = hiltViewModel(),
    onEditClick: () -> Unit
) {
    // Collecting as state recomposes the bar on each new uiState, so button visibility and the
    // date label stay current.
    val uiState by vm.uiState.collectAsState()
    BottomAppBar(
        actions = {
            // Date navigation is hidden for budgets with mode -1
            if (uiState.budget == null ||
                uiState.budget?.budget == null ||
                uiState.budget?.budget!!.bdgt_mode != BUDGET_CUSTOM) {
                // remember(vm) keeps the same click lambda across recompositions while vm is
                // unchanged; true steps forward.
                IconButton(onClick = remember(vm) {{ vm.setDate(true) }}) {
                    Text(stringResource(R.string.next))
                }
                // false steps the date backward.
                IconButton(onClick = remember(vm) {{ vm.setDate(false) }}) {
                    Text(stringResource(R.string.previous))
                }
            }
            Text(uiState.dateString)

        },
        floatingActionButton = {
            FloatingActionButton(onClick = onEditClick) {
                // The editing itself is left to the caller.
                Text(stringResource(R.string.edit))
            }
        }
    )
}
