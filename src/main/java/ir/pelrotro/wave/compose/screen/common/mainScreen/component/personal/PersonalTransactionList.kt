/*
 * Shows the monthly transaction section of the personal screen. A header lets the user step
 * between months and shows an income/cost progress bar. Below it, a card holds either an
 * empty-state message or the transactions grouped by day. Both composables collect the same view
 * model's uiState, so a month change made in the header also refreshes the list. Expanding or
 * collapsing a day group is sent back to the view model through toggleExpandedDate.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.NumberProgress
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.TransactionListWithDaySplitter

@Composable
fun PersonalTransactionList(
    navController: NavController, vm: PersonalVM = hiltViewModel()
) {
    // Reading .value subscribes this composable to the state flow, so it recomposes whenever the
    // view model emits a new state.
    val uiState = vm.uiState.collectAsState().value

    val localDensity = LocalDensity.current
    // Non-empty list card is limited to the window height
    val columnHeightDp = with(localDensity) {
        // containerSize is given in pixels, so the local density converts it to dp before it is
        // used as a height.
        LocalWindowInfo.current.containerSize.height.toDp()
    }

    // This single check decides both the card's sizing and its content, so the two always stay in
    // agreement.
    val isEmpty = uiState.transactionResult.isEmpty()

    Header(vm)

    // An empty card wraps its message with only padding. A non-empty card gets a fixed height
    // equal to the window height, so the list scrolls inside it instead of growing without limit.
    WaveShadowCard(
        if (isEmpty) Modifier.padding(10.dp) else Modifier.height(columnHeightDp)
            .padding(10.dp)
    ) {
        if (isEmpty) NotFound(
            Modifier.padding(15.dp), stringResource(R.string.no_transactions_this_month)
        )
        else TransactionListWithDaySplitter(
            transItems = uiState.transactionResult,
            navController = navController,
            contentPadding = PaddingValues(top = 10.dp),
            expandList = uiState.expandList,
            onCheckChange = { _: AnyTransactionWithCardAndCat, _: Boolean -> },
            onToggleExpand = { vm.toggleExpandedDate(it) },
        )
    }
}

@Composable
private fun Header(vm: PersonalVM) {
    val uiState = vm.uiState.collectAsState().value

    val context = LocalContext.current
    val accountType = Setting(context).calendarType
    Row(
        Modifier.padding(3.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Passing false moves the month backward and passing true moves it forward. The context is
        // forwarded to the view model with the call.
        IconButton(onClick = { vm.changeMonth(false, context) }) {
            previousIcon()
        }
        // Keyed on fromMonth, so each month change animates the new title expanding from the
        // center and fading in while the old title fades out.
        AnimatedContent(
            targetState = uiState.fromMonth,
            transitionSpec = {
                expandVertically(
                    expandFrom = Alignment.CenterVertically
                ) + fadeIn() togetherWith fadeOut()
            },
            label = "fadeout"
        ) { target ->
            monthTitle(target)
        }
        IconButton(onClick = { vm.changeMonth(true, context) }) {
            nextIcon()
        }
    }
    // Takes the progress fraction and the income and cost totals from the same state, so it
    // updates together with the month title.
    NumberProgress(
        uiState.transactionProgressBar, uiState.transactionIncomeVal, uiState.transactionCostVal
    )
}
