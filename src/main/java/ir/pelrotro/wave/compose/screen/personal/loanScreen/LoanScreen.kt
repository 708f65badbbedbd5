/*
 * Builds the loan management screen: a scaffold whose body shows running and finished loans on two
 * swipeable tabs, with a search bar, a monthly installment card and three dialogs. Every
 * composable here gets LoanScreenVM through hiltViewModel, which returns the same instance within
 * one navigation destination, so they all share one state. The UI reads the view model's uiState
 * and loan-list flows, and user actions call the view model's update methods. On first entry the
 * screen loads a summary and applies optional card or customer filters once, and later changes to
 * search state, lender or card rerun the search.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all.LoanBottomBar
import ir.pelrotro.wave.compose.screen.personal.loanScreen.component.all.LoanSearchBar
import kotlinx.coroutines.launch

/**
 * cardId and customerId are optional filters taken from navigation, and they are applied only
 * during the one-time initialisation below.
 */
@Composable
fun LoanScreen(
    cardId: Long? = null,
    customerId: Long? = null,
    navController: NavController,
    viewModel: LoanScreenVM = hiltViewModel()
) {

    val uiState by viewModel.uiState.collectAsState()

    val context = LocalContext.current

    // Read from Setting on each recomposition, but used only by the first-run load below.
    val calendarType = Setting(context).calendarType
    // Saved with rememberSaveable so that when the effect restarts after recreation, such as
    // rotation, the summary load and filter selection do not run again.
    var isInitialized by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (!isInitialized) {
            isInitialized = true
            viewModel.loadGlobalSummary(calendarType!!)

            // Runs after the summary load; when both ids are given, the card is selected first and
            // then the customer lender.
            cardId?.let { viewModel.selectCard(it) }
            customerId?.let { viewModel.selectCustomerLender(it) }
        }
    }

    // Also runs on first composition; each change to any key cancels the running search coroutine
    // and starts a new one.
    LaunchedEffect(uiState.searchState, uiState.selectedLender, uiState.selectedCard) {
        viewModel.search()
    }

    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(id = R.string.loan_management),
                docsUrl = Docs.Urls.ManageLoan,
            ) {
                navController.popBackStack()
            }
        },
        bottomBar = {
            LoanBottomBar(
                navController = navController,
                onAddClick = { navController.navigate("AddLoan") }
            )
        },
        content = { paddingValues ->
            Content(
                values = paddingValues,
                controller = navController,
            )
        }
    )
}

/**
 * Collects uiState as a default parameter, so each recomposition shows the view model's latest
 * dialog flags.
 */
@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: LoanScreenVM = hiltViewModel(),
    uiState: LoanScreenUiState = vm.uiState.collectAsState().value,
) {

    val context = LocalContext.current
    val resources = context.resources

    // Pages is drawn first, so any dialog below is composed after it.
    Pages(
        values = values,
        controller = controller,
    )

    // The three dialogs are separate flags, so more than one can be shown at once; each dismiss
    // lambda clears only its own flag.
    if (uiState.showHelpDialog) HelpDialog(
        text = resources.getString(R.string.hlp_loanManage),
    ) {
        vm.updateShowHelpDialog(false)
    }

    // The dialog body is the statistics text from uiState, not a string resource.
    if (uiState.showStatisticsDialog) HelpDialog(
        title = stringResource(id = R.string.statistics),
        icon = Icons.Rounded.BarChart,
        text = uiState.loansStatistics,
    ) {
        vm.updateShowStatisticsDialog(false)
    }

    if (uiState.showMonthlyHelp) HelpDialog(
        text = stringResource(id = R.string.overdue_installments_help),
    ) {
        vm.updateShowMonthlyHelp(false)
    }

}

/**
 * Pages pairs a TabRow with a HorizontalPager that share pagerState, so tapping a tab and swiping
 * both move the same current page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pages(
    values: PaddingValues,
    controller: NavController,
    vm: LoanScreenVM = hiltViewModel(),
) {

    val runLoanList = vm.runLoanList.collectAsState().value
    val doneLoanList = vm.doneLoanList.collectAsState().value

    val tabList = listOf(
        stringResource(id = R.string.running),
        stringResource(id = R.string.done)
    )
    // There are two pages, one per tab: page 0 shows running loans and page 1 shows finished
    // loans.
    val pagerState = rememberPagerState { tabList.size }
    val currentPage = pagerState.currentPage
    val coroutineScope = rememberCoroutineScope()
    val uiState by vm.uiState.collectAsState()

    // Sends every change of page, whether from a swipe or a tab tap, to the view model.
    LaunchedEffect(currentPage) {
        vm.updatePageStatus(currentPage)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
    ) {
        TabRow(selectedTabIndex = currentPage) {
            // animateScrollToPage is a suspend call, so the tab click launches it in the
            // remembered composition scope and the tab highlight follows once currentPage updates.
            tabList.forEachIndexed { index, title ->
                Tab(
                    selected = (currentPage == index),
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    text = { Text(title) },
                )
            }
        }

        LoanSearchBar()

        // بخش پرداخت شده در ماه
        if (currentPage == 0) {
            // Shown only on the running tab; the card also hides itself when the month total is
            // not positive.
            MonthlyInstallmentCard(
                summary = uiState.monthlySummary,
                onHelpClick = { vm.updateShowMonthlyHelp(true) }
            )
        }

        // Each page chooses its list by index, so any page other than 1 shows the running list.
        // Edit and installment routes put in the loan id, for example id 15 gives "EditLoan/15"
        // and "AllInstallment/15".
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
        ) { page ->
            LoansList(
                loans = if (page == 1) doneLoanList else runLoanList,
                onLenderClick = vm::updateSelectedLender,
                onEditClick = { controller.navigate("EditLoan/${it.loan.id}") },
                onInstallmentsClick = { controller.navigate("AllInstallment/${it.loan.id}") },
                onCardClick = vm::updateSelectedCard,
            )
        }
    }
}

/**
 * Shows this month's installment total, a progress bar and a paid-of-total line. The progress
 * value comes from the summary and is not computed here.
 */
@Composable
fun MonthlyInstallmentCard(
    summary: MonthlyInstallmentSummary,
    onHelpClick: () -> Unit
) {
    // A total of zero or less draws nothing at all, so an empty month takes no space above the
    // list.
    if (summary.totalAmount <= 0) return

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
        )
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.this_month_installments),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // Amounts are shown through Extra.seRaghmBandi here and in the paid line below, so
                // both display the same way.
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = Extra.seRaghmBandi(summary.totalAmount),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium
                )
                // The weighted spacer takes the remaining width, which pushes the info button to
                // the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = onHelpClick,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // Passing progress as a lambda lets the indicator read the value when it draws, rather
            // than taking a fixed number at composition.
            LinearProgressIndicator(
                progress = { summary.progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                strokeCap = StrokeCap.Round
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The string resource gets two arguments in order: first the paid amount, then the
            // total.
            Text(
                text = stringResource(
                    id = R.string.paid_amount_this_month,
                    Extra.seRaghmBandi(summary.paidAmount),
                    Extra.seRaghmBandi(summary.totalAmount)
                ),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
