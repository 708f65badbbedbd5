/*
 * Builds the invoice search-and-report screen. The screen shows a results list, a bottom sheet of
 * search filters with a summary chart, and an Excel file picker for imports. Every composable here
 * gets SearchInvoiceVM from hiltViewModel(), so they all share one view-model instance as long as
 * they run under the same ViewModelStoreOwner. Its observable fields are the shared state. The
 * bottom bar flips isShowFactorSearchCad and showExcelCard, which show or hide the search card and
 * the file picker. The card's search button runs vm.search(), and ContentInvoice then renders
 * isProgress and resultList.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import hu.ma.charts.legend.data.LegendPosition
import hu.ma.charts.pie.PieChart
import hu.ma.charts.pie.data.PieChartData
import hu.ma.charts.pie.data.PieChartEntry

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuy
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuyType
import ir.pelrotro.wave.compose.component.core.InvoiceStatus
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.SmallCircularProgress
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all.InvoiceList
import ir.pelrotro.wave.compose.theme.kalameh

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Entry screen that holds the Scaffold for the list, the search card and the import dialog. Both
 * overlays are drawn after the Scaffold in the same composition, so they appear above the list
 * rather than inside its padding.
 */
@Composable
fun InvoiceReport(
    navController: NavController,
    vm: SearchInvoiceVM = hiltViewModel()
) {
    val context = LocalContext.current
    Scaffold(
        bottomBar = {
            BottomBar(onAddClick = {
                vm.showExcelCard.value = true
            })
        },
        topBar = {
            SimpleTopBar(
                title = "جستجوی فاکتورها",
                backClick = { navController.navigateUp() }
            )
        }) {
        // The Scaffold's inner padding is passed down so the list is not hidden behind the top and
        // bottom bars.
        ContentInvoice(it, navController)
    }
    // The search card is composed only while isShowFactorSearchCad is true. Closing it removes it
    // from composition, but the filter values stay in the view model.
    WaveAnimatedContent(targetState = vm.isShowFactorSearchCad.value) { show ->
        if (show)
            SearchInvoiceCard(navController)

    }

    // The picker is driven by showExcelCard, which the bottom bar's add button sets to true.
    WaveAnimatedContent(targetState = vm.showExcelCard.value) { show ->
        if (show) {
            // Both the dismiss and pick actions clear showExcelCard first, so the dialog closes
            // even when no file was chosen. The picker's second and third callback values are
            // ignored here.
            WaveFilePickerDialog(
                dismissButtonAction = {
                    vm.showExcelCard.value = false
                },
                pickButtonAction = {
                        fileUri, _, _ ->
                    vm.showExcelCard.value = false
                    fileUri?.let {
                        // ImportExcel runs only for a non-null uri. It is given the context
                        // captured during composition because this lambda runs later, outside
                        // composition.
                        ImportExcel(
                            context = context,
                            uri = it,
                        ){

                        }
                    }
                }

            )
        }
    }

}

/**
 * Bottom bar whose search icon toggles the filter card. The add action is supplied by the caller
 * instead of being handled here.
 */
@Composable
private fun BottomBar(
    vm: SearchInvoiceVM = hiltViewModel(),
    onAddClick: () -> Unit
) {
    // The search icon inverts the current flag, so a second tap hides a card the first tap opened
    // (false to true, then back to false).
    BottomAppBar(
        actions = {
            IconButton(onClick = {
                vm.isShowFactorSearchCad.value = !vm.isShowFactorSearchCad.value
            }) {
                Icon(Icons.Default.Search, contentDescription = "")
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                onAddClick.invoke()
            }) {
                Icon(Icons.Default.Add, contentDescription = "")
            }
        },
    )
}

/**
 * Shows one of three states, checked in order: a centred spinner while isProgress is true, the
 * invoice list when resultList has items, or a not-found message when it is null or empty.
 */
@Composable
private fun ContentInvoice(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: SearchInvoiceVM = hiltViewModel()
) {
    Column(modifier = Modifier.padding(paddingValues)) {
        if (vm.isProgress.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = MaterialTheme.colorScheme.primary
                )
            }
        } else {
            // isNullOrEmpty covers both a search that has not produced a list yet and one that
            // found nothing. Both cases show the same not-found message.
            if (!vm.resultList.isNullOrEmpty()) {
                // The view model is passed into InvoiceList as well, so the list works on the same
                // shared state.
                InvoiceList(invoices = vm.resultList, navController = navController, vm = vm)
            } else {
                NotFound(Modifier.fillMaxSize(), "فاکتوری پیدا نشد.")
            }
        }

    }
}

/**
 * Summary card with the pie chart on the left (weight 3) and the totals text on the right (weight
 * 4), so the text column gets about 57% of the row width. A Setting object is built from the
 * current context on each composition to supply the labels and the money unit.
 */
@Composable
fun ChartCard(searchInvoiceVM: SearchInvoiceVM) {
    val context = LocalContext.current
    val setting = Setting(context)

    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(7.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .weight(3f)
                    .padding(4.dp), contentAlignment = Alignment.TopStart
            ) {
                Chart()
            }
            Column(modifier = Modifier
                .padding(4.dp)
                .weight(4f)) {
                // Each total is nullable, and a small progress indicator takes its place while it
                // is null. The lines therefore fill in one by one as each value arrives.
                searchInvoiceVM.sumTotalInvoice.value?.let {
                    Text(text = " جمع فاکتورها: ${Extra.seRaghmBandi(it)}", style = MaterialTheme.typography.bodySmall)
                } ?: kotlin.run {
                    SmallCircularProgress()
                }

                // The label depends on the invoice type: Buy invoices show the paid label, and any
                // other type shows the received label. The amount is formatted by
                // Extra.seRaghmBandi.
                searchInvoiceVM.sumReceiveRes.value?.let {
                    Text(
                        text = if (searchInvoiceVM.invoiceSaleBuyType.value == InvoiceSaleBuyType.Buy) {
                            "پرداختی"
                        } else {
                            "دریافتی"
                        } + ": ${Extra.seRaghmBandi(it)}", style = MaterialTheme.typography.bodySmall
                    )
                } ?: kotlin.run {
                    SmallCircularProgress()
                }
                searchInvoiceVM.sumBedehakr.value?.let {
                    Text(text = " مانده: ${Extra.seRaghmBandi(it)}", style = MaterialTheme.typography.bodySmall)
                } ?: kotlin.run {
                    SmallCircularProgress()
                }
                // The three cost lines share one nullable invoiceCosts object, so they appear
                // together. Only the discount line adds the money unit text.
                searchInvoiceVM.invoiceCosts.value?.let { costs ->
                    Text(
                        text = setting.getTransportTitle(true) + " " + Extra.seRaghmBandi(costs.transport),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = " " + setting.getTaxTitle(true) + " " + Extra.seRaghmBandi(costs.tax),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text =
                        " " + setting.getGeneralDiscountTitle(true) + " " + Extra.seRaghmBandi(costs.dscnt) + " " + setting.moneyUnitText,
                        style = MaterialTheme.typography.bodySmall
                    )
                } ?: kotlin.run {
                    SmallCircularProgress()
                }
            }
        }
    }

}

/**
 * Pie chart of the remaining balance against the received amount. A null total is drawn as 0f, so
 * the chart can render before the sums load.
 */
@Composable
private fun Chart(
    vm: SearchInvoiceVM = hiltViewModel()
) {
    val pieChartList = ArrayList<PieChartEntry>()
    // This palette goes to PieChartData as its colors list, while each entry also sets its own
    // color.
    val cList = listOf<Color>(
        MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.secondary,
        MaterialTheme.colorScheme.tertiary,
        MaterialTheme.colorScheme.tertiaryContainer,
        MaterialTheme.colorScheme.onTertiary,
        MaterialTheme.colorScheme.errorContainer,
        MaterialTheme.colorScheme.onPrimaryContainer,
        MaterialTheme.colorScheme.onSurfaceVariant,
    )

    // Both entries are labelled with the kalameh font in onSurfaceVariant, and the two slices are
    // told apart by the secondary and primary colors.
    pieChartList.add(
        PieChartEntry(
            value = vm.sumBedehakr.value?.toFloat() ?: 0f,
            label = AnnotatedString("مانده", SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant, fontFamily = kalameh)),
            color = MaterialTheme.colorScheme.secondary
        )
    )
    pieChartList.add(
        PieChartEntry(
            value = vm.sumReceiveRes.value?.toFloat() ?: 0f,
            label = AnnotatedString("دریافتی", SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant, fontFamily = kalameh)),
            color = MaterialTheme.colorScheme.primary
        )
    )
    val data = PieChartData(
        entries = pieChartList,
        colors = cList,
        labelPosition = LegendPosition.Bottom,
        labelShape = CircleShape
    )
    PieChart(
        data = data,
        thickness = 12.dp
    )
}

/**
 * Bottom sheet of search filters with a button that starts the search. Each filter writes straight
 * into the shared view model, and the chart summary sits inside the same sheet.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun SearchInvoiceCard(navController: NavController, vm: SearchInvoiceVM = hiltViewModel()) {
    // The lint suppression covers creating a CoroutineScope during composition. The search is
    // launched on Dispatchers.IO so vm.search() runs off the main thread.
    BottomCard(
        fab = {
            FloatingActionButton(onClick = {
                CoroutineScope(Dispatchers.IO).launch {
                    vm.search()
                }
            }) {
                Icon(Icons.Default.Search, contentDescription = "")
            }
        },
        closeCard = {
            vm.isShowFactorSearchCad.value = false
        }
    ) {
        // Non-digit characters are stripped on every change, so pasting "12a3" stores "123".
        WaveTextField(
            text = vm.factorNumberText.value,
            onValueChange = { vm.factorNumberText.value = it.filter { c -> c.isDigit() } },
            labelText = "شماره فاکتور",
            modifier = Modifier.fillMaxWidth(),
            isNumber = true
        )
        // The chosen person is written to vm.selectedUser, a plain property rather than the state
        // holder used for the visitor.
        PersonsSelector(
            vm.customers,
            true,
            selectCustomer = {
                vm.selectedUser = it
            },
            navController = navController
        )

        VisitorSelector(
            selectedUser = vm.selectedVisitor.value,
            list = vm.allVisitors
        ) {
            vm.selectedVisitor.value = it
        }

        // The chosen type is written back to invoiceSaleBuyType. ChartCard reads that value to
        // choose its paid or received label.
        InvoiceSaleBuy(mutableState = vm.invoiceSaleBuyType) {
            vm.invoiceSaleBuyType.value = it
        }
        InvoiceStatus(vm.factorStatusList)
        WaveCard {
            ChartCard(searchInvoiceVM = vm)
        }
        Text(text = "بازه زمانی:")
        // Each date setter stores the new value before calling setInvoiceListStatus, so that call
        // runs after the date changes. DefaultDate.Infinite is passed as the default for the
        // range.
        DatePickerFromTo(
            fromDate = vm.fromDate.value,
            toDate = vm.toDate.value,
            setFromDate = {
                vm.fromDate.value = it
                vm.setInvoiceListStatus()
            },
            setToDate = {
                vm.toDate.value = it
                vm.setInvoiceListStatus()
            },
            defaultDate = DefaultDate.Infinite
        )
    }
}
