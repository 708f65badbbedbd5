/*
 * Lets the user pick a printer type and the customer columns to export, then renders the filtered
 * customer list as an HTML report and sends it to a printer path. PrintCustomersDialog writes its
 * choices straight into AllCustomersScreenVM as selectedPrinter and the exportItems keys. Its
 * confirm button calls printCustomers, which reads those same fields and builds the HTML through
 * generateHtmlCodeCustomerList. PDF goes directly to Extra.NormalPrinter, while other types start
 * ShareReportActivity with the HTML and a printer package name as extras. The dialog closes by
 * setting isShowExportPdfDialog to false, both on dismiss and after printing.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM
import ir.pelrotro.wave.compose.util.htmlText

/**
 * Check icon whose content description is a fixed literal rather than a string resource.
 */
@Composable
internal fun CheckIcon(){
    Icon(
        imageVector = Icons.Rounded.Check,
        contentDescription = "تایید"
    )
}

/**
 * Radio buttons set selectedPrinter and checkboxes add or remove column keys in exportItems.
 * Nothing is printed until the confirm icon is tapped.
 */
@Composable
fun PrintCustomersDialog(vm: AllCustomersScreenVM = hiltViewModel()) {
    val context = LocalContext.current

    AlertDialog(
        title = {
            Text(text = stringResource(id = R.string.please_make_vour_choice))
        },
        icon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_print),
                contentDescription = "export to pdf dialog Icon"
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each radio button compares against the single selectedPrinter value, so exactly
                // one appears selected. The choice lives in the view model rather than in the
                // dialog.
                WaveRadioButton(
                    title = stringResource(id = R.string.pdf_normal_printers),
                    selected = vm.selectedPrinter.value == PrinterType.PDF,
                    onClick = { vm.selectedPrinter.value = PrinterType.PDF }
                )

                WaveRadioButton(
                    title = stringResource(id = R.string.all_bluetooth_printers),
                    selected = vm.selectedPrinter.value == PrinterType.All_MOBILE_PRINTERS,
                    onClick = { vm.selectedPrinter.value = PrinterType.All_MOBILE_PRINTERS }
                )

                WaveRadioButton(
                    title = stringResource(id = R.string.bixolon_printers),
                    selected = vm.selectedPrinter.value == PrinterType.BIXOLON,
                    onClick = { vm.selectedPrinter.value = PrinterType.BIXOLON }
                )

                WaveRadioButton(
                    title = stringResource(id = R.string.urovo_printers),
                    selected = vm.selectedPrinter.value == PrinterType.UROVO,
                    onClick = { vm.selectedPrinter.value = PrinterType.UROVO }
                )

                WaveRadioButton(
                    title = stringResource(id = R.string.wifi_interface),
                    selected = vm.selectedPrinter.value == PrinterType.WIFI_MOBILE_PRINTERS,
                    onClick = { vm.selectedPrinter.value = PrinterType.WIFI_MOBILE_PRINTERS }
                )

                // The checkbox keys below must match the strings that generateHtmlCodeCustomerList
                // looks up with contains. A key that differs on either side leaves its column
                // hidden in every report.
                HorizontalDivider()

                WaveRtlCheckbox(
                    title = stringResource(id = R.string.person_name),
                    checked = vm.exportItems.contains("customer_name"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("customer_name")
                        else vm.exportItems.remove("customer_name")
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                WaveRtlCheckbox(
                    title = stringResource(id = R.string.person_code),
                    checked = vm.exportItems.contains("customer_code"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("customer_code")
                        else vm.exportItems.remove("customer_code")
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                WaveRtlCheckbox(
                    title = stringResource(id = R.string.father_name),
                    checked = vm.exportItems.contains("father_name"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("father_name")
                        else vm.exportItems.remove("father_name")
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                WaveRtlCheckbox(
                    title = stringResource(id = R.string.phone),
                    checked = vm.exportItems.contains("tel"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("tel")
                        else vm.exportItems.remove("tel")
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                WaveRtlCheckbox(
                    title = stringResource(id = R.string.address),
                    checked = vm.exportItems.contains("address"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("address")
                        else vm.exportItems.remove("address")
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                // bed_bes controls the debt/credit column, whose cell text comes from the third
                // value of each list entry.
                WaveRtlCheckbox(
                    title = stringResource(id = R.string.debt_credit),
                    checked = vm.exportItems.contains("bed_bes"),
                    onCheckedChange = {
                        if (it) vm.exportItems.add("bed_bes")
                        else vm.exportItems.remove("bed_bes")
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        onDismissRequest = { vm.isShowExportPdfDialog.value = false },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // printCustomers reads the view model at tap time, so the report uses whatever
                // filteredCustomers and exportItems hold at that moment.
                IconButton(
                    onClick = { printCustomers(vm, context) }

                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_1),
                        contentDescription = "Print",
                    )
                }
            }
        }
    )
}

/**
 * PDF prints through Extra.NormalPrinter. Every other printer type goes through
 * ShareReportActivity, including All_MOBILE_PRINTERS via the else branch. Both branches pass
 * fishPrinter as false, so the report always gets thin borders and the font size from settings.
 */
fun printCustomers(screenVM: AllCustomersScreenVM, context: Context) {
    if (screenVM.selectedPrinter.value == PrinterType.PDF) {
        Extra.NormalPrinter(
            generateHtmlCodeCustomerList(
                context = context,
                customerList = screenVM.filteredCustomers.value,
                listOptions = screenVM.exportItems,
                false
            ),
            context, context.resources.getString(R.string.export_customers_report), false
        )
    } else {
        // PDF never reaches this when, and All_MOBILE_PRINTERS is not listed, so it gets the else
        // value.
        val printerName = when (screenVM.selectedPrinter.value) {
            PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
            PrinterType.UROVO -> "ir.waveacc.urovosdk"
            PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
            else -> "ir.pelrotro.rongtaprinterwave"
        }
        val intent = Intent(context, ShareReportActivity::class.java)
        // The extra keys prntName and factorHtml are plain literals, so whatever reads this intent
        // must use the same strings.
        intent.putExtra("prntName", printerName) // App name
        intent.putExtra(
            "factorHtml",
            generateHtmlCodeCustomerList(
                context = context,
                customerList = screenVM.filteredCustomers.value,
                listOptions = screenVM.exportItems,
                fishPrinter = false
            )
        )
        context.startActivity(intent)
    }
    // This runs after either branch, so the dialog closes once the print call or activity start
    // has been issued.
    screenVM.isShowExportPdfDialog.value = false
}

/**
 * Fills the customer_lst_temp.html asset in a fixed order: rows first, then header placeholders,
 * then column hiding, then size placeholders. In each Triple, second is the Customer and third is
 * preformatted debt/credit text, while first is not read here. A null list produces a report with
 * no rows.
 */
private fun generateHtmlCodeCustomerList(
    context: Context,
    customerList: List<Triple<Char?, Customer, String?>>?,
    listOptions: MutableList<String>,
    fishPrinter: Boolean = true
): String {
    val setting = Setting(context)
    val priceUnit = setting.moneyUnitText
    var rowsArray = ""

    // Each row ends with a 1-based index. The second address or phone is appended after a dash
    // only when it is non-empty, so adrs1 A with adrs2 B gives A - B, while an empty adrs2 gives A
    // followed by a space. A null or empty third value puts an instruction text in the debt/credit
    // cell instead of an amount.
    customerList?.forEachIndexed { index, item ->
        rowsArray += """
            <tr class="rows align='center'">
                <td  id="AdrsCol" class="rows">${htmlText(item.second.adrs1)} ${"- ${htmlText(item.second.adrs2)}".takeIf { !item.second.adrs2.isNullOrEmpty() } ?: ""}</td>
                <td  id="TelCol" class="rows">${htmlText(item.second.tel1)} ${"- ${htmlText(item.second.tel2)}".takeIf { !item.second.tel2.isNullOrEmpty() } ?: ""}</td>
                <td id="bedBesCol" class="rows">${item.third.takeIf { !it.isNullOrEmpty() } ?: context.resources.getString(R.string.activate_debt_check_before_output)}</td>
                <td id="fatherCol" class="rows">${htmlText(item.second.father)}</td>
                <td id="codeCol" class="rows">${htmlText(item.second.subscriptCode)}</td>
                <td id="nameCol" class="rows">${htmlText(item.second.name)}</td>
                <td class="rows">${htmlText(item.second.showName)}</td>
                <td class="rows">${index + 1}</td></tr>
        """.trimIndent()
    }

    // A failure to create the public pictures directory is only printed as a stack trace, and
    // report building continues either way.
    try {
        // Create an Images directory in the root of the external storage directory.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (ioEx: Exception) {
        ioEx.printStackTrace()
    }
    // read HTML code into variable
    var htmlData =
        Extra.readFromAssets(context, "customer_lst_temp.html")!!
    // convert logo image to a base64 string to embed into the html file
    val base64 = Extra.convertToBase64Logo(context)
    // readFromAssets is force-unwrapped above, so a missing asset throws NullPointerException
    // before this line. String.replace swaps every occurrence of each placeholder, including the
    // embedded base64 logo and the price-unit sentence.
    htmlData = htmlData.replace("**factorImage**", base64)
        .replace("**shopName**", setting.shopName)
        .replace("**factorRows**", rowsArray)
        .replace(
            "**factorBothDesc**",
            context.resources.getString(R.string.price_unit_is) + " " + priceUnit + context.resources.getString(
                R.string.it_is
            )
        )

    // Columns are hidden through their id attributes. A selected column loses its id, and an
    // unselected one has its id replaced by an inline display:none style. This step must run after
    // the rows are inserted so that the row cells are matched too. None of the patterns contain
    // regex metacharacters, so toRegex matches them literally.
    val address = "id=\"AdrsCol\""
    val tel = "id=\"TelCol\""
    val bedBes = "id=\"bedBesCol\""
    val fatherCol = "id=\"fatherCol\""
    val codeCol = "id=\"codeCol\""
    val nameCol = "id=\"nameCol\""
    htmlData =
        htmlData.replace(address.toRegex(), if (listOptions.contains("address")) "" else "style=\"display:none\"")
    htmlData = htmlData.replace(tel.toRegex(), if (listOptions.contains("tel")) "" else "style=\"display:none\"")
    htmlData =
        htmlData.replace(bedBes.toRegex(), if (listOptions.contains("bed_bes")) "" else "style=\"display:none\"")
    htmlData =
        htmlData.replace(fatherCol.toRegex(), if (listOptions.contains("father_name")) "" else "style=\"display:none\"")
    htmlData =
        htmlData.replace(codeCol.toRegex(), if (listOptions.contains("customer_code")) "" else "style=\"display:none\"")
    htmlData =
        htmlData.replace(nameCol.toRegex(), if (listOptions.contains("customer_name")) "" else "style=\"display:none\"")

    // When fishPrinter is true, borders are 4px, the font is 40px and the logo is 40%. When false,
    // borders are 1px, the font comes from Setting.printSize (14 becomes 14px) and the logo is
    // 15%.
    val borderSize = if (fishPrinter) {
        "4px"
    } else {
        "1px"
    }
    val fontSize = if (fishPrinter) {
        "40px"
    } else {
        "${setting.printSize}px"
    }
    // The margin always comes from settings regardless of printer type, so printMargin 8 becomes
    // 8px.
    val marginSize = "${setting.printMargin}px"
    val imgSize = if (fishPrinter) {
        "40%"
    } else {
        "15%"
    }

    // These size placeholders are filled last, after the column and row replacements, and the
    // completed HTML is returned.
    htmlData = htmlData.replace("**BORDERSIZE**", borderSize).replace("**FontSize**", fontSize)
        .replace("**marginSize**", marginSize).replace("**ImgSize**", imgSize)


    return htmlData
}
