/*
 * Draws a row's call and SMS buttons and passes the row's numbers to the screen's dialogs through
 * A5ReportVM. Numbers go into vm.personPhoneNumbersList. The SMS button also sets selectedRow,
 * which BedBesSmsPanelDialog reads together with the list's first number.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.business.BedBesReport
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM

/**
 * Call and SMS buttons of a row, drawn when the person has a number. With two numbers the call
 * asks which through the screen's phone dialog; the SMS opens the screen's SMS panel dialog.
 */
@Composable
fun PhoneNumberCell(modifier: Modifier, report: BedBesReport, vm: A5ReportVM) {
    val context = LocalContext.current
    // tel1 comes before tel2, and null or empty numbers are dropped: tel1 "" and tel2 "0912" give
    // ["0912"], so the call button dials directly.
    val numbers = listOfNotNull(report.tel1, report.tel2).filter { it.isNotEmpty() }
    Row(modifier, Arrangement.Center, Alignment.CenterVertically) {
        // With no number the Row stays empty but still takes its weighted width, so the other
        // columns keep their places.
        if (numbers.isEmpty()) return@Row
        IconButton(onClick = {
            if (numbers.size > 1) {
                // The list is cleared before filling, so it holds only this row's numbers when the
                // phone dialog opens.
                vm.personPhoneNumbersList.clear()
                vm.personPhoneNumbersList.addAll(numbers)
                vm.isShowPhoneNumberDialog.value = true
            } else callPhoneNumber(context, numbers[0])
        }) {
            Icon(Icons.Rounded.Call, "call", Modifier.size(24.dp), tint = MaterialTheme.colorScheme.secondary)
        }
        // selectedRow is set along with the numbers, so the SMS dialog addresses this person and
        // uses this row's first number.
        IconButton(onClick = {
            vm.personPhoneNumbersList.clear()
            vm.personPhoneNumbersList.addAll(numbers)
            vm.selectedRow.value = report
            vm.isShowSmsPanelDialog.value = true
        }) {
            Icon(Icons.Rounded.Sms, "sms", Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
        }
    }
}
