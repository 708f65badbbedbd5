/*
 * Draws the top header of the personal main page: a gradient panel holding the search bar, an
 * account picker with help, settings and hide buttons, the monthly result with an expandable
 * received and paid breakdown, the total balance and an optional pie chart. Every composable here
 * calls hiltViewModel() with no key, so within one ViewModelStoreOwner they all share the same
 * PersonalVM and observe one uiState flow. Taps never change shown data locally; they call
 * vm.update methods, and the new state flows back through collectAsState to recompose the affected
 * parts. Balance strings come from two private helpers that subtract paid from received before
 * passing the result to Extra.seRaghmBandi.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.ArrowDropUp
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveHeaderCard
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM
import ir.pelrotro.wave.compose.theme.mowjGradiant

/**
 * Root of the header; the navController is only passed on to the search bar.
 */
@Composable
fun PersonalHeader(
    navController: NavController,
    vm: PersonalVM = hiltViewModel()
) {
    // Delegated state, so each read of uiState returns the latest emitted value and triggers
    // recomposition when it changes.
    val uiState by vm.uiState.collectAsState()

    // The gradient spans the full width, and the rounded bottom start corner sets the panel's
    // outline; the inner column is centred inside it.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                mowjGradiant(false),
                shape = RoundedCornerShape(bottomStart = (36.dp))
            ), contentAlignment = Alignment.Center
    ) {
        // Width is capped at 500dp so wide screens keep a phone-sized header, and the height is
        // fixed at 290dp. statusBarsPadding comes after the horizontal padding, so the status bar
        // inset is added inside the column and the content starts below the status bar.
        Column(
            modifier = Modifier
                .widthIn(max = 500.dp, min = 0.dp)
                .height(290.dp)
                .padding(horizontal = 24.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PersonalSearchBar(navController)

            // Animates between the hidden and visible balance whenever hideBalance flips; hide is
            // the state being shown.
            WaveAnimatedContent(uiState.hideBalance) { hide ->
                if (hide) Box(
                    Modifier
                        .fillMaxSize()
                        .clickable { vm.updateHideBalance(false) },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        imageVector = Icons.Rounded.VisibilityOff,
                        contentDescription = "موجودی مخفی",
                        modifier = Modifier.size(100.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                }
                else
                    PHeaderContent()
            }
        }
    }
}

/**
 * Visible balance card, shown only while hideBalance is false.
 */
@Composable
private fun PHeaderContent(
    vm: PersonalVM = hiltViewModel()
) {
    // Gets the same PersonalVM as the parent, so it reads the same state without needing it passed
    // in.
    val uiState by vm.uiState.collectAsState()
    WaveHeaderCard(
        Modifier.fillMaxSize(),
        shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Account picker row sits above the figures, and its selection decides which sums and
            // first charge the total uses.
            UserSelectAccountCards()
            Row(verticalAlignment = Alignment.Bottom) {
                // Left column stacks the monthly line and the total; the weighted spacer pushes
                // the total to the bottom of the space the column is given.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BalanceMonthSelect()
                    Spacer(Modifier.weight(1F))
                    // Total balance over all time for the current account selection, built by
                    // calcBalanceTotal.
                    Text(
                        text = calcBalanceTotal(
                            sumCategory = uiState.sumTransactionsAccount,
                            selectAccountCard = uiState.selectAccountCard,
                            firstCharge = uiState.firstCharge,
                        ),
                        color = MaterialTheme.colorScheme.onPrimary,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.W600,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                // Pushes the chart to the far end of the row, opposite the balance column.
                Spacer(Modifier.weight(1F))
                // The chart uses the same all-time sums as the total, not the monthly ones.
                if (uiState.showChart) Chart(uiState.sumTransactionsAccount)
            }
        }
    }

}


/**
 * Shows this month's net result and, when expanded, the received and paid amounts it is made of.
 */
@Composable
fun BalanceMonthSelect(
    vm: PersonalVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()
    // Monthly sums, kept separate from sumTransactionsAccount, which holds the all-time sums.
    val sumCategory = uiState.sumMonthTransactionsAccount

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The toggle reads uiState when tapped, so it always flips the current expansion flag in
        // the view model; the flag lives in the view model, not in local state.
        Row(
            modifier = Modifier.clickable { vm.updateIsShowAllBalanceMonth(!uiState.isShowAllBalanceMonth) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Arrow points up while expanded and down while collapsed.
            Icon(
                imageVector = when (uiState.isShowAllBalanceMonth) {
                    true -> Icons.Rounded.ArrowDropUp
                    else -> Icons.Rounded.ArrowDropDown
                },
                contentDescription = "expand",
                tint = MaterialTheme.colorScheme.onPrimary
            )
            // Net monthly value with no first charge added; see calcBalanceMonth.
            Text(
                text = " ${stringResource(R.string.monthly_performance)}: ${calcBalanceMonth(sumCategory)}",
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Breakdown appears only while isShowAllBalanceMonth is true and is animated in and out.
        WaveAnimatedContent(uiState.isShowAllBalanceMonth, Modifier, true) {
            if (it) Column(
                modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // rec and pay are turned into plain strings before formatting, so the formatter
                // gets the raw digits.
                Text(
                    text = stringResource(R.string.received_amount) + ": ${
                        Extra.seRaghmBandi(
                            sumCategory.rec.toString()
                        )
                    }",
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.paid_amount) + ": ${
                        Extra.seRaghmBandi(
                            sumCategory.pay.toString()
                        )
                    }",
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Net balance equals received minus paid plus an initial charge. With no card selected, the global
 * firstCharge is used: rec 500, pay 200, firstCharge 100 gives 400. With a card selected, only its
 * firstCharge text is used; if that text is "abc" it parses to null, counts as 0, and the result
 * is 300.
 */
private fun calcBalanceTotal(
    sumCategory: SumCategory,
    selectAccountCard: Card?,
    firstCharge: Long
): String {

    // A selected card counts only its own first charge (none if missing or unparsable)
    val initCharge = if (selectAccountCard == null) firstCharge else selectAccountCard.firstCharge?.toLongOrNull()

    // Any null initial charge falls back to 0 here, so a card without a usable first charge still
    // gives a number.
    return Extra.seRaghmBandi((sumCategory.rec.minus(sumCategory.pay).plus(initCharge ?: 0L)).toString())
}

/**
 * Monthly net result without any initial charge: rec 300, pay 450 gives -150, which is then
 * formatted.
 */
private fun calcBalanceMonth(sumCategory: SumCategory): String =
    Extra.seRaghmBandi((sumCategory.rec.minus(sumCategory.pay)).toString())



/**
 * Account picker row plus the help, settings and hide-balance buttons.
 */
@Composable
fun UserSelectAccountCards(
    vm: PersonalVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()
    val ctx = LocalContext.current
    // Whether the account dropdown is open. rememberSaveable keeps it across configuration
    // changes, and it stays local because no other part of the header needs it.
    val state = rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the label toggles the dropdown; the label shows the selected card's name, or the
        // all-accounts text when none is selected.
        Row(
            modifier = Modifier.clickable { state.value = !state.value },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = when (state.value) {
                    true -> Icons.Rounded.ArrowDropUp
                    else -> Icons.Rounded.ArrowDropDown
                },
                contentDescription = "حساب\u200cها",
                tint = MaterialTheme.colorScheme.onPrimary
            )
            Text(
                text = uiState.selectAccountCard?.name ?: stringResource(R.string.all_accounts),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Box(modifier = Modifier.wrapContentWidth(), contentAlignment = Alignment.BottomCenter) {
            // Tapping outside the menu closes it by resetting the same flag.
            DropdownMenu(expanded = state.value, onDismissRequest = { state.value = false }) {
                // Hands over the shared view model, the context and the same expansion state along
                // with the current uiState.
                UserSelectAccountMenu(vm, ctx, state, uiState)
            }
        }
        // Pushes the three action icons to the end of the row.
        Spacer(Modifier.weight(1F))
        Icon(
            modifier = Modifier.width(16.dp).height(16.dp)
                .clickable { vm.updateShowWizard(true) },
            imageVector = Icons.Rounded.Help,
            contentDescription = "آموزش",
            tint = MaterialTheme.colorScheme.onPrimary,
        )
        Icon(
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
                .clickable { vm.updateShowCalMoujudyDialog(true) },
            imageVector = Icons.Rounded.Settings,
            contentDescription = "تنظیمات",
            tint = MaterialTheme.colorScheme.onPrimary
        )
        // Shown only while the balance is visible; once hidden, the large placeholder in
        // PersonalHeader is what reveals it.
        if(!uiState.hideBalance)
            Icon(
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp)
                    .clickable { vm.updateHideBalance(true) },
                imageVector = Icons.Rounded.VisibilityOff,
                contentDescription = "مخفی کردن موجودی",
                tint = MaterialTheme.colorScheme.onPrimary
            )
    }
}



/**
 * Two-slice pie of received against paid for the sums it is given.
 */
@Composable
private fun Chart(category: SumCategory) {
    val context = LocalContext.current
    // Rebuilt on every recomposition from the current sums; entry order matters because slice
    // colours are matched by position.
    val listPE = mutableListOf<PieChartEntry>()
    listPE.add(
        PieChartEntry(
            value = category.rec, label = AnnotatedString(
                context.resources.getString(R.string.received_amount) + category.rec
            )
        )
    )
    listPE.add(
        PieChartEntry(
            value = category.pay, label = AnnotatedString(
                context.resources.getString(R.string.paid_amount) + category.pay
            )
        )
    )

    // Received is drawn in full onPrimary and paid in onPrimary at 20% alpha, in the same order as
    // the entries, so the pie stays legible on the gradient.
    PieChart(
        data = PieChartData(
            entries = listPE,
            legendPosition = LegendPosition.Hidden,
            slicesColors = listOf(
                MaterialTheme.colorScheme.onPrimary,
                MaterialTheme.colorScheme.onPrimary.copy(0.2F)
            ),
            slicesShape = CircleShape
        ),
        modifier = Modifier.size(100.dp),
        innerPadding = 18.dp
    )
}
