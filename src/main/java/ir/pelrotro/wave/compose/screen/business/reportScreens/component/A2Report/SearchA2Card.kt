/*
 * Shows the search sheet for the A2 report as a bottom card. Each control reads from and writes to
 * the shared A2ReportVM state: display type, products, customer, visitor, included sources,
 * invoice type, date range and sort order. Editing these fields runs no query. The floating button
 * in FabButtons calls vm.search() and then hides the card by clearing isShowFactorSearchCad, the
 * same flag the close action clears. FabButtons gets its own A2ReportVM through hiltViewModel()
 * instead of receiving vm, so it searches with these filters only while both calls resolve to the
 * same ViewModelStoreOwner.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.SortByAlpha
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceTypeSelector
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.ProductsSelector
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import ir.pelrotro.wave.compose.screen.business.reportScreens.A2ReportVM

/**
 * Builds the card body top to bottom: display type, selectors, include options, invoice type,
 * dates, then a sort group that depends on the display type.
 */
@Composable
fun SearchA2Card(navController: NavController, vm: A2ReportVM = hiltViewModel()) {
    // Closing only flips the visibility flag. Nothing here resets the filter state, so the VM
    // keeps the values that were entered.
    BottomCard(fabButtons = { FabButtons() }, onClose = {
        vm.isShowFactorSearchCad.value = false
    }) {


        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center, text = stringResource(R.string.search))
        //display type

        Text(text = "${stringResource(R.string.display_as)}:")

        // Two equal-weight radio buttons choose between per-line details ("detail") and
        // per-product sums ("sum").
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Choosing a display type also resets orderBy to a value from that type's sort group.
            // Without this, switching to "sum" while orderBy is DetailsOldest would show only
            // Grouped buttons with none selected.
            WaveRadioButton(modifier = Modifier
                .weight(1f)
                .padding(start = 5.dp, end = 5.dp),
                selected = vm.displayType.value == "detail",
                title = stringResource(R.string.purchase_sale_details),
                onClick = {
                    vm.displayType.value = "detail"
                    vm.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
                })

            // Mirrors the detail button: "sum" always comes with GroupedTotalAmount, the first
            // option in the grouped sort row.
            WaveRadioButton(modifier = Modifier
                .weight(1f)
                .padding(start = 5.dp, end = 5.dp),
                selected = vm.displayType.value == "sum",
                title = stringResource(R.string.sum_each_product),
                onClick = {
                    vm.displayType.value = "sum"
                    vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalAmount
                })
        }

        //products

        ProductsSelector(products = vm.productSelected,
            navController = navController,
            onProductSelect = {
                vm.products = it
            })

        //contacts

        PersonsSelector(customers = vm.customers,
            enabled = true,
            navController = navController,
            onPersonSelect = { customer, _ ->
                vm.customer = customer
            })

        // visitor

        VisitorSelector(
            customer = vm.selectedVisitor.value,
            allVisitors = vm.allVisitors) {
            // The picked visitor replaces any earlier one. It goes into observable state so the
            // selector recomposes with it.
            vm.selectedVisitor.value = it
        }


        //include having options

        // at least one of the two sources stays checked
        Text(text = "${stringResource(R.string.include)}:", textAlign = TextAlign.Right)
        // The two include checkboxes share the row equally through weight(1f).
        Row(
            modifier = Modifier.padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {


            WaveCheckbox(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.product_entry_exit),
                checked = vm.isContainInOutPrd.value
            ) {
                // Stores the new value first, so the check below sees the updated state.
                vm.isContainInOutPrd.value = it

                // Keeps at least one source checked. For example, with invoices unchecked,
                // unticking entry/exit gives it = false and isContainInvoice = false, so invoices
                // is forced back to true.
                if (!it && !vm.isContainInvoice.value) {
                    vm.isContainInvoice.value = true
                }
            }

            // Invoices checkbox. It follows the same at-least-one rule as the entry/exit box, with
            // the roles swapped.
            WaveCheckbox(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.invoices),
                checked = vm.isContainInvoice.value
            ) {
                vm.isContainInvoice.value = it
                // Mirrors the guard above: unticking invoices while entry/exit is off turns
                // entry/exit back on.
                if (!it && !vm.isContainInOutPrd.value) {
                    vm.isContainInOutPrd.value = true
                }
            }

        }

        // Receives the whole factorSaleBuyType state plus both include flags, which decide which
        // invoice types are offered.
        InvoiceTypeSelector(value = vm.factorSaleBuyType,
            showProductEntryExit = vm.isContainInOutPrd.value,
            showInvoiceBuySale = vm.isContainInvoice.value) {
            // Writes the chosen type back into the VM state that this selector reads.
            vm.factorSaleBuyType.value = it
        }

        // The return-only option is shown only while invoices are included. Hiding it leaves
        // isOnlyReturnProducts unchanged, so an earlier tick stays in the VM.
        AnimatedVisibility(vm.isContainInvoice.value) {
            WaveCheckbox(
                modifier = Modifier.padding(7.dp),
                title = stringResource(R.string.only_returned_products),
                checked = vm.isOnlyReturnProducts.value
            ) {
                // Stores the tick state directly in the VM.
                vm.isOnlyReturnProducts.value = it
            }
        }

        // The proforma option uses the same invoices condition. Its value also stays in the VM
        // while the option is hidden.
        AnimatedVisibility(vm.isContainInvoice.value) {
            WaveCheckbox(
                modifier = Modifier.padding(7.dp),
                title = stringResource(R.string.include_proforma_invoices),
                checked = vm.isContainPreInvoice.value
            ) {
                vm.isContainPreInvoice.value = it
            }
        }

        //date range
        Text(text = "${stringResource(R.string.time_range)}:")


        // Reads both dates from the VM and writes each change back. DefaultDate.Infinite is passed
        // as the default range setting.
        DatePickerFromTo(fromDate = vm.fromDate.value,
            toDate = vm.toDate.value,
            onFromDateChange = {
                vm.fromDate.value = it
            },
            onToDateChange = {
                vm.toDate.value = it
            },
            defaultDates = DefaultDate.Infinite
        )

        //sort by
        Text(text = stringResource(R.string.sorting))
        // The sort choices depend on the display type. The orderBy reset done by the display-type
        // buttons keeps one button in the shown group selected.
        if (vm.displayType.value == "detail") {
            // Three vertical radio buttons for detail mode, each with an icon next to its title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Newest first, marked with a downward arrow.
                WaveRadioButtonVertical(modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsNewest,
                    title = stringResource(R.string.newest_invoice),
                    icon = Icons.Rounded.KeyboardArrowDown,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsNewest
                    })

                // Oldest first, marked with an upward arrow.
                WaveRadioButtonVertical(modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsOldest,
                    title = stringResource(R.string.oldest_invoice),
                    icon = Icons.Rounded.KeyboardArrowUp,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsOldest
                    })

                // Sorts detail lines alphabetically by product name.
                WaveRadioButtonVertical(modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.DetailsProductAlpha,
                    title = stringResource(R.string.product_name),
                    icon = Icons.Rounded.SortByAlpha,
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.DetailsProductAlpha
                    })
            }

        } else {
            // Sort row for "sum" mode, which offers only the two Grouped orderings.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Sorts grouped rows by total amount. This is the value set when "sum" is chosen.
                WaveRadioButton(modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalAmount,
                    title = stringResource(R.string.most_quantity),
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalAmount
                    })

                // Sorts grouped rows by total price, labelled as best selling.
                WaveRadioButton(modifier = Modifier
                    .weight(1f)
                    .padding(start = 5.dp, end = 5.dp),
                    selected = vm.orderBy.value == ReportProductUsed.OrderBy.GroupedTotalPrice,
                    title = stringResource(R.string.best_selling),
                    onClick = {
                        vm.orderBy.value = ReportProductUsed.OrderBy.GroupedTotalPrice
                    })
            }
        }

    }
}

/**
 * Floating action button passed to BottomCard. It starts the search and closes the sheet.
 */
@Composable
internal fun FabButtons(vm: A2ReportVM = hiltViewModel()) {

    // Runs search before hiding the card, so the query uses the filters as they stand when the
    // button is pressed.
    FloatingActionButton(onClick = {
        vm.search()
        vm.isShowFactorSearchCad.value = false
    }) {
        Icon(imageVector = Icons.Default.Search, contentDescription = "")
    }
}
