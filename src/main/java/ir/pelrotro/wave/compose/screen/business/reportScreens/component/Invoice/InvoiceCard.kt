/*
 * Builds the invoice report's search form inside a BottomCard. It binds each input to state held
 * on InvoiceReportVM: invoice number, customer, visitor, sale or buy type, status, a proforma
 * checkbox and a date range. The composable keeps no local state, so each recomposition redraws
 * from the view model's values. The search button and the close action both clear
 * isShowFactorSearchCad, and only the search button first calls vm.search().
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.Invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.InvoiceSaleBuy
import ir.pelrotro.wave.compose.component.core.InvoiceStatus
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.screen.business.reportScreens.InvoiceReportVM

/**
 * By default vm comes from hiltViewModel(). A caller that passes its own InvoiceReportVM shares
 * that instance's field values with this form.
 */
@Composable
fun SearchInvoiceCard(
    navController: NavController,
    vm: InvoiceReportVM= hiltViewModel(),) {

    BottomCard(
        fabButtons = {
            FloatingActionButton(onClick = {
                vm.search()
                vm.isShowFactorSearchCad.value=false
            }) {
                Icon(painter = painterResource(R.drawable.ic_search), contentDescription = null)
            }
        },
        onClose = {
            vm.isShowFactorSearchCad.value=false
        }
    ) {

        // KeyboardType.Number only picks the on-screen keyboard. The text stored in
        // factorNumberText is not filtered here.
        WaveTextField(
            value = vm.factorNumberText.value ,
            onValueChange = { vm.factorNumberText.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(R.string.number_invoice),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )

        PersonsSelector(
            customers = vm.customers,
            navController = navController,
            onPersonSelect = { customer, _ ->
                vm.setCustomer(customer)
            }
        )

        VisitorSelector(customer = vm.selectedVisitor.value,
            allVisitors = vm.allVisitors,
            onChange = {
                vm.selectedVisitor.value = it
            })

        // This receives the state object itself rather than its value, alongside a listener that
        // writes the new value back.
        InvoiceSaleBuy(
            value = vm.invoiceSaleBuyTypeSelector,
            changeListenser = { vm.invoiceSaleBuyTypeSelector.value = it })

        // Only the status list is passed here, with no change callback.
        InvoiceStatus(value = vm.factorStatusList)

        WaveCard {

            WaveCheckbox(
                modifier = Modifier.padding(12.dp),
                title = stringResource(R.string.paid_invoices_including_proformas),
                checked = vm.isContainPreFactor.value,
                onCheckedChange = { vm.isContainPreFactor.value = it }
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The colon is appended to the localized label at runtime.
            Text(text = stringResource(R.string.time_range)+":")
            DatePickerFromTo(
                fromDate = vm.fromDate.value ,
                toDate = vm.toDate.value,
                onFromDateChange = { vm.fromDate.value = it },
                onToDateChange = { vm.toDate.value = it },
                defaultDates = DefaultDate.Infinite
            )
        }
    }
}
