/*
 * Lets the user set the A1 statement's filters in a bottom card and start the search. Each control
 * reads its value from A1ReportVM state and writes each change straight back, so the sheet keeps
 * no state of its own. Both composables resolve A1ReportVM through hiltViewModel() from the
 * current ViewModel store owner, so within one destination the sheet and its search button share
 * the same filters. The button checks that a person is chosen, then calls vm.search and hides the
 * card by clearing showSearchCard.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import ir.pelrotro.wave.compose.component.core.InvoiceType
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.component.core.SegmentButton
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM

/** The statement's filters: persons, invoice titles or items, opening balance, cheque dates, dates. */
@Composable
fun A1ReportSearchSheet(navController: NavController, vm: A1ReportVM = hiltViewModel()) {
    // Closing the card only clears showSearchCard; the chosen filters stay in the view model for
    // the next time it opens.
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = { vm.showSearchCard.value = false }) {
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            textAlign = TextAlign.Center,
            fontSize = 18.sp
        )
        // The selector hands back the chosen list and a second value that is ignored here;
        // vm.setCustomer takes the list, and the button below checks customerID to see whether a
        // person is set.
        PersonsSelector(customers = vm.customers,
            enabled = true,
            navController = navController) { list, _ -> vm.setCustomer(list) }
        // isTitlesRprt picks between the titles form and the items form of the statement; the
        // detail, Excel and print dialogs read the same flag.
        InvoiceType(titleType = vm.isTitlesRprt) { vm.isTitlesRprt.value = it }
        WaveCheckbox(
            modifier = Modifier.padding(3.dp),
            title = stringResource(R.string.calc_pre_remaining),
            checked = vm.calcPreRemaining.value,
        ) { vm.calcPreRemaining.value = it }
        Text(text = "${stringResource(R.string.cheques_date_by)}:")
        // Index 0 is the due date and index 1 the registration date, stored as a Boolean: true
        // shows as index 1, and tapping index 1 stores true.
        SegmentButton(
            values = listOf(stringResource(R.string.due_date), stringResource(R.string.registration_date)),
            selectedIndex = if (vm.chequeCalcCreatedDateMode.value) 1 else 0,
        ) { vm.chequeCalcCreatedDateMode.value = it == 1 }
        Text(text = "${stringResource(R.string.time_range)}:")
        // Both dates are written back to the view model on change; DefaultDate.Infinite is given
        // as the picker's default range.
        DatePickerFromTo(fromDate = vm.fromDate.value,
            toDate = vm.toDate.value,
            onFromDateChange = { vm.fromDate.value = it },
            onToDateChange = { vm.toDate.value = it },
            defaultDates = DefaultDate.Infinite
        )
    }
}

@Composable
internal fun FabButtons(vm: A1ReportVM = hiltViewModel()) {
    // The context is read during composition because LocalContext cannot be read inside the click
    // lambda, which needs it for the toast and for vm.search.
    val context = LocalContext.current
    // The statement needs a person; the search runs on the filters chosen in the sheet.
    FloatingActionButton(onClick = {
        if (vm.customerID.isEmpty()) {
            // With no person chosen the search is not started and the card stays open.
            Toast.makeText(context, R.string.no_person_selected, Toast.LENGTH_LONG).show()
        } else {
            // The search starts before the card is hidden, so the results screen behind the card
            // gets the filters as they stood when the button was pressed.
            vm.search(context)
            vm.showSearchCard.value = false
        }
    }) {
        Icon(Icons.Rounded.Search, stringResource(R.string.search))
    }
}
