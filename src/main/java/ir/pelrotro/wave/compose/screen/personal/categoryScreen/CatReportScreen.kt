/*
 * Shows a report of category totals with a top bar whose back action pops the navigation stack, a
 * bottom bar that opens a search card, and a list that links each category to its transactions.
 * The screen collects the view model's uiState and hands the view model and state to Content,
 * which draws the help dialog and the list with a scroll-to-top button. CatList adds up the rec
 * and pay of every row. It builds HTML table rows and a printable document from an asset template,
 * and writes both back to the view model only when they differ from the stored values.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.ScrollToTopButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.CategoryReport
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport.CatReportBottomBar
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport.CatReportItem
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport.CatReportSearchCard
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport.CatReportStatisticCard
import ir.pelrotro.wave.compose.util.htmlText

@Composable
fun CatReportScreen(
    navController: NavController,
    vm: CatReportScreenVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()
    Scaffold(topBar = { SimpleTopBar(stringResource(R.string.expenses_chart)){ navController.popBackStack() } },
        bottomBar = {
            CatReportBottomBar {
                vm.updateShowSearchCard(true)
            }
        }
    ) { Content(it, navController, vm, uiState) }

    // Drawn after the Scaffold so the search card appears above the screen content; it is shown
    // while showSearchCard is true, which the bottom bar sets.
    WaveAnimatedContent(uiState.showSearchCard) { show ->
        if (show) CatReportSearchCard(navController)
    }
}

@Composable
private fun Content(
    values: PaddingValues,
    controller: NavController,
    vm: CatReportScreenVM = hiltViewModel(),
    state: CatReportUiState = vm.uiState.collectAsState().value
){
    val context = LocalContext.current

    if (state.showHelpDialog) HelpDialog(
        text = context.resources.getString(R.string.hlp_catReport)
    ){ vm.updateShowHelpDialog(false) }

    Box(modifier = Modifier
        .fillMaxHeight()
        .padding(values),Alignment.TopStart){
        val listState = rememberLazyListState()
        // derivedStateOf recomposes only when the boolean flips, not on every change of the first
        // visible index while scrolling.
        val showScrollToTop by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

        // The click builds a route such as "AllTransaction?date=<from>_<to>&catID=5", adding
        // "&cardID=<id>" only when the state holds a selected card.
        CatList(state = listState){ catReport ->
            var link = "AllTransaction?date=${state.fromDate}_${state.toDate}&catID=${catReport.category.id}"
            if (state.card!=null)
                link += "&cardID=${state.card.id}"
            controller.navigate(link)
        }


        ScrollToTopButton(Modifier.align(Alignment.BottomStart),showScrollToTop, listState)
    }
}

@Composable
private fun CatList(
    vm: CatReportScreenVM = hiltViewModel(),
    state: LazyListState,
    onItemClick: (CategoryReport) -> Unit = {}
){
    val context = LocalContext.current
    val setting = Setting(context)
    val uiState by vm.uiState.collectAsState()

    val catReports = uiState.catReports
    var totalRec = 0L
    var totalPay = 0L

    val listTd = ArrayList<String>()

    // HTML table rows used for the printable report
    catReports.forEachIndexed { index, categoryReport ->
        totalRec += categoryReport.rec
        totalPay += categoryReport.pay

        listTd.add("""<tr>
            <td>${index+1}</td>
            <td>${if(categoryReport.category.fatherCatId != 0) "--" else ""} ${htmlText(categoryReport.category.name)}</td>
            <td>${Extra.seRaghmBandi(categoryReport.rec)}</td>
            <td>${Extra.seRaghmBandi(categoryReport.pay)}</td>
            <td>${Extra.seRaghmBandi(categoryReport.rec - categoryReport.pay)}</td>
        </tr>""")
    }
    // Updating state during composition triggers another composition; the equality check stops the
    // loop once the stored rows match.
    if (uiState.listTd != listTd) vm.updateListTd(listTd)

    // Synthetic total row with id -1 that is not part of catReports; it is drawn separately as the
    // last list item.
    val total = CategoryReport(
        Category(name = stringResource(R.string.total_sum) + ":", id = -1, fatherCatId = 0),
        rec = totalRec,
        pay = totalPay
    )

    if (catReports.isNotEmpty()){
        // Fills the template's placeholders with print settings, fixed chart colours and totals.
        // sizeChart1 is the rec share as a percent: rec 300 and pay 100 give 300 / 400 * 100 =
        // 75.0.
        var finalFactor = Extra.readFromAssets(context, "print_cat_report.html")
                .replace("**marginSize**","${setting.printMargin}px")
                .replace("**FontName**",setting.printFontName)
                .replace("**FontSize**","${setting.printSize}px")
                .replace("**ColorChart1**","#5A4182")
                .replace("**ColorChart2**","#C7E7FE")
                .replace("**sizeChart1**","${(totalRec.toDouble() / (totalRec + totalPay)) * 100}")
                .replace("""**fotherRows**""","""<td>${Extra.seRaghmBandi(totalRec)}</td>
            <td>${Extra.seRaghmBandi(totalPay)}</td>
            <td>${Extra.seRaghmBandi(totalRec - totalPay)}</td>
""")
        // Same guard as for the rows: the view model is updated only when the generated document
        // changes.
        if (uiState.finalFactor != finalFactor) vm.updateFinalFactor(finalFactor)

        LazyColumn(Modifier.padding(12.dp), state, verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item{
                // The statistics card is the first list item, so it scrolls with the rows.
                CatReportStatisticCard(
                    cats = catReports,
                    recTotal = totalRec,
                    payTotal = totalPay
                )
            }
            items(
                items = catReports,
                key = { it.category.id.toString() },
                contentType = { 1 }
            ) { catReport ->
                CatReportItem(
                    catReport = catReport,
                    modifier = Modifier.animateItem(),
                    onClick = onItemClick
                )
            }
            item {
                // The total row gets no click handler, so tapping it does nothing.
                CatReportItem(total, Modifier.animateItem())
                Spacer(Modifier.height(60.dp))
            }
        }
    }else{
        // With an empty report no print document is built, and finalFactor keeps its last value.
        NotFound(modifier = Modifier.fillMaxSize(),text = stringResource(R.string.no_results_to_show))
    }
}
