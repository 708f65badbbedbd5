/*
 * Lists the debtors and creditors from A5ReportVM as a lazy table: a header, one row per person
 * and a footer with the overall sum. Tapping a row stores it in selectedRow and navigates, to the
 * person's invoices when the setting bedbesListToFactor is on or to the person's statement
 * otherwise. Each row's phone column is drawn by PhoneNumberCell, which shares the same view
 * model. Column weights are kept in step between HeaderRow and the rows.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * The debtors and creditors found, each balance without its sign and marked "بد" (owes) or "بس"
 * (is owed), and the sum. A row opens the person's account statement, or the person's invoices
 * when the setting bedbesListToFactor is on.
 */
@Composable
fun A5List(paddingValues: PaddingValues, vm: A5ReportVM, navController: NavController) {
    // The setting is read once per composition and decides the route for every row tapped.
    val toInvoices = Setting(LocalContext.current).bedbesListToFactor
    LazyColumn(Modifier.fillMaxSize().padding(paddingValues)) {
        item { HeaderRow() }
        // Rows alternate backgrounds by index parity: even rows use onPrimary and odd rows a faint
        // secondaryContainer.
        itemsIndexed(vm.resultList) { index, row ->
            Row(
                Modifier
                    .background(if (index % 2 == 0) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.secondaryContainer.copy(0.2f))
                    .fillMaxWidth()
                    .heightIn(min = 40.dp)
                    .clickable {
                        // selectedRow is set before navigating, so it still holds the tapped row
                        // after navigation.
                        vm.selectedRow.value = row
                        // sell is 1 when sumAll is zero or positive and 0 when negative: sumAll
                        // -200 opens the invoice list with sell=0.
                        navController.navigate(
                            if (toInvoices) "invoiceList?customer=${row.customerId}&sell=${if (row.sumAll >= 0) 1 else 0}"
                            else "A1Report?customer=${row.customerId}"
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TableCell(text = "${index + 1}", modifier = Modifier.weight(.5f))
                // showName is preferred, then customerName, then an empty string.
                TableCell(text = row.showName ?: row.customerName ?: "", modifier = Modifier.weight(1.5f))
                // Zero counts as "بد". A balance of -1500 shows Extra.seRaghmBandi(1500) followed
                // by " بس".
                TableCell(
                    text = Extra.seRaghmBandi(abs(row.sumAll)) + if (row.sumAll >= 0) " بد" else " بس",
                    modifier = Modifier.weight(1f),
                )
                PhoneNumberCell(Modifier.weight(1f), row, vm)
            }
        }
        item {
            Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .3f))) {
                TableCell(text = "جمع", modifier = Modifier.weight(2f))
                // The sum keeps its sign and gets no "بد"/"بس" mark. It is a Double rounded with
                // roundToLong, where ties go toward positive infinity: -1234.5 shows as -1234.
                TableCell(text = Extra.seRaghmBandi(vm.sumAll.doubleValue.roundToLong()), modifier = Modifier.weight(2f))
            }
        }
    }
}

@Composable
private fun HeaderRow() {
    Row(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primary.copy(alpha = .4f))) {
        // The weights .5, 1.5, 1 and 1 add up to 4, the same total as the footer's 2 + 2.
        listOf("ردیف" to .5f, "طرف حساب" to 1.5f, "مبلغ" to 1f, "شماره تماس" to 1f)
            .forEach { (title, weight) -> TableCell(text = title, modifier = Modifier.weight(weight)) }
    }
}
