/*
 * Shows the installments of one personal loan and lets the user open or add them. The public page
 * asks the view-model once to load the installments for the given loan id and hosts the top bar
 * and snackbar. The private content composable collects the view-model's UI state and draws a
 * "returned" checkbox. Only for money loans does it also draw a two-column grid of installment
 * tiles followed by a remaining-balance tile. Both composables call hiltViewModel() with the same
 * default owner, so they share one view-model and its state.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.pinstallment.PInstallmentItem

/**
 * Entry composable for the route; loanId selects which loan's installments the view-model loads
 * into its UI state.
 */
@Composable
fun PInstallmentsPage(
    navController: NavController,
    loanId: Long,
    vm: PInstallmentsPageVM = hiltViewModel()
) {
    // The flag lives as long as this composition, so the installments are loaded once per screen
    // entry and again after recreation, when the view-model may be new.
    var inited by remember { mutableStateOf(false) }
    // Keyed on Unit, the effect starts only when the page enters composition, and the flag blocks
    // a second load inside that same composition.
    LaunchedEffect(Unit) {
        if (inited.not()) {
            inited = true
            vm.setPLoanInstallments(loanId)
        }
    }

    // The Scaffold's inner padding is passed to Content so the grid starts below the top bar
    // instead of under it.
    Scaffold(
        topBar = {
            val title = stringResource(R.string.loan_return)
            SimpleTopBar(title, onBackClick = { navController.popBackStack() })
        },
        snackbarHost = {
            SnackbarHost(vm.snackbarHostState)
        }
    ) { values ->
        Content(values, navController)
    }
}


/**
 * The state parameter defaults to the collected uiState flow, so every new state the view-model
 * emits recomposes this content.
 */
@Composable
private fun Content(
    values: PaddingValues,
    navController: NavController,
    vm: PInstallmentsPageVM = hiltViewModel(),
    state: PInstallmentsUiState = vm.uiState.collectAsState().value
) {
    val listState = rememberLazyGridState()
    // Money loans get a read-only checkbox plus the installment grid; any other loan type gets an
    // editable checkbox and no grid.
    val isMoneyLoan = state.ploanType == BaseContract.PersonalLoanType.T_MONEY.value
    Box(
        modifier = Modifier
            .padding(values)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.loan_status) + ":",
            )
            // Toggling forwards the new value to the view-model, and the box shows whatever
            // returnedState comes back in the next state.
            WaveCheckbox(
                title = stringResource(R.string.loan_returned),
                checked = state.returnedState,
                enabled = isMoneyLoan.not(),
                onCheckedChange = {
                    vm.updateReturnState(it)
                }
            )
            if (isMoneyLoan) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = stringResource(R.string.cash_return_instructions),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Null when no loan is loaded yet, which still lets the balance tile be added
                    // below.
                    val leftPrice = state.editPLoan?.getLeftPrice(false)
                    val installments = state.installments
                    // Extra tile showing the remaining balance; it has no id, so tapping it adds a new installment
                    val leftPriceInstallment = PInstallmentWithCardAndCat(
                        PersonalInstallment(
                            id = null,
                            amount = stringResource(R.string.register_return_amount),
                            payDate = stringResource(R.string.left_balance) + " : " + Extra.seRaghmBandi(leftPrice),
                            payedCard_id = -1,
                            catID = -1,
                            ploanID = -1
                        ),
                        card = null,
                        cat = null
                    )
                    // Works on a copy, so appending the balance tile never changes the
                    // installments list held in the UI state.
                    val list = ArrayList(installments)
                    // Only a balance that parses to exactly 0 hides the tile. A null, non-numeric
                    // or non-zero value shows it, e.g. "0" hides it while "1,200" (toLongOrNull
                    // gives null) or "-5" shows it.
                    if (leftPrice?.toLongOrNull() != 0L) {
                        list.add(leftPriceInstallment)
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),

                        ) {
                        // Lazy grid keys must be unique. The balance tile's null id maps to -1, so
                        // this relies on no stored installment having id -1. Stable keys also let
                        // animateItem follow tiles when the list changes.
                        itemsIndexed(list, key = { _, item ->
                            item.pInstallment.id ?: -1
                        }) { index, item ->
                            PInstallmentItem(
                                item,
                                number = index + 1,
                                modifier = Modifier.animateItem(),
                                onClick = {
                                    val loanId = state.editPLoan?.pLoan?.id
                                    if (it == null) {
                                        // A null id comes from the balance tile and opens the add
                                        // screen for this loan. A real id opens that installment
                                        // for editing.
                                        navController.navigate("AddPInstallment/$loanId")
                                    } else {
                                        navController.navigate("EditPInstallment/$it")
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
        // Pinned to the bottom-left over the grid, and shown once the first visible row index is
        // past 0.
        ScrollToTopButton(
            modifier = Modifier.align(Alignment.BottomStart),
            visible = remember {
                // derivedStateOf makes this composable recompose only when the boolean flips, not
                // on every scroll-index change.
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0
                }
            }.value,
            listState
        )
    }
}
