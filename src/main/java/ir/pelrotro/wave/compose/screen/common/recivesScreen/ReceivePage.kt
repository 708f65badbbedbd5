/*
 * Shows the receive records loaded through ReceivesPageVM as a scrolling list, with a totals
 * header and a scroll-to-top button. ReceivePage gives its repository to the view model, starts a
 * search whenever the filter keys change, and reads the results back from the view model's ui
 * state flow. Nothing is drawn while that state reports inSearch, and an empty result shows a
 * not-found message instead of the list. SumReceives reads three totals from a positional string
 * list and toggles a cash and cheque breakdown when tapped.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveItem
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * The default view model is keyed by fromDate + toDate, so each date range gets its own instance.
 * With both dates null, Kotlin's nullable string concatenation gives the key "nullnull".
 */
@Composable
fun ReceivePage(
    modifier: Modifier = Modifier,
    navController: NavController,
    isRec: Int? = null,
    invoiceId: Int = -1,
    showType: Int = BaseContract.RecevieType.CHECKandNAGHD.value,
    fromDate: String? = null,
    toDate: String? = null,
    chequeStatus: Int? = null,
    receiveRepository: ReceiveRepository,
    customerRepository: CustomerRepository,
    pageVM: ReceivesPageVM = viewModel(key = fromDate + toDate),
) {
    // Only the first non-null repository is stored, so a different repository passed on a later
    // recomposition is ignored.
    if (pageVM.receiveRepository == null) pageVM.receiveRepository = receiveRepository

    // The effect restarts when isRec, the combined "showType/chequeStatus" string or the date pair
    // changes. invoiceId is not a key, so changing only invoiceId does not start a new search.
    LaunchedEffect(isRec, "$showType/$chequeStatus", fromDate + toDate) {
        pageVM.search(isRec, invoiceId, showType, fromDate, toDate, chequeStatus)
    }

    val uiState by pageVM.uiState.collectAsState()
    // Returning here skips every composable below, so no list, header or button is drawn until the
    // search clears inSearch.
    if (uiState.inSearch) return@ReceivePage
    val receiveList = uiState.receiveList

    val receiveInfoLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
            pageVM.search(isRec, invoiceId, showType, fromDate, toDate, chequeStatus)
        }

    if (receiveList.isEmpty()) {
        Box(
            modifier = modifier
                .background(MaterialTheme.mowjBg(true))
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            NotFound(
                text = stringResource(R.string.no_results_found),
            )
        }
    } else {

        Box(
            modifier = modifier
                .background(MaterialTheme.mowjBg(true))
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            val state = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = state,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item(

                ) { SumReceives(uiState.sums) }

                // Items are keyed by receive id so Modifier.animateItem can follow a row as it
                // moves or is removed.
                items(receiveList, key = { it.receive.id ?: -1 }) { e ->
                    ReceiveItem(
                        modifier = Modifier.animateItem(),
                        e,
                        customerRepository = customerRepository,
                        onStatusChanged = { pageVM.editReceive(navController, e, it) },
                        onRemove = { pageVM.deleteReceive(e) },
                        onEditClick = { navController.navigate("EditReceiveById/${e.receive.id}") })
                }
                // This zero-height trailing item still gets one spacedBy gap before it, adding
                // 12.dp after the last receive.
                item {}
            }

            // derivedStateOf lets the button recompose only when the boolean flips, not on every
            // scroll offset change. It becomes true once the sums header at index 0 scrolls out of
            // view.
            val showScrollToTop by remember {
                derivedStateOf { state.firstVisibleItemIndex > 0 }
            }

            ScrollToTopButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                visible = showScrollToTop,
                listState = state,
            )
        }
    }
}

@Composable
fun SumReceives(sums: List<String>) {

    // The list is read by position: index 0 is cash, 1 is cheque and 2 is the total. Missing
    // positions fall back to an empty string, so a two-element list shows an empty total.
    val total = sums.getOrElse(2) { "" }
    val sumCheque = sums.getOrElse(1) { "" }
    val sumMoney = sums.getOrElse(0) { "" }


    // The expanded flag uses rememberSaveable and survives configuration changes. The help flag
    // uses plain remember, so the dialog closes after recreation.
    var showDetails by rememberSaveable { mutableStateOf(false) }
    var showHelp by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.clickable { showDetails = !showDetails },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(stringResource(R.string.sum) + ": $total")
        AnimatedVisibility(showDetails) {
            Text(
                text = "   ${stringResource(R.string.cash)}: $sumMoney  ${stringResource(R.string.check)}: $sumCheque",
            )
        }

        WaveAnimatedContent(
            showDetails,
            Modifier,
            true,
        ) { }

        Icon(Icons.AutoMirrored.Rounded.Help,
            "راهنما",
            Modifier.clickable { showHelp = true })
    }
    // The dialog's dismiss callback clears showHelp, which removes the dialog on the next
    // recomposition.
    if (showHelp)
        HelpDialog( text = stringResource(R.string.all_checks_included) ) { showHelp = false }
}
