/*
 * Builds the product export dialog. The user ticks columns, picks price levels and, when no
 * product map is given, picks categories. The dialog then either prints an HTML product list or
 * writes an Excel file. All choices live in AllProductsScreenVM (exportItems, exportCats, the two
 * price numbers, selectedPrinter and the show flags), and the confirm paths read them from there
 * when they run. In print mode, printProducts gets HTML from generateHtmlCodeProductList, which
 * fills an asset template with one row per product and hides unticked columns. It then sends that
 * HTML to Extra.NormalPrinter or to ShareReportActivity. In Excel mode, confirming swaps the alert
 * for ExportExcelDialog, which passes the same product map and ticks to ExcelExport.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.ShareReportActivity
import ir.pelrotro.wave.compose.component.core.ProductCatSelector
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelProductsCompose
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

import java.io.File

/**
 * Shows the file picker for the Excel export of prds. The column flags are read from
 * vm.exportItems when the user confirms, not when the dialog is composed, so ticks made earlier in
 * PrintProductsDialog are the ones used.
 */
@Composable
fun ExportExcelDialog(
    vm: AllProductsScreenVM = hiltViewModel(),
    prds: Map<ProductCat?, List<ProductWithCatAndPrice>>,
) {
    // Captured here because the picker callbacks run outside composition and cannot read
    // LocalContext themselves.
    val context = LocalContext.current

    // Both close and confirm clear the whole-list and the selected-products Excel flags, because
    // either flag may have opened this dialog. On confirm the first callback argument is ignored.
    // The success toast follows the ExcelExport call. The written file is opened only when uri is
    // non-null and open is true. The "prd_img" tick is not passed to the Excel export, so images
    // affect printing only.
    WaveFilePickerDialog (
        onCloseClick = {
            vm.isShowExportExcelDialog.value = false
            vm.isShowSlctdPrdsExportExcelDialog.value=false
        },
        onConfirmClick = { _, uri,  open ->
            ExcelExport.Report2ExcelProductsCompose(
                context,
                context.resources.getString(R.string.app_nameSahih  ),
                prds,
                uri,
                vm.exportItems.contains("product_code"),
                vm.exportItems.contains("group"),
                vm.exportItems.contains("stock"),
                vm.exportItems.contains("unit"),
                vm.exportItems.contains("buy_price"),
                vm.exportBuyPriceNumber.intValue,
                vm.exportItems.contains("sell_price"),
                vm.exportSellPriceNumber.intValue,
            )
            Toast.makeText(
                context,
                context.resources.getText(R.string.file_saved_successfully),
                Toast.LENGTH_LONG
            ).show()
            if (uri != null)
                if (open)
                    openExcelFile(context, uri)
            vm.isShowExportExcelDialog.value = false
            vm.isShowSlctdPrdsExportExcelDialog.value=false
        },
    )
}
/**
 * Column, price and category picker for both modes. pdf selects printing, false selects Excel. A
 * non-null map fixes the products to export. With map null, the products come from the view model,
 * filtered by the categories chosen in the dialog.
 */
@Composable
fun PrintProductsDialog(
    pdf: Boolean,
    map : Map<ProductCat?, List<ProductWithCatAndPrice>> ?= null,
    vm: AllProductsScreenVM = hiltViewModel()
) {
    // The constant key makes this run once each time the dialog enters composition, so a category
    // filter left from an earlier opening does not narrow the list.
    LaunchedEffect(1) { vm.exportCats.value = emptyList() }
    val context = LocalContext.current
    // Local to this composition; once set to true, the alert is replaced by the Excel file picker
    // until the dialog leaves composition.
    val exportToExcel : MutableState<Boolean> = remember { mutableStateOf(false) }

    // An empty exportCats means no filter. For example, with categories A and B loaded and
    // exportCats = [A], only A's entry of the map is kept. With exportCats empty, both are kept.
    val inputedPrds = map?:
    if(vm.exportCats.value.isEmpty())
        vm.productsWithCatAndPrice.collectAsState().value
    else vm.productsWithCatAndPrice.collectAsState().value.filter { vm.exportCats.value.contains(it.key) }

    // The same inputedPrds chosen here is handed on, so the Excel file matches the categories
    // picked in this dialog.
    if (exportToExcel.value) {
        ExportExcelDialog(
            prds = inputedPrds,
        )

    } else
        AlertDialog(
            onDismissRequest = { vm.isShowExportPdfDialog.value = false;vm.isShowSlctdPrdsExportPdfDialog.value=false;
                vm.isShowExportExcelDialog.value = false;vm.isShowSlctdPrdsExportExcelDialog.value=false},
            text = {
                Column(
                    modifier = Modifier
                        .padding(5.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The printer choice is shown only in print mode. It is stored in
                    // vm.selectedPrinter, so it carries over to the next time the dialog opens.
                    if (pdf) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Only PDF leads to Extra.NormalPrinter; every other choice sends the
                            // HTML to ShareReportActivity.
                            WaveRadioButton(
                                title = stringResource(R.string.pdf_normal_printers),
                                selected = vm.selectedPrinter.value == PrinterType.PDF,
                                onClick = { vm.selectedPrinter.value=PrinterType.PDF }
                            )
                            // This type has no case of its own in printProducts, so it takes the
                            // else package name there.
                            WaveRadioButton(
                                title = stringResource(R.string.all_bluetooth_printers),
                                selected = vm.selectedPrinter.value == PrinterType.All_MOBILE_PRINTERS,
                                onClick = { vm.selectedPrinter.value= PrinterType.All_MOBILE_PRINTERS }
                            )
                            WaveRadioButton(
                                title = stringResource(R.string.bixolon_printers),
                                selected = vm.selectedPrinter.value == PrinterType.BIXOLON,
                                onClick = { vm.selectedPrinter.value= PrinterType.BIXOLON }
                            )
                            WaveRadioButton(
                                title = stringResource(R.string.urovo_printers),
                                selected = vm.selectedPrinter.value == PrinterType.UROVO ,
                                onClick = { vm.selectedPrinter.value= PrinterType.UROVO }
                            )
                            WaveRadioButton(
                                title = stringResource(R.string.wifi_interface),
                                selected = vm.selectedPrinter.value == PrinterType.WIFI_MOBILE_PRINTERS,
                                onClick = { vm.selectedPrinter.value= PrinterType.WIFI_MOBILE_PRINTERS }
                            )
                        }
                        HorizontalDivider()
                    }
                    // The category selector appears only when no fixed map was passed, since its
                    // choice only feeds the map == null branch of inputedPrds.
                    if (map.isNullOrEmpty()) {
                        Text(
                            text = stringResource(R.string.categories) + ":",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            textAlign = TextAlign.End
                        )
                        // The selector's callback replaces exportCats with the new list, which
                        // recomposes this dialog and recomputes inputedPrds.
                        ProductCatSelector(vm.productCategories.collectAsState().value) { items -> vm.exportCats.value = items }
                        HorizontalDivider(modifier = Modifier.padding(5.dp))
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // The name column is always exported. This box is fixed on and disabled,
                        // and no "name" key exists in exportItems.
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.product_name),
                            checked = true,
                            onCheckedChange = {},
                            enabled = false
                        )

                        // Each checkbox adds or removes its key in vm.exportItems. The same
                        // literal keys are read by ExportExcelDialog and printProducts, so a
                        // renamed key must change in all three places.
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.product_image),
                            checked = vm.exportItems.contains("prd_img"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("prd_img")
                                else vm.exportItems.remove("prd_img")
                            })

                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.product_code),
                            checked = vm.exportItems.contains("product_code"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("product_code")
                                else vm.exportItems.remove("product_code")
                            },
                        )
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.product_group),
                            checked = vm.exportItems.contains("group"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("group")
                                else vm.exportItems.remove("group")
                            },
                        )
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.stock),
                            checked = vm.exportItems.contains("stock"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("stock")
                                else vm.exportItems.remove("stock")
                            },
                        )
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.unit),
                            checked = vm.exportItems.contains("unit"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("unit")
                                else vm.exportItems.remove("unit")
                            },
                        )
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.purchase_price),
                            checked = vm.exportItems.contains("buy_price"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("buy_price")
                                else vm.exportItems.remove("buy_price")
                            },
                        )
                        // Sets which numbered buy price is exported. generateHtmlCodeProductList
                        // matches this number against each price entry's packNumber.
                        PricePicker(vm.exportBuyPriceNumber.intValue) { vm.exportBuyPriceNumber.intValue = it }
                        WaveRtlCheckbox(
                            modifier = Modifier.fillMaxWidth(),
                            title = stringResource(R.string.sale_price),
                            checked = vm.exportItems.contains("sell_price"),
                            onCheckedChange = {
                                if (it) vm.exportItems.add("sell_price")
                                else vm.exportItems.remove("sell_price")
                            },
                        )
                        // Same as the buy picker, but for the SELL price entries.
                        PricePicker(vm.exportSellPriceNumber.intValue) { vm.exportSellPriceNumber.intValue = it }
                    }
                }
            },
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // In print mode the output is produced at once and printProducts clears the
                    // PDF flags. In Excel mode this only flips exportToExcel, and the export
                    // itself happens in the file picker.
                    IconButton(
                        onClick = {
                            if (pdf) printProducts(vm, context,inputedPrds) else exportToExcel.value = true
                        }
                    ) {
                        Icon(Icons.Rounded.Check, contentDescription = null)
                    }
                }
            },
            icon = {
                if (pdf) Icon(Icons.Rounded.Print, "print")
                else Icon(
                    painter = painterResource(id = R.drawable.ic_export_excel),
                    contentDescription = "excel"
                )
            },
            title = {
                Text(
                    if (pdf) stringResource(R.string.print_pdf)  else stringResource(R.string.export_excel) )

            })
}

/**
 * Button labelled with the current price number i, plus a dropdown of the numbers 1 to 5. A choice
 * is reported through onSelect, and the caller stores it. The menu shows priceShow entries 1 to 5,
 * so R.array.priceShow needs at least six items, and entry 0 is never shown.
 */
@Composable
fun PricePicker(
    i:Int, onSelect: (Int) -> Unit
) {
    val priceShow = stringArrayResource(id = R.array.priceShow)
    // Whether the menu is open is local to this picker, so the buy and sell pickers open
    // independently.
    val expandedDelegate = remember { mutableStateOf(false) }

    // Filling the space and then wrapping to top-start anchors the dropdown at the button's
    // corner.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {

        // The label shows the bare number i, not the priceShow text for it.
        WaveButton(
            name =  stringResource(R.string.price) + " " + i,
            onClick = {expandedDelegate.value = true}
            )
        // Dismissing by tapping outside only closes the menu and leaves the number unchanged.
        DropdownMenu(
            expanded = expandedDelegate.value,
            onDismissRequest = { expandedDelegate.value = false }
        ) {
            // Each item passes its 1-based number and then closes the menu. The number, not the
            // text, is what gets compared with packNumber.
            DropdownMenuItem(
                text = {
                    Text(
                        text = priceShow[1],
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                },
                onClick = {
                    onSelect(1)
                    expandedDelegate.value = false
                },
                leadingIcon = { Text(text = "1") },
            )
            DropdownMenuItem(
                text = {
                    Text(
                        text = priceShow[2],
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                },
                onClick = {
                    onSelect(2)
                    expandedDelegate.value = false
                },
                leadingIcon = { Text(text = "2") },
            )
            DropdownMenuItem(
                text = {
                    Text(
                        text = priceShow[3],
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                },
                onClick = {
                    onSelect(3)
                    expandedDelegate.value = false
                },
                leadingIcon = { Text(text = "3") },
            )
            DropdownMenuItem(
                text = {
                    Text(
                        text = priceShow[4],
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                },
                onClick = {
                    onSelect(4)
                    expandedDelegate.value = false
                },
                leadingIcon = { Text(text = "4") },
            )
            DropdownMenuItem(
                text = {
                    Text(
                        text = priceShow[5],
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                },
                onClick = {
                    onSelect(5)
                    expandedDelegate.value = false
                },
                leadingIcon = { Text(text = "5") },
            )

        }

    }
}
/**
 * Turns the current choices into one HTML product list and sends it to the chosen output. Any
 * printer other than PDF sets the third argument (fishPrinter) to true, which makes borders, fonts
 * and images larger. The PDF show flags are cleared when it returns.
 */
fun printProducts(
    screenVM: AllProductsScreenVM,
    context: Context,
    prds: Map<ProductCat?, List<ProductWithCatAndPrice>>,
) {
    // Column flags and price numbers are read from the view model at this moment, so ticks changed
    // after this call do not affect this output.
    val factorHtml = generateHtmlCodeProductList(
        context,
        prds,
        screenVM.selectedPrinter.value != PrinterType.PDF,
        chkGroup = screenVM.exportItems.contains("group"),
        chkPrdCode = screenVM.exportItems.contains("product_code"),
        chkStock = screenVM.exportItems.contains("stock"),
        chkUnit = screenVM.exportItems.contains("unit"),
        chkBuyPrice = screenVM.exportItems.contains("buy_price"),
        chkImg = screenVM.exportItems.contains("prd_img"),
        buyPriceNumber = screenVM.exportBuyPriceNumber.intValue, chkSellPrice = screenVM.exportItems.contains("sell_price"), sellPriceNumber =screenVM.exportSellPriceNumber.intValue
    )
    // The PDF path hands the HTML and a report title to Extra.NormalPrinter. The final false
    // argument is passed as is.
    if (screenVM.selectedPrinter.value == PrinterType.PDF) {
    
                    Extra.NormalPrinter(
                        factorHtml,
                        context,
                        context.resources.getString(R.string.report_products_services),
                        false
                    )
                
    
        } else {
            // Filled by the when below, which covers every case through its else, so it is always
            // assigned before use.
            var prntName: String
            // apply is used only to branch on the selected type. All_MOBILE_PRINTERS and any other
            // type without its own case get the else value.
            screenVM.selectedPrinter.value.apply {
                prntName =
                    when (this) {
                        PrinterType.WIFI_MOBILE_PRINTERS -> "ir.waveacc.gprinter"
                        PrinterType.UROVO -> "ir.waveacc.urovosdk"
                        PrinterType.BIXOLON -> "ir.pelrotro.bixolonprinterwave"
                        else -> "ir.pelrotro.rongtaprinterwave"
                    }
    
            }
            // The whole HTML string travels as an intent extra, together with the package name,
            // under the keys "prntName" and "factorHtml".
            val intent = Intent(context, ShareReportActivity::class.java)
            intent.putExtra(
                "prntName",
                prntName
            )
            intent.putExtra(
                "factorHtml",
                factorHtml
    
            )
            // context must be able to start an activity; here it comes from LocalContext in the
            // dialog.
            context.startActivity(intent)
        }

    // Only the PDF flags are cleared here. The Excel flags are left as they are, because this path
    // is reached only in print mode.
    screenVM.isShowExportPdfDialog.value = false
    screenVM.isShowSlctdPrdsExportPdfDialog.value=false
}

/**
 * Builds the printable HTML. It makes one table row per product across all categories, fills the
 * template's placeholders, then shows or hides each optional column by its cell id. fishPrinter
 * selects fixed large sizes. Otherwise the font size comes from settings.
 */
private fun generateHtmlCodeProductList(
    context: Context,
    prdCats: Map<ProductCat?, List<ProductWithCatAndPrice>>,
    fishPrinter: Boolean = true,
    chkGroup: Boolean,
    chkStock: Boolean,
    chkUnit: Boolean,
    chkBuyPrice: Boolean,
    chkImg: Boolean,
    buyPriceNumber: Int,
    chkSellPrice: Boolean,
    sellPriceNumber: Int,
    chkPrdCode: Boolean
): String {
    // Shop name, money unit, print font, size and margin are all read from this Setting instance.
    val setting = Setting(context)
    val moneyUnitText = setting.getMoneyUnitText()
    // FileProvider.getUriForFile throws IllegalArgumentException when the file is outside the
    // provider's configured paths. So the logo and product image folders must lie under the paths
    // set for the "ir.pelrotro.wave.provider" authority, even when the files do not exist.
    val logoFile = File(Extra.getLogoImgAdrs(context) + "logo.png")
    val logoUri: Uri = FileProvider.getUriForFile(
        context,
        "ir.pelrotro.wave.provider",
        logoFile
    )
    // All rows are joined into this one string and inserted at **factorRows** in a single replace.
    var factorRows = ""
    // The row number runs across categories and never restarts. With 2 products in the first
    // category and 3 in the second, the rows are numbered 1 to 5, in the map's iteration order.
    var totalNum = 0
    prdCats.forEach { cat ->
        (0 until cat.value.count()).forEach {
            totalNum += 1
            val prdw = cat.value[it]
            // The image path is built from the product id as prd_<id>.jpg in the product image
            // folder.
            val imgFile = File(Extra.getProductImgAdrs(context) + "prd_" + prdw.product.id + ".jpg")
            val photoUri: Uri = FileProvider.getUriForFile(
                context,
                "ir.pelrotro.wave.provider",
                imgFile
            )
            // A product with null prices is treated as having none, so both price cells get
            // Extra.seRaghmBandi("").
            val mosharkhat = prdw.prices ?: emptyList()
            var lastBuyPrice = ""
            var lastSellPrice = ""
            // Every entry is scanned, and the last match wins. For example, with BUY,1,"100",
            // BUY,2,"90" and SELL,1,"150", and buyPriceNumber 2 and sellPriceNumber 1, the result
            // is buy "90" and sell "150".
            mosharkhat.forEach {pr ->
                val(_, _, price, kind, packNumber) = pr
                if(kind == "BUY" && packNumber == buyPriceNumber)lastBuyPrice=price
                else if(kind == "SELL" && packNumber == sellPriceNumber)lastSellPrice=price

            }

            val lastBuyPrice1 = Extra.seRaghmBandi(lastBuyPrice)
            val lastSellPrice1 = Extra.seRaghmBandi(lastSellPrice)
            // The stock cell shows this value followed by the unit, even though the unit also has
            // its own column.
            val stock1 = Extra.seRaghmBandi(prdw.stock)
            val unit = prdw.product.unit
            // Products stored under a null category key get an empty group cell.
            val prdCat = cat.key?.pcat_name?:""
            val name = prdw.product.name
            val code = prdw.product.shortcode
            // The URI is computed for every product, but the img tag is emitted only when the file
            // exists, so products without a photo get an empty cell.
            val prdImg = if (imgFile.exists()) "<img class=\"productImage\" src=\"$photoUri\" \" >" else ""
            // Each optional cell carries an id (sellCol, buyCol and so on), and the regex pass
            // below looks for these ids. A new optional column needs both an id here and a
            // matching replace there.
            val factorRow = "<tr class=\"rows align=\"center\" \"><td  id=\"sellCol\" class=\"rows\">$lastSellPrice1</td>" +
                    "<td  id=\"buyCol\" class=\"rows\">$lastBuyPrice1</td>" +
                    "<td id=\"stockCol\" class=\"rows\">$stock1 $unit</td>" +
                    "<td id=\"unitCol\" class=\"rows\">$unit</td>" +
                    "<td id=\"grCol\" class=\"rows\">$prdCat</td>" +
                    "<td class=\"rows\" >$name</td>" +
                    "<td id=\"codeCol\" class=\"rows\">$code</td>" +
                    "<td class=\"rows\" id=\"imgCol\" >$prdImg</td>" +
                    "<td class=\"rows\">$totalNum</td></tr>"
            // Rows are appended in the order built, so the table follows the category order of
            // prdCats.
            factorRows += factorRow
        }

    }

    // The !! throws a NullPointerException if readFromAssets returns null for the template name.
    var sabtFile = Extra.readFromAssets(context, "product_lst_temp.html")!!
    // The rows must be inserted before the id replacements below, or the generated cells would
    // keep their ids and stay visible.
    sabtFile = sabtFile.replace("**factorImage**", logoUri.toString())
        .replace("**shopName**", setting.getShopName())
        .replace("**factorRows**", factorRows)
        .replace(
            "**factorBothDesc**", context.resources.getString(R.string.price_unit_is) + " " + moneyUnitText + " " + context.resources.getString(
                R.string.it_is
            )
        )

    // Hide the columns that were not selected for export
    sabtFile =
        Regex("id=\"sellCol\"").replace(sabtFile, if (chkSellPrice) "" else "style=\"display:none\"")
    // Each pass removes the id attribute from every occurrence in the page. It puts a display:none
    // style in its place when the column is unticked, and nothing when it is ticked.
    sabtFile =
        Regex("id=\"buyCol\"").replace(sabtFile, if (chkBuyPrice) "" else "style=\"display:none\"")
    sabtFile = Regex("id=\"stockCol\"").replace(sabtFile, if (chkStock) "" else "style=\"display:none\"")
    sabtFile = Regex("id=\"unitCol\"").replace(sabtFile, if (chkUnit) "" else "style=\"display:none\"")
    sabtFile = Regex("id=\"grCol\"").replace(sabtFile, if (chkGroup) "" else "style=\"display:none\"")
    sabtFile = Regex("id=\"imgCol\"").replace(sabtFile, if (chkImg) "" else "style=\"display:none\"")
    // After the last id pass, the chain fills the style placeholders. Non-PDF output uses a 4px
    // border, 40px font and 40% images. PDF output uses a 1px border, the font size from settings
    // and 15% images. Margin and font name always come from settings.
    sabtFile = Regex("id=\"codeCol\"").replace(sabtFile, if (chkPrdCode) "" else "style=\"display:none\"")
        .replace("**BORDERSIZE**", if (fishPrinter) "4px" else "1px")
        .replace("**FontSize**", if (fishPrinter) "40px" else "${setting.getPrintSize()}px")
        .replace("**marginSize**", "${setting.getPrintMargin()}px")
        .replace("**ImgSize**", if (fishPrinter) "40%" else "15%")
        .replace("**FontName**", setting.getPrintFontName())
    // The finished page, with every placeholder and column id replaced, is returned.
    return sabtFile
}
