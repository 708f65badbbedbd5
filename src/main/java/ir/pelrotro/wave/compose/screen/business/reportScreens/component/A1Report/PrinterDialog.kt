/*
 * Prints the A1 statement from the printer dialog. MoeenPrinterDialog builds the statement's HTML
 * from the view model when the user confirms, then hands it to printReport with a job name.
 * printReport either sends the HTML to Extra.NormalPrinter or starts ShareReportActivity with a
 * printer package name and the HTML. statementHtml turns the rows, persons, dates and totals into
 * one right-to-left table. Its optional columns appear only when isDesc or withDesc is set.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM

/**
 * Prints the statement: as a PDF page through the system's print service, or handed as HTML to
 * ShareReportActivity with the mobile printer app of the chosen type.
 */
@Composable
fun MoeenPrinterDialog(vm: A1ReportVM = hiltViewModel()) {
    val context = LocalContext.current
    // The HTML is built at confirm time, so it reflects the rows and filters then. The job name
    // joins the persons with ", " and uses the raw from and to values, not the Persian dates used
    // in the page.
    PrinterDialog(
        onCloseClick = { vm.showPrinterCard.value = false },
        onConfirmClick = { type, withDesc, withAddress ->
            printReport(
                context, type, statementHtml(context, vm, withDesc, withAddress),
                "گزارش معین_${vm.customers.joinToString { it?.showName ?: "" }}_${vm.fromDate.value}---${vm.toDate.value}"
            )
            vm.showPrinterCard.value = false
        },
    )
}

/** A report's HTML as a PDF page through the system's print service, or to the chosen mobile printer's app. */
internal fun printReport(context: Context, type: PrinterType?, html: String, jobName: String) {
    // Only PDF takes the system print route; every other type, including null, goes to
    // ShareReportActivity.
    if (type == PrinterType.PDF) {
        // The HTML and the job name are passed through unchanged.
        Extra.NormalPrinter(html, context, jobName, false)
    } else {
        // The when has an else branch, so null and any type not listed map to the last package
        // name.
        val printerName = when (type) {
            PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
            PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
            PrinterType.UROVO -> "ir.waveacc.urovosdk"
            else -> "ir.pelrotro.rongtaprinterwave"
        }
        // ShareReportActivity receives the package name under "prntName" and the HTML under
        // "factorHtml".
        context.startActivity(
            Intent(context, ShareReportActivity::class.java)
                .putExtra("prntName", printerName)
                .putExtra("factorHtml", html)
        )
    }
}

/** The statement as an HTML page: shop, persons and dates, one table row per row, and the totals. */
private fun statementHtml(context: Context, vm: A1ReportVM, withDesc: Boolean, withAddress: Boolean): String {
    val setting = Setting(context)
    // In the items form (isDesc true) a price column is added. The local row helper drops null
    // cells, so a column passed as null is left out, e.g. row("td", "1", null, "x") gives
    // <tr><td>1</td><td>x</td></tr>.
    val isDesc = !vm.isTitlesRprt.value
    fun row(tag: String, vararg cells: String?) =
        "<tr>" + cells.filterNotNull().joinToString("") { "<$tag>$it</$tag>" } + "</tr>"
    val rows = vm.itemsList.mapIndexed { i, r ->
        val title = r.getTitle(isDesc, setting).let {
            // A row whose mustCalc is false under the current cheque calculation type keeps its
            // place but its title is struck through with <s>.
            if (r.mustCalc(setting.chequesCalculateType)) it else "<s>$it</s>"
        }
        // A negative bedehi shows as 0 in the debit column and as its positive value in the credit
        // column, in place of bestandan: bedehi -500 gives debit 0 and credit 500. A null
        // unitPrice prints as an empty string.
        row(
            "td", "${i + 1}", r.date, title, if (isDesc) Extra.seRaghmBandi(r.unitPrice ?: "") else null,
            Extra.seRaghmBandi(r.bedehi.coerceAtLeast(0)),
            Extra.seRaghmBandi(if (r.bedehi < 0) -r.bedehi else r.bestandan),
            Extra.seRaghmBandi(r.mandah), if (withDesc) r.getDesc(isDesc, setting) else null
        )
    }.joinToString("")
    // When sumAll is null, each total below prints as 0.
    val sum = vm.sumAll.value
    // Each person goes on its own line. With withAddress, the non-blank address and phone fields
    // follow, joined by " - " after a leading space: name N with adrs1 "A" and tel1 "T" gives "N A
    // - T".
    val persons = vm.customers.joinToString("<br>") { c ->
        (c?.showName ?: "") + if (withAddress) listOfNotNull(c?.adrs1, c?.adrs2, c?.tel1, c?.tel2)
            .filter { it.isNotBlank() }.joinToString(" - ", " ") else ""
    }
    // Each date is converted with Extra.Milady2Persian; a null date leaves its side of the range
    // empty.
    val dates = "${vm.fromDate.value?.let { Extra.Milady2Persian(it) } ?: ""} - ${vm.toDate.value?.let { Extra.Milady2Persian(it) } ?: ""}"
    // The header and totals rows pass null under the same conditions as the body rows (isDesc for
    // price, withDesc for description), so all three rows have the same column count.
    return "<html dir=\"rtl\"><body><h3>${setting.shopName}</h3><p>$persons<br>$dates<br>${setting.moneyUnitText}</p>" +
        "<table border=\"1\">" +
        row("th", "", "تاریخ", "عنوان", if (isDesc) "فی" else null, "بدهکار", "بستانکار", "مانده", if (withDesc) "توضیحات" else null) +
        rows +
        row(
            "th", "", "", "جمع", if (isDesc) "" else null, Extra.seRaghmBandi(sum?.sumBed ?: 0),
            Extra.seRaghmBandi(sum?.sumBes ?: 0), Extra.seRaghmBandi(sum?.left ?: 0), if (withDesc) "" else null
        ) +
        "</table></body></html>"
}
