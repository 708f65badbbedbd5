/*
 * Shows a form for spending a received cheque: it loads the receive named by id, leaves the page
 * if that receive is not a cheque, and otherwise lets the user choose where the cheque goes (a
 * person, a purchase invoice or neither), a category, the receive row and a description.
 * SpendChequePage, Content and ReceiveBottomBar each get their view model from hiltViewModel()
 * with no explicit key, so within one navigation entry they share one SpendChequePageVM instance.
 * Data flows one way: the view model's uiState drives every field, and each user edit calls a view
 * model update method. The save button calls addReceive and pops the page only when it reports
 * success.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.NorthWest
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.InvoicePickerButton
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add.ReceiveRowItem
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Page entry point; id selects the receive to spend, and vm defaults to the
 * navigation-entry-scoped view model shared with the private composables below.
 */
@Composable
fun SpendChequePage(id: Int, navController: NavController, vm: SpendChequePageVM = hiltViewModel()) {
    // rememberSaveable keeps this flag across configuration changes, while LaunchedEffect(Unit)
    // starts again whenever the page re-enters composition, so without the flag getReceive and
    // setReceive would run again after a rotation.
    var inited = rememberSaveable { mutableStateOf(false) }
    // Load the receive only once; leave the page if it is not a cheque
    LaunchedEffect(key1 = Unit) {
        if (!inited.value) {
            // The flag is set before the asynchronous load starts, so a second launch while
            // loading also skips the load.
            inited.value = true
            vm.getReceive(id) {
                // The type is compared with BaseContract.RecevieType.CHECK.value; any other
                // receive type cannot be spent here.
                if (it.receive.type != BaseContract.RecevieType.CHECK.value){
                    navController.popBackStack()
                }else{
                    // The loaded record is handed to the view model, which then fills uiState,
                    // including orgRcv used by the summary card.
                    vm.setReceive(it,true)
                }
            }
        }
    }
    // The top bar's back action and the bottom bar's save button both leave through
    // navController.popBackStack().
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                stringResource(R.string.check_expense),
                onBackClick = remember(navController) { { navController.popBackStack() } }
            )
        },

        bottomBar = {
            ReceiveBottomBar(navController )
        },
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // Content resolves its own view model through hiltViewModel(), which returns the same
            // instance as the one used for loading above.
            Content(navController)
        }
    }
}

@Composable
private fun Content(
    navController: NavController,
    vm: SpendChequePageVM = hiltViewModel()
) {
    // The whole form scrolls as one column, so long content stays reachable above the bottom bar.
    val scr = rememberScrollState()
    // Reading .value here subscribes this composable to uiState, so every emitted state recomposes
    // the form.
    val state = vm.uiState.collectAsState().value

    Column(
        modifier = Modifier
            .padding(12.dp)
            .verticalScroll(scr),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // orgRcv stays null until the load finishes, so the summary card appears only after
        // setReceive has run.
        state.orgRcv?.let { rec ->
            WaveShadowCard() {
                // The card number is left out when the receive has no card
                Text(stringResource(R.string.spending_check_to_number) +  " "   + rec.receive.chequeNumber+" "+
                        stringResource(R.string.amount_spending_check) +" " +   Extra.seRaghmBandi(rec.receive.price)+" "+
                        stringResource(R.string.received_on_date) + " " +
                        Extra.Milady2Persian(rec.receive.date) +
                        (rec.customer?.showName?.let { " از ${rec.customer?.showName}" } ?: "") +
                        " " +
                        stringResource(R.string.withdraw_account) + " "+
                        (rec.card?.name ?: "")   +
                        (if(rec.card == null || rec.card?.card_number?.trim().equals(CardRepository.WALLET_NUMBER)) "" else
                            ("(" +
                                    rec.card?.card_number +
                                    ")")) + " " +
                        stringResource(R.string.you_are),
                    modifier = Modifier
                        .padding(12.dp)
                )
            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // selectableGroup marks the three buttons as one choice group for accessibility;
                // which flags are set is decided only by the view model's update methods.
                Row(
                    modifier = Modifier.selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Wrapping each lambda in remember(vm) keeps the same instance across
                    // recompositions, so the child can skip recomposing when nothing else changed.
                    WaveRadioButtonVertical(
                        modifier = Modifier.weight(1f),
                        selected = state.forCustomer,
                        title = stringResource(R.string.to_account),
                        icon = Icons.Rounded.Person,
                        onClick = remember(vm) { { vm.updateTargetForCustomer() } },
                    )
                    WaveRadioButtonVertical(
                        modifier = Modifier.weight(1f),
                        selected = state.forInvoice,
                        title = stringResource(R.string.to_purchase_invoice),
                        icon = Icons.AutoMirrored.Rounded.ReceiptLong,
                        onClick = remember(vm) { { vm.updateTargetForInvoice() } }
                    )
                    // The "none" option has no flag of its own; it shows as selected whenever
                    // neither forInvoice nor forCustomer is true.
                    WaveRadioButtonVertical(
                        modifier = Modifier.weight(1f),
                        selected = !state.forInvoice && !state.forCustomer,
                        title = stringResource(R.string.no_option),
                        icon = Icons.Rounded.NorthWest,
                        onClick = remember(vm) { { vm.updateTargetNone() } }
                    )

                }
                // Customer is checked first, so if both flags were true the label would read "in
                // favor of"; with neither set the label is an empty string.
                Text(
                    when {
                        state.forCustomer -> {
                            stringResource(R.string.in_favor_of) + ":"
                        }

                        state.forInvoice -> {
                            stringResource(R.string.for_invoice) + ":"
                        }
                        else ->{
                            ""
                        }
                    }
                )
                AnimatedVisibility(
                    visible = state.forCustomer
                ) {
                    // The selected id is converted to Long before it reaches the view model; a
                    // null selection passes null through to setCustomer.
                    PersonSelector(
                        state.customer,
                        state.forCustomer,
                        navController = navController,
                        onPersonSelect = remember(vm) { { vm.setCustomer(it?.toLong()) } }
                    )

                }
                AnimatedVisibility(
                    visible = state.forInvoice
                ) {
                    // Only purchase invoices (InvoiceType.BUY) are offered, and the picker
                    // searches through the view model's own invoiceRepository.
                    InvoicePickerButton(
                        Modifier.weight(1f),
                        state.invoice,
                        invoiceType = BaseContract.InvoiceType.BUY,
                        invoiceRepository = vm.invoiceRepository,
                        onSelect = remember(vm) { { vm.updateInvoice(it) } },
                    )
                }
                Text(stringResource(R.string.category) + " :")
                // A null category from the selector is ignored, so the current category can be
                // replaced but never cleared from here.
                CategorySelector(
                    category = state.category,
                    type = 22,
                    navController = navController,
                    onCategorySelect = remember(vm) { { if(it!=null) vm.setCategory(it) } }
                )
            }
        }
        // The row editor appears only once the view model has built rcvRow from the loaded
        // receive.
        state.rcvRow?.let {
            // isFirst is always true because this page edits a single receive row.
            ReceiveRowItem(
                row = it,
                isFirst = true,
                navController = navController,
                onChanged = remember(vm) { { changed -> vm.updateReceiveRow(changed.copy()) } },
            )
        }
        WaveShadowCard {
            // Each keystroke goes to updateDescText, and the field shows state.desc, so the text
            // only changes once the view model updates the state.
            WaveTextField(
                value = state.desc,
                onValueChange = remember(vm) { { vm.updateDescText(it) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                hint = stringResource(R.string.description),
                leadingIcon = { Icon(Icons.Rounded.Description, contentDescription = null) },
            )
        }
        // This adds empty space below the last card, so the final fields can be scrolled well up
        // from the bottom of the screen.
        Spacer(modifier = Modifier.height(300.dp))
    }
}

/**
 * The bottom bar resolves the same shared view model, so saving uses every edit made in Content.
 */
@Composable
private fun ReceiveBottomBar(
    navController: NavController,
    vm: SpendChequePageVM = hiltViewModel(),
) {
    BottomAppBar(
        actions = {
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = remember(vm, navController) { { vm.addReceive {
                    // The page is popped only when addReceive passes true; on false the user stays
                    // on the form with their edits kept.
                    if(it) navController.popBackStack()
                } } },
                containerColor = BottomAppBarDefaults.bottomAppBarFabColor,
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation()
            ) { Text(stringResource(R.string.save)) }
        }
    )
}
