package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.ReportProductUsed
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Totals row. Cells 3, 4 and 6 appear under the same "detail" check as in Item, so each total sits
 * under its own column.
 */
@Composable
private fun Footer(vm: BuyAndSellReportVM) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.3f))
            .fillMaxWidth()
    ) {
        //cell 1
        TableCell(
            text = "",
            modifier = Modifier.weight(0.5f)
        )

        //cell 2
        TableCell(
            text = "",
            modifier = Modifier.weight(2f)
        )
        // In "detail" mode the label goes in cell 4, just left of the amount total.
        if (vm.displayType.value == "detail") {
            //cell 3
            TableCell(
                text = "",
                modifier = Modifier.weight(2f)
            )

            //cell 4
            TableCell(
                text = "جمع",
                modifier = Modifier.weight(2f)
            )
        }

        //cell 5
        TableCell(
            text = Extra.seRaghmBandi(vm.df.format(vm.totalAmountSum.doubleValue)),
            modifier = Modifier.weight(2f)
        )

        // Blank cell keeps the price total under the price column and not under the fee column.
        if (vm.displayType.value == "detail") {
            //cell 6

            TableCell(
                text = "",
                modifier = Modifier.weight(2f)
            )

        }

        //cell 7
        TableCell(
            text = Extra.seRaghmBandi(vm.totalPriceSum.longValue),
            modifier = Modifier.weight(2f)
        )
    }


}

@Composable
private fun Item(
    controller: NavController,
    i: ReportProductUsed,
    index: Int,
    vm: BuyAndSellReportVM
) {
    // English symbols keep the digits and separators ASCII whatever the device locale, before
    // seRaghmBandi formats them.
    val df = DecimalFormat(
        KEYS.Decimal_3,
        DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    )

    // An amount that does not parse counts as 0, so it gets the non-negative colour.
    val context = LocalContext.current
    //set color for +,-(amount)
    val backgroundColor = when {
        (i.amount.toDoubleOrNull() ?: 0.0) >= 0.0 -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.2f)
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .clickable {
                //is productUsed from invoice use to goto editInvoice
                i.factorID?.let {
                    // Only rows with a factorID are clickable targets. The invoice opens
                    // read-only.
                    controller.navigate("editInvoice?invoiceId=${it.toInt()}&viewMode=true")
                }

            }

    ) {
        //cell 1
        TableCell(
            text = (index + 1).toString(),
            modifier = Modifier.weight(.7f)
        )

        //cell 2
        TableCell(
            text = if (i.productID == -1L) "محصول تعریف نشده" else i.title ?: i.name
            ?: "",
            modifier = Modifier.weight(2f)
        )
        // Date and detail title appear only in "detail" mode.
        if (vm.displayType.value == "detail") {
            //cell 3
            TableCell(
                text = i.datePersian,
                modifier = Modifier.weight(2f)
            )

            //cell 4
            TableCell(
                text = i.titleDetail,
                modifier = Modifier.weight(2f)
            )
        }

        //cell 5
        TableCell(
            text = if (vm.displayType.value == "detail")
                Extra.seRaghmBandi(i.amount, true) + " ${if (i.unit == null) "" else " " + i.unit + " "}${if (i.callInInventory != 0) "" else "*"}${if (i.calcSecUnit() == "") "" else " (" + i.calcSecUnit() + ") "}"
            else
                Extra.seRaghmBandi(df.format(i.totalAmount), true) + " " + (if (i.unit == null) "" else " " + i.unit + " ") + (if (i.callInInventory != 0) "" else "*") + (if (i.calcSecUnit() == "") "" else " (" + i.calcSecUnit() + ") "),
            modifier = Modifier.weight(2f)
        )


        // Fee appears only in "detail" mode, matching the blank footer cell.
        if (vm.displayType.value == "detail") {
            //cell 6
            TableCell(
                text = Extra.seRaghmBandi(i.fee),
                modifier = Modifier.weight(2f)
            )
        }
        // Only "sum" mode shows the summed totalPrice. Any other displayType shows the row's
        // price.
        if (vm.displayType.value == "sum") {
            //cell 7
            TableCell(
                text = Extra.seRaghmBandi(i.totalPrice),
                modifier = Modifier.weight(2f)
            )
        } else {
            //cell 7
            TableCell(
                text = Extra.seRaghmBandi(i.price),
                modifier = Modifier.weight(2f)
            )
        }

    }
    //end of row

    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.primary
    )
}

/**
 * Rows of the report list. Header and Footer are singletons, and Item's index is shown as index +
 * 1.
 */
sealed class BuyAndSellReportItem() {
    object Header : BuyAndSellReportItem()
    data class Item(
        val item: ReportProductUsed,
        val index: Int,
    ) : BuyAndSellReportItem()

    object Footer : BuyAndSellReportItem()
}
