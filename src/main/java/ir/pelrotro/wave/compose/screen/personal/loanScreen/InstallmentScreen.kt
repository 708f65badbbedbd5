/*
 * Shows the installments of one loan. InstallmentScreen asks the injected view model to load the
 * loan by id. The list then collects the view model's UI state and lays out a statistics card, a
 * pay-all button and one row per installment. Content and InstallmentList each call hiltViewModel,
 * which gives the same instance within one navigation destination, so they read the state that
 * setLoan filled. The list also finds the earliest unpaid installment, marks it and scrolls to it
 * once per saved state. Clicks navigate by route strings that carry a loan or installment id.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.screen.personal.loanScreen.component.installment.InstallmentItem
import ir.pelrotro.wave.compose.screen.personal.loanScreen.component.installment.InstallmentStatisticCard

import kotlinx.coroutines.launch

@Composable
fun InstallmentScreen(
    navController: NavController,
    loanId: Long,
    vm: InstallmentScreenVM = hiltViewModel()
) {
    // Collecting the state flow recomposes the screen whenever the view model publishes a new
    // state, and the top bar title reads the loan type from that state.
    val uiState by vm.uiState.collectAsState()
    val inited = rememberSaveable {
        mutableStateOf(false)
    }
    // Runs once per saved state unless the view model holds no loan: the saveable flag survives
    // configuration changes, so the loan is not reloaded when the effect relaunches after recreation.
    LaunchedEffect(Unit) {
        if (inited.value.not() || uiState.editLoan == null) {
            inited.value = true
            vm.setLoan(loanId)
        }
    }

    // The Scaffold's inner padding goes down to Content so the list is not drawn under the top
    // bar.
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = "${stringResource(id = R.string.installments)} ${uiState.editLoan?.loan?.type}",
                docsUrl = Docs.Urls.ManageInstallment,
            ) {
                navController.popBackStack()
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = vm.snackbarHostState)
        }) {
        Content(values = it, navController)
    }
}

@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: InstallmentScreenVM = hiltViewModel()
) {
    // The box fills the space the scaffold leaves. InstallmentList emits both the list and the
    // scroll-to-top button into it, so the button overlays the list.
    Box(modifier = Modifier.fillMaxSize().padding(values)) {
        // The aligned modifier reaches only the scroll-to-top button. Each clicked installment id
        // is put into the edit route.
        InstallmentList(
            modifier = Modifier.align(alignment = Alignment.BottomStart).padding(all = 12.dp),
            controller
        ) { id ->
            controller.navigate("EditInstallment/$id")
        }
    }
}

@Composable
private fun InstallmentList(
    modifier: Modifier = Modifier,
    controller: NavController,
    vm: InstallmentScreenVM = hiltViewModel(),
    onItemClick: (Long) -> Unit = {}
) {

    val uiState by vm.uiState.collectAsState()

    // Both values are recomputed from the current installments on every recomposition, not
    // remembered.
    var paidCount = 0
    var frstNotPaydId = 0L

    // walking backwards leaves the first unpaid id; paidCount counts the paid ones
    uiState.installments.reversed().forEach { currentInstallment ->
        if (currentInstallment.paystatus == 0) {
            // Installments are walked in reverse, so the last assignment leaves the earliest
            // unpaid id. If every installment is paid, the id stays 0. For statuses [1,1,0,0],
            // paidCount ends at 2.
            frstNotPaydId = currentInstallment.id ?: 0
        } else {
            paidCount++
        }
    }
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the flag flips, not on every change of the
    // scroll position.
    val showScrollToTop by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex > 0
        }
    }
    LazyColumn(
        modifier = Modifier.padding(all = 12.dp),
        state = listState,
        contentPadding = PaddingValues(bottom = 100.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {


        // loan statistic
        item {
            // Nothing is drawn here until the view model holds a loan, but this row still takes
            // index 0.
            uiState.editLoan?.let { InstallmentStatisticCard(loanWithInstallment = it) }
        }

        item {
            val loan = uiState.editLoan
            // The pay-all route carries the loan's id, not an installment id.
            WaveButton(
                name = stringResource(R.string.pay_all_installments),
                onClick = {
                    controller.navigate("PayAllInstallment/${loan?.loan?.id}")
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Rounded.Done, contentDescription = null)
                }
            )
        }

        items(
            items = uiState.installments,
            key = { "${it.id}" },
            contentType = { it.paystatus }) { installment ->
            InstallmentItem(
                item = installment,
                isFrstNotPayd = installment.id != null && frstNotPaydId == installment.id,
                modifier = Modifier.animateItem(),
                onClick = onItemClick
            )
        }
    }
    ScrollToTopButton(modifier, showScrollToTop, listState)
    if (uiState.installments.isNotEmpty()) {
        // The index adds 2 for the statistic card and the pay-all button that come before the
        // installment rows. For statuses [1,1,0,0], paidCount is 2, so the scroll goes to index 4,
        // the first unpaid row. Waiting for a non-empty list keeps the scroll from firing before
        // installments arrive.
        ScrollToFirstNotPayedItem(listState, paidCount + 2)
    }
}

@Composable
private fun ScrollToFirstNotPayedItem(listState: LazyListState, index: Int) {
    val scope = rememberCoroutineScope()
    // The saveable flag limits the scroll to once per saved state, so rotating the device does not
    // move the list again.
    var scrolled by rememberSaveable { mutableStateOf(false) }

    if (!scrolled) {
        LaunchedEffect(Unit) {
            scope.launch {
                // scrolled is set only after the animation finishes. If the composable leaves
                // first, the scope is cancelled and the flag stays false.
                listState.animateScrollToItem(index)
                scrolled = true
            }
        }
    }
}
