package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A5Report

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.dialog.PanelSmsType
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectSMSPanel
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report.printReport
import ir.pelrotro.wave.compose.screen.business.reportScreens.A5ReportVM
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Prints the debtors and creditors: a PDF page through the system's print service, or the same
 * table handed to the chosen mobile printer's app through ShareReportActivity.
 */
@Composable
fun BedBesPrintDialog(vm: A5ReportVM) {
    val context = LocalContext.current
    PrinterDialog(
        onCloseClick = { vm.isShowPrinterCard.value = false },
        onConfirmClick = { type, _, _ ->
            printReport(context, type, bedBesHtml(context, vm), "بدهکاران و بستانکاران")
            vm.isShowPrinterCard.value = false
        },
        isShowDescInInvoice = false,
    )
}

/** The shop, the date and the list as an HTML table, the sum in the last row. */
private fun bedBesHtml(context: Context, vm: A5ReportVM): String {
    val setting = Setting(context)
    val rows = vm.resultList.withIndex().joinToString("") { (i, it) ->
        "<tr><td>${i + 1}</td><td>${it.showName ?: it.customerName ?: ""}</td>" +
            "<td>${listOfNotNull(it.tel1, it.tel2).filter { t -> t.isNotEmpty() }.joinToString("<br>")}</td>" +
            "<td>${Extra.seRaghmBandi(abs(it.sumAll))}${if (it.sumAll >= 0) " بد" else " بس"}</td></tr>"
    }
    return "<html dir=\"rtl\"><body><h3>${setting.shopName}</h3><p>${Extra.Milady2Persian(true, true)}<br>" +
        "بدهکاران/بستانکاران - واحد قیمتها ${setting.moneyUnitText}</p><table border=\"1\">" +
        "<tr><th>ردیف</th><th>طرف حساب</th><th>شماره تماس</th><th>مبلغ</th></tr>$rows" +
        "<tr><td></td><td>جمع</td><td></td><td>${Extra.seRaghmBandi(vm.sumAll.doubleValue.roundToLong())}</td></tr>" +
        "</table></body></html>"
}

/**
 * Sends the selected person a message of their balance: through the online SMS panel (the support
 * page of the SMS panel with the text and the first number), or as text to an app the user picks,
 * with the card set for the debtors/creditors report (Setting.cardAccountReportsID) after the shop.
 */
@Composable
fun BedBesSmsPanelDialog(vm: A5ReportVM) {
    val context = LocalContext.current
    WaveSelectSMSPanel(
        onDismissRequest = { vm.isShowSmsPanelDialog.value = false },
        onSMSTypeSelected = { type ->
            val setting = Setting(context)
            val row = vm.selectedRow.value
            val number = vm.personPhoneNumbersList.firstOrNull()
            if (type == PanelSmsType.ADS_SMS_PANEL) {
                val intent = Intent(context, WebViewActivity::class.java)
                    .putExtra("webadrs", URLS.SUPPORT_KAVENEGAR)
                    .putExtra("smsBody", "جناب " + row?.showName)
                if (!number.isNullOrEmpty()) intent.putExtra("smsNumber", number)
                context.startActivity(intent)
            } else {
                val sumAll = row?.sumAll ?: 0L
                val card = if (setting.cardAccountReportsID >= 4)
                    vm.allCards.lastOrNull { it.id.toInt() == setting.cardAccountID }?.let { "${it.name} ${it.card_number}" } ?: ""
                else ""
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                if (!number.isNullOrEmpty()) intent.putExtra("address", number)
                intent.putExtra(Intent.EXTRA_SUBJECT, "")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "جناب ${row?.customerName ?: row?.showName}، مبلغ ${if (sumAll > 0) "بدهی" else "بستانکاری"} شما " +
                        "${Extra.seRaghmBandi(abs(sumAll))} ${setting.moneyUnitText} می باشد." + setting.shopName + " $card"
                )
                context.startActivity(Intent.createChooser(intent, "اشتراک گذاری"))
            }
            vm.isShowSmsPanelDialog.value = false
        },
    )
}
