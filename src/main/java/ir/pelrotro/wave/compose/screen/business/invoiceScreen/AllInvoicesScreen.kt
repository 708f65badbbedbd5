/*
 * Shows the sale or purchase invoices, optionally for one customer, with a status filter, a
 * running sum, paged loading, multi-select and copy, share, remove and group-status dialogs.
 * InvoiceScreen seeds AllInvoicesScreenVM once with the customer, the sell flag and a default
 * status, then starts a search and a count. ContentInvoiceScreen, ShowSum and SearchBar read and
 * write the same view model state, so the list, header and dialogs react to one set of values.
 * Each hiltViewModel() call made without an explicit owner resolves against the same
 * ViewModelStoreOwner, so they get the same instance. Opening an invoice stores its id so the next
 * resume refreshes only that invoice.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextDecrease
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.FileCopy
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.GroupRemoveDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.GroupShareDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.GroupsStatusDialog
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceBottomBar
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceList
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoiceScreen(
    customerId: Long?,
    sell: Boolean,
    navController: NavController,
    vm: AllInvoicesScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // rememberSaveable keeps the flag across configuration changes and recreation, so setup does
    // not rerun and overwrite a filter or search word the user has since changed.
    val inited = rememberSaveable { mutableStateOf(false) }
    // Keyed on customerId, but the guard means only the first run per saved state does any work.
    LaunchedEffect(customerId) {
        if (inited.value)
            return@LaunchedEffect
        inited.value = true
        vm.apply {
            invoiceCustomerId.value = customerId
            isSellInvocie.value = sell
            // Sales start on the debtor filter and purchases on the creditor filter. Index 0 or 1
            // in the segment row below.
            invoiceStatus.value =
                if (sell)
                    BaseContract.InvoiceStatus.BEDEHKAR
                else
                    BaseContract.InvoiceStatus.BESTANKAR
            // Same call the filter and search-word changes use. Paging instead passes true as the
            // first argument.
            search(false, true, context)
        }
        // The count is requested 200 ms after the search has been started.
        delay(200)
        vm.countInvoice(context)
    }
    // On each resume, returning from an invoice opened by the list refreshes just that invoice.
    // The id is then cleared so a later resume falls back to a full re-search.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            vm.apply {
                if (clickedInvoiceId.value != null) {
                    vm.refreshInvoice(clickedInvoiceId.value!!)
                    clickedInvoiceId.value = null
                } else {
                    search(false, false, context)
                }
            }
        }
    }
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                stringResource(R.string.invoice) + " " + stringResource(if (sell) R.string.sales else R.string.purchase) + " (${vm.invoiceCount.value})",
                { with(SimpleTopBarActions(vm, context)) { Content() } }
            ) { navController.popBackStack() }
        },
        bottomBar = {
            InvoiceBottomBar(navController)
        },
        content = {
            ContentInvoiceScreen(it, navController)
        }
    )
    // Each dialog is shown while its view model flag is true; the close callbacks reset the flag,
    // which removes the dialog on the next composition.
    if (vm.showChangeGroupStatus.value)
        GroupsStatusDialog(
            { vm.showChangeGroupStatus.value = false },
            { vm.changeGroupStatus(it) }
        )
    if (vm.showRemoveGroupConfirm.value)
        GroupRemoveDialog(
            sell,
            onClose = { vm.showRemoveGroupConfirm.value = false },
            onConfirmClick = {
                vm.removeInvoice(it, context)
            }
        )
    if (vm.showShareGroupStatus.value)
        GroupShareDialog(
            onClose = { vm.showShareGroupStatus.value = false },
            selectedInvoices = vm.selectedInvoices
        )
    // Only a spinner, with an empty dismiss action. The dialog stays until the view model sets
    // showRestoreProgress back to false.
    if (vm.showRestoreProgress.value) {
        WaveDialog(
            stringResource(R.string.retrieve_invoice_information),
            stringResource(R.string.retrieving_information),
            {
                CircularProgressIndicator()
            },
            null,
            Icons.Rounded.Refresh,
            { }
        )
    }
    // copyInvoice is set by a long press in the list. A non-null value opens this dialog for that
    // invoice.
    vm.copyInvoice.value?.let {
        WaveDialog(
            stringResource(R.string.copy_invoice),
            stringResource(R.string.select_invoice_copy_section),
            {
                when {
                    // With an expired subscription only a notice is shown, so none of the copy
                    // actions can be reached.
                    Extra.isExpire(context) -> {
                        Text(stringResource(R.string.invoice_copy_requires_active_subscription))
                    }

                    else -> {
                        // The first two buttons pass 1 as the second argument. The last two rely
                        // on the parameter's default.
                        TextButton({ vm.copyInvoice(BaseContract.InvoiceType.SALE, 1) }) {
                            Text(stringResource(R.string.sales_invoice))
                        }
                        TextButton({ vm.copyInvoice(BaseContract.InvoiceType.BUY, 1) }) {
                            Text(stringResource(R.string.purchase_invoice))
                        }
                        TextButton({ vm.copyInvoice(BaseContract.InvoiceType.SALE) }) {
                            Text(stringResource(R.string.select_sales_invoice))
                        }
                        TextButton({ vm.copyInvoice(BaseContract.InvoiceType.BUY) }) {
                            Text(stringResource(R.string.select_purchase_invoice))
                        }
                    }
                }
            },
            null,
            Icons.Rounded.FileCopy,
            {
                // Dismissing clears the pending invoice, which closes the dialog.
                vm.copyInvoice.value = null
            }
        )
    }
}

@Composable
fun ContentInvoiceScreen(
    values: PaddingValues,
    navController: NavController,
    vm: AllInvoicesScreenVM = hiltViewModel()
) {


    val context = LocalContext.current
    // Collected as Compose state so the list recomposes whenever the view model emits a new result
    // list.
    val invoiceList = vm.resultInvoices.collectAsState()
    val value = invoiceList.value
    val selectedInvoices = vm.selectedInvoices
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // previousIndex and isScrollingUp together infer scroll direction from changes in the first
    // visible item index.
    val previousIndex = remember { mutableIntStateOf(state.firstVisibleItemIndex) }
    val isScrollingUp = remember { mutableStateOf(true) }
    // derivedStateOf makes the effect below restart only when the index changes, not on every
    // scrolled pixel.
    val firstIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
    LaunchedEffect(firstIndex) {
        // Equal or lower counts as upward. With previous 5, moving to 7 gives false and hides the
        // header; moving back to 3 gives true.
        isScrollingUp.value = state.firstVisibleItemIndex <= previousIndex.intValue
        previousIndex.intValue = state.firstVisibleItemIndex
    }
    // scrollToTop is a one-shot request. Resetting it to false after scrolling lets the view model
    // trigger it again later.
    LaunchedEffect(vm.scrollToTop.value) {
        if (vm.scrollToTop.value) {
            state.scrollToItem(0)
            vm.scrollToTop.value = false
        }
    }
    Box(
        modifier = Modifier
            .background(
                MaterialTheme.mowjBg(true)
            )
            .fillMaxSize()
            .padding(values),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The search bar or customer tip hides while the list scrolls down and returns on
            // scrolling up.
            AnimatedVisibility(visible = isScrollingUp.value) {
                Column {
                    // Without a customer the user gets free-text search. With one, links to the
                    // customer reports are shown instead.
                    when (vm.invoiceCustomerId.value) {
                        null -> SearchBar()
                        else -> Tip(navController, vm.invoiceCustomerId.value)
                    }

                }
            }
            // The sum and status filter only show while the first item is the first visible one.
            AnimatedVisibility(visible = firstIndex < 1) {
                Column {
                    ShowSum(vm)
                    // Label order must match the index mapping in selectedIndex and onSelected, or
                    // the highlighted segment and the applied filter would disagree.
                    val list = listOf(
                        stringResource(R.string.debtor),
                        stringResource(R.string.creditor),
                        stringResource(R.string.settled),
                        stringResource(R.string.proforma_invoice),
                        stringResource(R.string.all)
                    )
                    SegmentButton(
                        modifier = Modifier
                            .padding(7.dp)
                            .fillMaxWidth(),
                        values = list,
                        selectedIndex = when (vm.invoiceStatus.value) {
                            BaseContract.InvoiceStatus.BEDEHKAR -> 0
                            BaseContract.InvoiceStatus.BESTANKAR -> 1
                            BaseContract.InvoiceStatus.TASVIYESHODE -> 2
                            BaseContract.InvoiceStatus.PREINVOICE -> 3
                            BaseContract.InvoiceStatus.ALLINVOICE -> 4
                        },
                        onSelected = {
                            vm.invoiceStatus.value = when (it) {
                                // Any index outside 0..4 falls back to the debtor filter.
                                0 -> BaseContract.InvoiceStatus.BEDEHKAR
                                1 -> BaseContract.InvoiceStatus.BESTANKAR
                                2 -> BaseContract.InvoiceStatus.TASVIYESHODE
                                3 -> BaseContract.InvoiceStatus.PREINVOICE
                                4 -> BaseContract.InvoiceStatus.ALLINVOICE
                                else -> BaseContract.InvoiceStatus.BEDEHKAR
                            }
                            vm.apply {
                                // A new status restarts the search from scratch and refreshes the
                                // count shown in the title.
                                search(false, true, context)
                                countInvoice(context)
                            }

                        }
                    )
                }
            }
            // The list is hidden only when loading and empty. During a reload, existing results
            // stay visible instead of flashing away.
            if (!vm.showProgress.value || value.isNotEmpty()) {
                InvoiceList(
                    value,
                    selectedInvoices,
                    PaddingValues(horizontal = 4.dp),
                    listState = state,
                    loadMore = { vm.search(true, false, context) },
                    onClick = {
                        navController.navigate("editInvoice?invoiceId=${it.invoice.id}")
                        vm.clickedInvoiceId.value = it.invoice.id
                    },
                    onLongClick = {
                        vm.copyInvoice.value = it.invoice
                    },
                    onCheckChange = { b, invoiceWithPerson ->
                        when {
                            // Checking adds only if absent, so a repeated check does not duplicate
                            // an entry; any uncheck removes it.
                            b && !selectedInvoices.contains(invoiceWithPerson) -> selectedInvoices.add(
                                invoiceWithPerson
                            )

                            else -> selectedInvoices.remove(invoiceWithPerson)
                        }
                    }
                )
            }

        }
        // The jump-to-top button appears once the first item has scrolled out of view.
        // scrollToItem is a suspend call, hence the coroutine scope.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            visible = firstIndex > 0
        ) {
            SmallFloatingActionButton(
                onClick = {
                    scope.launch {
                        state.scrollToItem(0)
                    }
                },
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ) {
                Icon(Icons.Rounded.ArrowUpward, "upArrow")
            }
        }
    }
}

@Composable
private fun ShowSum(
    vm: AllInvoicesScreenVM
) {
    val context = LocalContext.current
    // The sum arrives as a ready-made string. Tapping it asks the view model to recalculate, and a
    // small spinner overlays its end while showProgress is true.
    val viewSum = vm.sumInvoices.collectAsState()
    val str = viewSum.value
    Box(contentAlignment = Alignment.CenterEnd) {
        // AnimatedContent animates between the old and new text whenever the sum string changes.
        AnimatedContent(targetState = str, label = "chTlt") {
            TextButton({ vm.calculateSumInvoices(context) }) {
                Text(it)
            }
        }
        if (vm.showProgress.value) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    }
}

@Composable
private fun SearchBar(vm: AllInvoicesScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    // Every change to the text writes the word and restarts the search, so a search runs for each
    // edit.
    val word = vm.searchWord.value
    WaveSearchBar(
        Modifier,
        word,
        {
            Icon(Icons.Default.TextDecrease, "searchBar")
        }
    ) {
        vm.apply {
            searchWord.value = it
            search(false, true, context)
        }

    }
}

@Composable
private fun Tip(controller: NavController, customerId: Long?) {

    // Two tagged ranges, "moeen" and "bed_bes", mark the tappable parts. The tag values are empty
    // because only the tag name is checked on click.
    val text = buildAnnotatedString {
        append(
            stringResource(R.string.moshahede_mandeh_taraf_hesab) + " "
        )
        pushStringAnnotation("moeen", "")
        withStyle(
            SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(
                stringResource(R.string.specified_report)
            )
        }
        pop()
        append(
            " " + stringResource(R.string.ya) + " "
        )
        pushStringAnnotation("bed_bes", "")
        withStyle(
            SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(
                stringResource(R.string.bad_bas)
            )
        }
        // This text is appended before pop(), so it falls inside the "bed_bes" range. It is
        // unstyled, but tapping it still opens that report.
        append(
            " " + stringResource(R.string.use_it) + " "
        )
        pop()

    }
    // On tap, each tag is looked up at the tapped offset. The two ranges do not overlap, so at
    // most one navigation fires.
    ClickableText(
        text,
        modifier = Modifier.padding(horizontal = 7.dp),
        onClick = { offset ->

            text.getStringAnnotations("moeen", offset, offset).firstOrNull()?.let {
                // customerId is non-null here, because Tip is only composed when the view model
                // has a customer id.
                controller.navigate("A1Report?customer=$customerId")
            }
            text.getStringAnnotations("bed_bes", offset, offset).firstOrNull()?.let {
                controller.navigate("a5Report")
            }

        },
    )
}
