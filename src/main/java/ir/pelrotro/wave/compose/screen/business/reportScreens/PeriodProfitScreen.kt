/*
 * Builds a period report screen whose composables share one PeriodProfitVM, taking totals and
 * customer choices from it and writing user choices back. Each composable gets the view model
 * through hiltViewModel(), which resolves it from the current ViewModelStoreOwner, so composables
 * under the same owner share a single instance. A customer id from the caller is handed to
 * setCustomer. The bottom bar's search button sets isShowSearchCard, which shows a card for
 * changing customers and the date range. The card's button passes a cheque setting to search and
 * hides the card again. ContentPeriodProfit reads the resulting sums, derives a balance from them
 * and draws cards, a bar chart and, once a customer is selected, a pie chart.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.github.tehras.charts.bar.BarChart
import com.github.tehras.charts.bar.BarChartData
import com.github.tehras.charts.bar.renderer.bar.SimpleBarDrawer
import com.github.tehras.charts.bar.renderer.label.SimpleValueDrawer
import com.github.tehras.charts.bar.renderer.xaxis.SimpleXAxisDrawer
import com.github.tehras.charts.bar.renderer.yaxis.SimpleYAxisDrawer
import com.github.tehras.charts.piechart.PieChart
import com.github.tehras.charts.piechart.PieChartData
import com.github.tehras.charts.piechart.animation.simpleChartAnimation
import com.github.tehras.charts.piechart.renderer.SimpleSliceDrawer
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.util.screenShot
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Entry composable that wires the top bar, bottom bar, content and optional search card to the
 * shared view model; customerID may be null when no customer is preselected.
 */
@Composable
fun PeriodProfitScreen(customerID: Int?, navController: NavController,screenVM: PeriodProfitVM = hiltViewModel()) {

    // Keyed on customerID, so it runs on first composition and again only when the id changes.
    // Later recompositions therefore do not overwrite a selection made in the search card, and a
    // null id leaves the current selection as it is.
    LaunchedEffect(customerID){
        if(customerID != null){
             screenVM.setCustomer(listOf(customerID))
        }
    }

    // The title is fixed while no customer is selected. Otherwise it lists every selected
    // customer's showName joined by commas, with a null entry contributing an empty string.
    Scaffold(
        topBar = {
            SimpleTopBar(
                if(screenVM.customers.isEmpty()) "سود دوره ای"
                else "گزارش عملکرد ${screenVM.customers.joinToString(","){it?.showName ?: ""}}",
                onBackClick = {navController.navigateUp()}
            )
        },
        bottomBar = {
            PeriodProfitBottombar(onSearchClick = {screenVM.isShowSearchCard.value = true})
        }

    ) { paddingValues ->
        ContentPeriodProfit(paddingValues)
    }


    // Placed after the Scaffold so the card composes over the content. Setting the flag to false,
    // from onClose or the search button, removes the card from composition.
    if(screenVM.isShowSearchCard.value){
        SearchPeriodProfitCard(navController)
    }
}




/**
 * Search panel that edits the view model's customer list and from/to dates in place; nothing is
 * searched until the FAB in FabButtons is pressed.
 */
@Composable
fun SearchPeriodProfitCard(navController: NavController,screenVM: PeriodProfitVM = hiltViewModel()){
    // onClose only hides the card. The dates and customers already written to the view model stay
    // changed even when the user closes the card without searching.
    BottomCard(fabButtons = { FabButtons() }, onClose = { screenVM.isShowSearchCard.value = false}) {

        Text(
            text = "جستجو",
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )



        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 7.dp
                ),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The selector receives the current customers and reports a new list plus a second
            // value that is ignored; only the list is forwarded to setCustomer.
            PersonsSelector(
                screenVM.customers,
                navController = navController
            ){list, _ ->
                screenVM.setCustomer(list)
            }

            Text("بازه زمانی:")
            // Each picker writes its date straight into the view model's state, so the values are
            // read back on the next recomposition.
            DatePickerFromTo(
                screenVM.fromDate.value,
                screenVM.toDate.value,
                {
                    screenVM.fromDate.value = it
                },
                {
                    screenVM.toDate.value = it
                }, defaultDates = DefaultDate.Infinite
            )

        }
    }

}

/**
 * Search button placed inside the BottomCard. It reads its own view model through hiltViewModel()
 * instead of receiving one as a parameter.
 */
@Composable
private fun FabButtons(viewModel: PeriodProfitVM = hiltViewModel()){
    val ctx = LocalContext.current
    // Setting is read during composition and its value is captured by the click lambda below. A
    // change to the setting takes effect only after this composable recomposes.
    val calculateFromCheques = Setting(ctx)
        .chequesCalculateType
    // search runs before the flag is cleared. Clearing the flag makes the check in
    // PeriodProfitScreen drop the whole search card.
    FloatingActionButton(onClick = {

        viewModel.search(calculateFromCheques)
        viewModel.isShowSearchCard.value = false

    }) {
        Text(stringResource(R.string.search))
    }
}

/**
 * Bottom bar holding a share action and the search FAB; the caller decides what a search click
 * does.
 */
@Composable
fun PeriodProfitBottombar(
    onSearchClick:()->Unit
) {
    val ctx = LocalContext.current
    val view = LocalView.current
    // The share button passes the current context and the View hosting this composition to
    // screenShot.
    BottomAppBar(
        actions = {
            //SHARE PDF
            IconButton(onClick = { screenShot(ctx, view) }) {
                Icon(
                    Icons.Filled.Share,
                    contentDescription = "Share pdf"
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onSearchClick) {
                Icon(Icons.Filled.Search, "تنظیم بازه زمانی")
            }
        }
    )
}

/**
 * Renders all report figures from the view model's sums; which lower section appears depends only
 * on whether any customer is selected.
 */
@Composable
fun ContentPeriodProfit(paddingValues: PaddingValues,screenVM: PeriodProfitVM = hiltViewModel()){
    // remember keeps the same state object across recompositions, but its value is overwritten on
    // every composition below, so it always reflects the current sums.
    val sod_dore  =remember{mutableLongStateOf(0L)}
    // the opening balance is stored as text; a '-' anywhere marks it negative
    val firstCash = screenVM.customers.firstOrNull()?.frst_cash ?: "0"
    // Example: frst_cash "-1500" becomes "1500", parses to 1500 and is multiplied by -1, giving
    // -1500; "1500" stays 1500.
    val manede_az_ghabl = firstCash.replace("-","").toLong() * if(firstCash.contains("-")) -1 else 1
    // Example: payments 100 + sales 500 - (receipts 300 + buys 200 + untilReportDate 50 +
    // manede_az_ghabl 20) = 600 - 570 = 30. The sign of this value picks the label in the sum
    // card.
    sod_dore.longValue = screenVM.paymentSum.longValue + screenVM.sellInvoice.longValue -
            (screenVM.reciveSum.longValue + screenVM.buyInvoice.longValue + screenVM.untilReportDate.longValue + manede_az_ghabl)




    Box(modifier = Modifier
        .fillMaxSize()
        .padding(paddingValues), contentAlignment = Alignment.TopStart)
    {

        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ){
                CellBox("جمع فاکتورهای فروش",Extra.seRaghmBandi(screenVM.sellInvoice.longValue), Modifier
                    .weight(1f)
                    .background(
                        MaterialTheme.colorScheme.secondary,
                        shape = RoundedCornerShape(12.dp)
                    ), MaterialTheme.colorScheme.onSecondary)
                CellBox("جمع دریافتی ها",Extra.seRaghmBandi(screenVM.reciveSum.longValue), Modifier
                    .weight(1f)
                    .background(
                        MaterialTheme.colorScheme.secondary,
                        shape = RoundedCornerShape(12.dp)
                    ), MaterialTheme.colorScheme.onSecondary)

            }
            Row(
                modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ){
                CellBox("جمع فاکتورهای خرید",Extra.seRaghmBandi(screenVM.buyInvoice.longValue), Modifier
                    .weight(1f)
                    .background(
                        MaterialTheme.colorScheme.error,
                        shape = RoundedCornerShape(12.dp)
                    ), MaterialTheme.colorScheme.onError)
                CellBox("جمع پرداختی ها",Extra.seRaghmBandi(screenVM.paymentSum.longValue), Modifier
                    .weight(1f)
                    .background(
                        MaterialTheme.colorScheme.error,
                        shape = RoundedCornerShape(12.dp)
                    ), MaterialTheme.colorScheme.onError)

            }
            //chart
            BarChartDraw()



            // With no customer selected, the general period profit block and a note appear.
            // Otherwise a per-customer breakdown appears: differences, opening balance, balance
            // until the report date, total and pie chart.
            if(screenVM.customers.isEmpty()){
                PeriodProfit()
                Text(text = "* برای دوره های بلند مدت مثلا ۶ ماهه، یکساله... ازاین گزارش استفاده کنید",modifier = Modifier.padding(7.dp), color = MaterialTheme.colorScheme.onBackground)
            }
            else{
                //فاکتورهای خاص طرف حساب
                Row(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ){
                    // Buys minus payments, e.g. 200 - 100 = 100. The value is not clamped here, so
                    // overpayment shows as a negative amount, unlike the pie slice, which is
                    // clamped at zero.
                    CellBox("فاکتور خرید - پرداختی:",Extra.seRaghmBandi(screenVM.buyInvoice.longValue.minus(screenVM.paymentSum.longValue)), Modifier
                        .weight(1f)
                        .background(
                            MaterialTheme.colorScheme.secondary,
                            shape = RoundedCornerShape(12.dp)
                        ), MaterialTheme.colorScheme.onSecondary)
                    CellBox("فاکتور فروش - دریافتی:",Extra.seRaghmBandi(screenVM.sellInvoice.longValue.minus(screenVM.reciveSum.longValue)), Modifier
                        .weight(1f)
                        .background(
                            MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(12.dp)
                        ), MaterialTheme.colorScheme.onPrimary)
                }

                //manade az ghabl
                Box( modifier = Modifier
                    .padding(4.dp)
                    .background(
                        MaterialTheme.colorScheme.secondary,
                        RoundedCornerShape(12.dp)
                    ), contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .padding(7.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("مانده از قبل هنگام تعریف طرف حساب:", color = MaterialTheme.colorScheme.onSecondary, textAlign = TextAlign.Start)
                        Spacer(modifier = Modifier.width(10.dp))
                        // This shows the raw frst_cash text of the first customer, not the parsed
                        // manede_az_ghabl used in the sum. Inside this else branch the list is
                        // non-empty, so the "0" branch is not reached here.
                        val former = if(screenVM.customers.isNotEmpty()) screenVM.customers.firstOrNull()?.frst_cash else "0"
                        Text(Extra.seRaghmBandi(former), color = MaterialTheme.colorScheme.onSecondary, textAlign = TextAlign.End)
                    }
                }



                //till report date
                Box( modifier = Modifier
                    .padding(4.dp)
                    .background(
                        MaterialTheme.colorScheme.secondary,
                        RoundedCornerShape(12.dp)
                    ), contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .padding(7.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text("مانده از قبل تا تاریخ گزارش:", color = MaterialTheme.colorScheme.onSecondary, textAlign = TextAlign.Start)
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(Extra.seRaghmBandi(screenVM.untilReportDate.longValue), color = MaterialTheme.colorScheme.onSecondary, textAlign = TextAlign.End)
                    }
                }
                //sum
                Box(modifier = Modifier
                    .padding(4.dp)
                    .background(
                        MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(12.dp)
                    ), contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .padding(7.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A positive sod_dore picks the first label; zero or negative picks the
                        // second. The amount beside it is shown as an absolute value, so the label
                        // alone carries the sign: 30 and -30 both display 30.
                        Text(((if(sod_dore.longValue > 0) "بدهکاری" else "بستانکاری") + " طرف حساب به شما:"), color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Start)
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(Extra.seRaghmBandi(sod_dore.longValue.absoluteValue), color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.End)
                    }
                }

                //pie chart

                Box(modifier = Modifier
                    .padding(4.dp)
                    .height(120.dp)
                    .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // The legend column and the pie each get weight 1f, splitting the 120dp-high
                    // box's width in half. The legend colours match the slice colours: primary for
                    // sales, secondary for buys.
                    Row( horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top){
                                    Column(
                                        modifier = Modifier.weight(1f),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text("فاکتور فروش-دریافتی", color = MaterialTheme.colorScheme.primary)
                                        Text("فاکتور خرید-پرداختی",color = MaterialTheme.colorScheme.secondary)
                                    }
                        PieChartDraw(Modifier.weight(1f))
                    }
                }

            }

        }


    }
}

/**
 * The caller supplies the weighted modifier, and fillMaxSize then fills that half of the row; when
 * nothing is drawn, the space stays empty.
 */
@Composable
private fun PieChartDraw(modifier: Modifier, vm: PeriodProfitVM = hiltViewModel()) {
    // Each slice is the unpaid part of one side. For example, sales 500 minus receipts 300 gives a
    // slice of 200. A negative difference, when more was paid than invoiced, is drawn as zero, and
    // no pie is drawn when both slices are zero.
    val sellSlice = (vm.sellInvoice.longValue - vm.reciveSum.longValue).toFloat().coerceAtLeast(0f)
    val buySlice = (vm.buyInvoice.longValue - vm.paymentSum.longValue).toFloat().coerceAtLeast(0f)
    if (sellSlice + buySlice > 0f) PieChart(
        pieChartData = PieChartData(
            slices = listOf(
                PieChartData.Slice(
                    sellSlice,
                    MaterialTheme.colorScheme.primary),
                PieChartData.Slice(
                    buySlice,
                    MaterialTheme.colorScheme.secondary)
            )
        ),
        animation = simpleChartAnimation(),
        sliceDrawer = SimpleSliceDrawer(
            sliceThickness = 24f,
        ),
        modifier = modifier
            .fillMaxSize()
    )
}

/**
 * Summary shown only when no customer is selected, giving two independent differences rather than
 * the sod_dore balance.
 */
@Composable
private fun PeriodProfit(vm: PeriodProfitVM = hiltViewModel()){
    Box(modifier = Modifier
        .padding(4.dp)
        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp)), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.padding(4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("سود دوره ای:",Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Start)
            // Example: receipts 300 - payments 100 = 200. The next line uses sales 500 - buys 200
            // = 300. Both can be negative and are formatted with their sign.
            Text("سود حاصل از دریافتی - پرداختی: ${Extra.seRaghmBandi(vm.reciveSum.longValue - vm.paymentSum.longValue)}",Modifier.fillMaxWidth(),color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Start)
            Text("سود حاصل از فروش - خرید: ${Extra.seRaghmBandi(vm.sellInvoice.longValue - vm.buyInvoice.longValue)}",Modifier.fillMaxWidth(),color = MaterialTheme.colorScheme.onPrimary, textAlign = TextAlign.Start)
        }
    }
}

/**
 * Shared card cell. The caller's modifier brings the weight and rounded background, and padding is
 * appended after the background so it insets the text inside the coloured shape.
 */
@Composable
private fun CellBox(title:String,value:String,modifier: Modifier,color: Color){
    // Title and value share one colour; the title aligns to the start and the value to the end, so
    // in a weighted row they sit at opposite edges.
    Box(modifier = modifier.padding(7.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, modifier = Modifier.fillMaxWidth(), color = color, textAlign = TextAlign.Start, )
            Text(value, modifier = Modifier.fillMaxWidth(), color = color, textAlign = TextAlign.End, )
        }
    }
}

/**
 * Draws four bars in a fixed order. The colours follow the cards above: secondary for receipts and
 * sales, error for buys and payments.
 */
@Composable
private fun BarChartDraw(vm: PeriodProfitVM = hiltViewModel()) {
    val points = ArrayList<BarChartData.Bar>()
    // Long sums are converted to Float for the chart library, so very large amounts are drawn with
    // float precision.
    points.add(BarChartData.Bar(vm.reciveSum.longValue.toFloat(), MaterialTheme.colorScheme.secondary,"فاکتور دریافتی"))
    points.add(BarChartData.Bar(vm.sellInvoice.longValue.toFloat(), MaterialTheme.colorScheme.secondary,"فاکتور فروش"))
    points.add(BarChartData.Bar(vm.buyInvoice.longValue.toFloat(), MaterialTheme.colorScheme.error,"فاکتور خرید"))
    points.add(BarChartData.Bar(vm.paymentSum.longValue.toFloat(), MaterialTheme.colorScheme.error,"فاکتور پرداختی ها"))

    Column(
        modifier = Modifier
            .padding(7.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // English-locale symbols fix the digit and separator characters whatever the device locale
        // is. The formatted axis value is then passed through Extra.seRaghmBandi and
        // Extra.changeEn2FaNumber.
        val format = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        // Fixed 200dp height with animation. Value labels are drawn outside the bars in the
        // background text colour, and the y-axis labels use the formatter above.
        BarChart(
            barChartData = BarChartData(bars = points),
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .height(200.dp),
            animation = simpleChartAnimation(),
            barDrawer = SimpleBarDrawer(),
            xAxisDrawer = SimpleXAxisDrawer(),
            yAxisDrawer = SimpleYAxisDrawer(
                labelTextSize = 12.sp,
                labelTextColor = MaterialTheme.colorScheme.onBackground,
                drawLabelEvery = 10,
                labelValueFormatter = {
                    Extra.changeEn2FaNumber(Extra.seRaghmBandi(format.format(it)))
                }
            ),
            labelDrawer = SimpleValueDrawer(
                drawLocation = SimpleValueDrawer.DrawLocation.Outside,
                labelTextColor = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}
