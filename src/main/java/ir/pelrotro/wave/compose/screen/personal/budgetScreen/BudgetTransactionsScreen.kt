/*
 * Shows the transactions recorded against one budget. The screen asks the view model to load the
 * budget for the given id, then reads the view model's UI state to build the title, the progress
 * bar and the transaction list. The bottom bar opens the edit route for the same id, and the top
 * bar's back action pops the navigation stack.
 */
package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.NumberProgress
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.component.BudgetBottomBar
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionList

@Composable
fun BudgetTransactionsScreen(navController: NavController, budgetId : Long,vm : BudgetTransactionsScreenVM = hiltViewModel()){
   val context = LocalContext.current
   val uiState = vm.uiState.collectAsState().value
   val budget = uiState.budget

   // Keyed on budgetId, so setBudget runs again only when the id changes, not on every
   // recomposition.
   LaunchedEffect(budgetId) {
       vm.setBudget(budgetId,context)
   }

    Scaffold (snackbarHost = {SnackbarHost(vm.snackbarHostState)},
        topBar = {
                    SimpleTopBar("${budget?.category?.name} (${Extra.seRaghmBandi(budget?.budget?.amount)})"){navController.popBackStack()}

        },
        bottomBar = { BudgetBottomBar {navController.navigate("EditBudget/$budgetId")}}
    ) {
        // Passes the state already collected above, so the defaults for the view model and state
        // parameters in Content go unused here.
        Content(it,navController,vm,uiState)
    }
}


@Composable
private fun Content(values: PaddingValues, navController : NavController,vm : BudgetTransactionsScreenVM = hiltViewModel(), state : BudgetTransactionsUiState = vm.uiState.collectAsState().value) {

    val budget = state.budget

    if (budget != null){
        Column(modifier = Modifier.padding(values)) {

            // Missing sums count as zero, so pay 500 and rec 200 give 300 as the progress bar's
            // start value.
            val leftAmount = ((budget.sumTrans?.pay ?: 0)-(budget.sumTrans?.rec ?: 0))
            //Progress Bar
            NumberProgress(
                progress = state.progress,
                start = leftAmount,
                end = state.leftTrans,
                trackColor = MaterialTheme.colorScheme.error,
                color = MaterialTheme.colorScheme.secondary
            )
            // Transactions List
            WaveAnimatedContent(state.dateLong, isVertical = true) {
                // The list sits inside content keyed on state.dateLong.
                TransactionList(state.transactionsList, navController)
            }
        }
    }else{
        // Shown whenever the state holds no budget, including before setBudget has filled it.
        Text(stringResource(R.string.budget_not_specified))
    }


}
