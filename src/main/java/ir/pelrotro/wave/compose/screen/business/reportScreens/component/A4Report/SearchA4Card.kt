/*
 * Shows a search bottom card for the A4 report, with a person selector and a date range picker.
 * Each control writes its choice straight into the shared A4ReportVM, so the filters apply as they
 * change, with no confirm step. The card stays visible only while the view model's
 * isShowSearchCard flag is true.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import ir.pelrotro.wave.compose.component.core.PersonsSelector
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM

@Suppress("ktlint:standard:function-naming")
@Composable
fun SearchA4Card(
    navController: NavController,
    vm: A4ReportVM = hiltViewModel(),
) {
    // The empty fabButtons gives the card no action buttons, and closing only clears the
    // visibility flag without resetting the chosen filters.
    BottomCard(
        fabButtons = {},
        onClose = { vm.isShowSearchCard.value = false },
    ) {
        Text(
            text = stringResource(id = R.string.search),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Only the first callback argument is kept, as vm.customer; the second is ignored.
            PersonsSelector(
                customers = vm.customers,
                navController = navController,
                onPersonSelect = { customer, _ -> vm.customer = customer },
            )
            Text("${stringResource(id = R.string.time_range)}:")
            // The picker reads its dates from the view model and writes each change back, so the
            // view model holds the only copy of the range.
            DatePickerFromTo(
                vm.fromDate.value,
                vm.toDate.value,
                onFromDateChange = { date -> vm.fromDate.value = date },
                onToDateChange = { date -> vm.toDate.value = date },
                defaultDates = DefaultDate.Infinite,
            )
        }
    }
}
