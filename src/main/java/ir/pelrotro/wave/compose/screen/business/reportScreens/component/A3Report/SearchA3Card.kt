/*
 * Shows a bottom sheet where the user narrows an A3 report by customers, one visitor and a date
 * range, writing each choice straight into A3ReportVM state. The sheet's floating button starts
 * the search and then hides the sheet, while closing the sheet only hides it. FabButtons resolves
 * its own view model through hiltViewModel, so it acts on the same instance as SearchA3Card only
 * when both resolve from the same store owner.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import ir.pelrotro.wave.compose.component.core.PersonSelector
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.screen.business.reportScreens.A3ReportVM

@Composable
fun SearchA3Card(navController: NavController, vm: A3ReportVM = hiltViewModel()) {

    // Closing only clears the visibility flag, so chosen filters stay in the view model for the
    // next opening.
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = {
            vm.isShowInvoiceSearchCad.value = false
        }) {
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            textAlign = TextAlign.Center,
            fontSize = 18.sp
        )
        // The selector's second callback argument is ignored; only the selected list is passed to
        // setCustomer.
        PersonsSelector(customers = vm.customers,
            enabled = true,
            navController = navController) { list, _ -> vm.setCustomer(list) }
        Text(text = "${stringResource(R.string.visitor)}:")
        PersonSelector(customer = vm.visitor.value,
            label = stringResource(R.string.select_visitor),
            navController = navController) { vm.setVisitor(it) }
        Text(text = "${stringResource(R.string.time_range)}:")
        // Both dates live in the view model and each change is written back at once, so the picker
        // shows the new value after recomposition.
        DatePickerFromTo(fromDate = vm.fromDate.value,
            toDate = vm.toDate.value,
            onFromDateChange = { vm.fromDate.value = it },
            onToDateChange = { vm.toDate.value = it },
            defaultDates = DefaultDate.Infinite
        )
    }
}




@Composable
internal fun FabButtons(vm: A3ReportVM = hiltViewModel()) {
    // Search runs before the flag is cleared, so it sees the filters as they are when pressed.
    FloatingActionButton(onClick = {
        vm.search()
        vm.isShowInvoiceSearchCad.value = false
    }) {
        Icon(Icons.Default.Search, contentDescription = null)
    }
}
