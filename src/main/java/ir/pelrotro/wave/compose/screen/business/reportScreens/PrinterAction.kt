/*
 * Sends the buy-and-sell report to a printer chosen by PrinterType. PDF output goes through
 * Extra.NormalPrinter, and every other type is handed to ShareReportActivity. In both cases the
 * HTML comes from getHtmlNormalPrint, and the printer card is closed at the end. The
 * isNormalPrinter and isShowDesc arguments are not read.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.content.Intent
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType

internal class PrinterAction(private val context: Context,private val screenVm: BuyAndSellReportVM) : (PrinterType?, Boolean, Boolean) -> Unit {
    override operator fun invoke(type: PrinterType?, isNormalPrinter: Boolean, isShowDesc: Boolean) {
        // In the PDF branch the HTML is built with the flag set to false. The output name joins
        // customer names with ", ", and a null name appears as "null". For example, customers A
        // and B with dates F and T give the prefix followed by "A, B_F---T".
        if (type == ir.pelrotro.wave.compose.component.core.dialog.PrinterType.PDF) {
            val html = getHtmlNormalPrint(context, false,screenVm)
            Extra.NormalPrinter(html, context, "گزارش خریدو فروش_" + screenVm.customers
                .map { it?.name }
                .joinToString() + "_" + screenVm.fromDate.value + "---" + screenVm.toDate.value, false)
        } else {
            // Package name of the printer app that receives the report
            val prntName = when (type) {
                // Each listed type selects its own package. Any other type, including a null type,
                // falls into the else branch.
                PrinterType.WIFI_MOBILE_PRINTERS -> {
                    "ir.waveacc.gprinter"
                }
                PrinterType.UROVO -> {
                    "ir.waveacc.urovosdk"
                }
                PrinterType.BIXOLON -> {
                    "ir.pelrotro.bixolonprinterwave"
                }
                else -> {
                    "ir.pelrotro.rongtaprinterwave"
                }
            }
            // The intent carries the package under "prntName" and the HTML, built with the flag
            // set to true, under "factorHtml". Both key names must match what ShareReportActivity
            // reads.
            val intent = Intent(context, ShareReportActivity::class.java)
            intent.putExtra("prntName", prntName)
            val html = getHtmlNormalPrint(context, true,screenVm)
            intent.putExtra("factorHtml", html)
            context.startActivity(intent)
        }

        // This runs after either branch, so the printer card always closes once printing has been
        // dispatched.
        screenVm.showPrinterCard.value = false
    }
}
