package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
private fun Header(vm: BuyAndSellReportVM) {
    Row(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.primary.copy(alpha = .4f))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {

        TableCell(text = "", modifier = Modifier.weight(.7f))
        TableCell(text = "محصول", modifier = Modifier.weight(2f))
        // date and title columns only exist in the detailed view
        if (vm.displayType.value == "detail") {
            TableCell(text = "تاریخ", modifier = Modifier.weight(2f))
            TableCell(text = "عنوان", modifier = Modifier.weight(2f))
        }
        TableCell(text = "مقدار", modifier = Modifier.weight(2f))
        if (vm.displayType.value == "detail")
            TableCell(text = "فی", modifier = Modifier.weight(2f))

        TableCell(text = "مبلغ", modifier = Modifier.weight(2f))
    }
    Divider(
        modifier = Modifier.fillMaxWidth(), thickness = 2.dp, color = MaterialTheme.colorScheme.primary
    )

}


@Throws(Exception::class)
private fun getHtmlNormalPrint(
    context: Context, isFishPrint: Boolean, pVM: BuyAndSellReportVM
): String {
    var html = ""
    val separator =
        DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    // English symbols keep the decimal separator independent of the device locale.
    val formatter = DecimalFormat(KEYS.Decimal_3, separator)
    for ((index, it) in pVM.resultList.withIndex()) {
        val price =
            if (pVM.displayType.value == "detail")
                Extra.seRaghmBandi(it.price)
            else
                Extra.seRaghmBandi(it.totalPrice)
        val fee = Extra.seRaghmBandi(it.fee)
        val amount = Extra.seRaghmBandi(
            if (pVM.displayType.value == "detail")
                Extra.AsharDasti(it.amount)
            else
                formatter.format(it.totalAmount),

            )
        val unit = it.unit ?: ""
        // A star marks items whose callInInventory is not 1.
        val starUnit = if (it.callInInventory == 1) "" else "*"
        val secAmount = if (it.calcSecUnit().isNotBlank()) " (${it.calcSecUnit()})" else ""

        val desc = it.titleDetail
        val date = it.datePersian

        // Product id -1 gets a fixed label; otherwise title, then name, then empty.
        val title = if (it.productID == -1L) "محصول تعریف نشده" else (it.title ?: it.name ?: "")
        // Cells are written from price to row number, the reverse of the on-screen Header order;
        // the last cell is the 1-based row number.
        html += """
            <tr class="rows" align="center">
                <td  id="priceCol" class="rows" >${price}</td>
                <td  id="feeCol" class="rows" >${fee}</td>
                <td  id="amountCol" class="rows" >${amount}$unit$starUnit$secAmount</td>
                <td id="titleCol" class="rows" >$desc</td>
                <td id="date" class="rows">$date</td>
                <td class="rows">${title}</td>
                <td class="rows">${index + 1}</td>
                </tr>
        """.trimIndent()
    }
    // The total row always uses totalPriceSum and leaves fee blank, whatever the display mode.
    html += """
        <tr class="rows" align="center">
                    <td  id="priceCol" class="rows" >${Extra.seRaghmBandi(pVM.totalPriceSum.longValue)}</td>
                    <td  id="feeCol" class="rows" ></td>
                    <td  id="amountCol" class="rows" >${Extra.seRaghmBandi(formatter.format(pVM.totalAmountSum.doubleValue))}</td>
                    <td id="titleCol" class="rows" >جمع</td>
                    <td id="date" class="rows"></td>
                    <td class="rows"></td>
                    <td class="rows"></td>
                    </tr>
    """.trimIndent()

    try {
        // Failures creating the directory are ignored and do not stop the print.
        java.io.File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}").mkdirs()
    } catch (_: Exception) {
    }

    val selectedVisitorStr =
        pVM.selectedVisitor.value?.showName?.let { " (ویزیتور:$it) " } ?: ""

    var html2 = Extra.readFromAssets(context, "prdused_lst_temp.html")

    val pr = Setting(context)
    var cardStr = ""
    if (pr.cardAccountReportsID != -1) {
        // Values of 4 or more are shifted down by 4, so 5 and 1 are treated alike; a card line is
        // added only when the shifted value is 2 or more and a card is selected.
        val reportCardAccountID =
            if (pr.cardAccountReportsID >= 4) pr.cardAccountReportsID - 4 else pr.cardAccountReportsID
        if (reportCardAccountID >= 2 && pr.cardAccountID != -1) {
            for (c in pVM.allCards) {
                // If several cards share the id, the last match wins.
                if (c.id.toInt() == pr.cardAccountID)
                    cardStr = "${c.name} ${c.card_number}"
            }
        }
    }


    // Rows are inserted before the id replacements below, so hiding titleCol, date and feeCol
    // outside "detail" mode applies to the generated rows and the total row as well as to the
    // template's own cells.
    html2 = html2.replace("**factorImage**", Extra.convertToBase64Logo(context))
        .replace("**shopName**", pr.shopName)
        .replace("**factorRows**", html.toString()).replace(
            "**factorBothDesc**",
            "ریزگزارش ${if (pVM.productSelected.isEmpty()) " همه محصولات " else pVM.productSelected.map { it?.name }.joinToString()}-${if (pVM.customers.isEmpty()) "همه طرف حساب ها" else pVM.customers.map { it?.showName }.joinToString()} " + "تنظیم گزارش: " + Extra.Milady2Persian(
                true, true
            ) + " - " + selectedVisitorStr + "<br>" + cardStr
        ).replace(
            "id=\"titleCol\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""
        ).replace(
            "id=\"date\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""
        ).replace(
            "id=\"feeCol\"",
            if (pVM.displayType.value == "detail") "" else "style=\"display:none\""

        ).replace("**BORDERSIZE**", "1px")

    // Receipt printing uses its own font size and a larger logo (40% rather than 15%).
    val fontsize = if (isFishPrint) pr.fishPrintSize else pr.printSize

    html = html2.replace("**FontSize**", "${fontsize}px")
        .replace("**marginSize**", "${pr.printMargin}px")
        .replace("**ImgSize**", if (isFishPrint) "40%" else "15%")

    return html;
}
