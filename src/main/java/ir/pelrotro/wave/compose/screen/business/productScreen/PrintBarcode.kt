/*
 * Builds a barcode-label print screen that turns the settings held in PrintBarcodeVM into HTML
 * label boxes and matching JsBarcode or QRCode calls. These are spliced into the barcode.html
 * asset and shown in a WebView. PrintBarcode loads the product and saved parameters into the view
 * model first. ProductPageContent then reads that shared state on every recomposition and rebuilds
 * the page. A toggle switches between the ItemsParam grid of settings and the preview, and
 * printing saves the parameters before sending the page source that PrintBarcodeWebViewClient
 * captured after load. SelectBox and NumberParam are the reusable inputs behind the grid's cards.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import ir.pelrotro.wave.compose.component.core.WaveTextField
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveButton

@Composable
fun PrintBarcode(productId: Long?, navController: NavController, screenVM: PrintBarcodeVM = hiltViewModel()) {

    val context = LocalContext.current
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)


    // Keyed on productId, so this runs once per distinct id rather than on each recomposition. The
    // product is loaded before the saved print parameters, and a null id skips both.
    LaunchedEffect(productId) {
        productId?.let {
            screenVM.initProduct(productId)
            screenVM.initParam(context)
        }
    }

    ProductPageContent(navController, screenVM)


}

@Composable
private fun ProductPageContent(
    navController: NavController,
    screenVM: PrintBarcodeVM
) {
    val context = LocalContext.current
    // Only the first price entry is used. An empty prices list gives no price.
    val priceMoney = screenVM.product.value?.prices
        ?.firstOrNull()
        ?.price_price
    // Read from the same first price entry as priceMoney, so the price and its discount always
    // come from one entry.
    val priceMoneyDiscount = screenVM.product.value?.prices
        ?.firstOrNull()
        ?.price_def_discount
    // A discount of "500" counts, while null, "", blank or "0" do not, so no struck-through price
    // is drawn for those.
    val isDiscount = !priceMoneyDiscount.isNullOrBlank() && priceMoneyDiscount != "0"
    val product = screenVM.product.value?.product
    // Barcode text escaped for use inside a JavaScript string literal
    val barcodeJs = product?.barcode?.replace("\\", "\\\\")?.replace("\"", "\\\"")
    val isShowState = remember {
        mutableStateOf(false)
    }
    val decodedHtmlState = remember {
        mutableStateOf("")
    }
    // Gives the shop name and money unit text that every label box repeats.
    val setting = Setting(context)



    Scaffold(topBar = {

        SimpleTopBar(
            stringResource(R.string.print_barcode),
            onBackClick = { navController.popBackStack() },
        )

    }, snackbarHost = {}) { paddingValues ->


        Column(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both lists are rebuilt from scratch on each recomposition. svgList holds the markup
            // and jsList holds one script call per box, in the same order.
            val svgList = mutableListOf<String>()
            val jsList = mutableListOf<String>()
            var boxCounter = 0

            // A count divided by itself is 1, so for a count of 3 this loop adds one container
            // holding three boxes.
            for (index2 in 0 until
                    screenVM.countType.value.toInt() / screenVM.countType.value.toInt()) {

                svgList.add("<div class=\"container\">")

                for (index in 0 until screenVM.countType.value.toInt()) {

                    // A local counter numbers the boxes. Element ids stay unique within the page.
                    boxCounter++

                    svgList.add("<div class=\"container_box\">")
                    // The store and product names are HTML-encoded before insertion, so characters
                    // such as < or & print as text instead of markup.
                    if (screenVM.nameStore.value) {
                        svgList.add("<p>${TextUtils.htmlEncode("${setting.shopName}")}</p>")

                    }

                    if (screenVM.nameProduct.value) {
                        svgList.add("<p>${TextUtils.htmlEncode("${product?.name}")}</p>")
                    }

                    // The same number goes into the element id here and into the script selector
                    // below, which ties each barcode call to its own box.
                    val counter = boxCounter
                    if (screenVM.barcodeType.value == "CODE128")
                        svgList.add("<img id=\"barcode$counter\" class=\"box\"></img>")
                    else svgList.add("<div id=\"qrcode$counter\" ></div>")

                    // The struck-through original price needs both the user's toggle and a real
                    // discount. Its font is fontSize minus 4, so a size of 16 gives 12px.
                    if (screenVM.priceDiscount.value && isDiscount) {
                        svgList.add(
                            "<p style=\" color:red;" +
                                    " text-decoration: line-through; font-size:" +
                                    "${screenVM.fontSize.value.toInt() - 4}px " +
                                    "\" dir=\"rtl\">\n" +
                                    "  <span style=\"unicode-bidi: embed; direction: rtl;\">$priceMoney</span>\n" +
                                    "  <span style=\"unicode-bidi: embed; direction: rtl;\">(${setting.moneyUnitText})</span>\n" +
                                    "</p>"
                        )
                    }


                    // Non-numeric price or discount text counts as 0. A price of "12000" with a
                    // discount of "2000" prints 10000, and a price with no discount prints
                    // unchanged.
                    if (screenVM.price.value) {
                        val pricePriceFinal =
                            (priceMoney?.toIntOrNull() ?: 0) - (priceMoneyDiscount?.toIntOrNull()
                                ?: 0)

                        svgList.add(
                            "<p style=\" " +
                                    "\" dir=\"rtl\">\n" +
                                    "  <span style=\"unicode-bidi: embed; direction: rtl;\">$pricePriceFinal</span>\n" +
                                    "  <span style=\"unicode-bidi: embed; direction: rtl;\">(${setting.moneyUnitText})</span>\n" +
                                    "</p>"
                        )
                    }

                    svgList.add("</div>")
                    // The barcode value is inserted in its escaped form so quotes cannot end the
                    // JS string. valueBarcode is inserted raw as the displayValue literal. QR
                    // codes take their size from widthBarcode and heightBarcode, while CODE128
                    // uses a fixed width of 2 and a height of 100.
                    if (screenVM.barcodeType.value == "CODE128")
                        jsList.add(
                            "JsBarcode(\"#barcode${counter}\", \"${barcodeJs}\", {\n" +
                                    "          format: \"${screenVM.barcodeType.value}\",\n" +
                                    "          lineColor: \"#000\",\n" +
                                    "          width: 2,\n" +
                                    "          height: 100,\n" +
                                    "          displayValue: ${screenVM.valueBarcode.value}\n" +
                                    "        });"
                        )
                    else
                        jsList.add(
                            "new QRCode(document.getElementById(\"qrcode${counter}\"), {\n" +
                                    "    text: \"${barcodeJs}\",\n" +
                                    "    width: ${screenVM.widthBarcode.value},\n" +
                                    "    height: ${screenVM.heightBarcode.value},\n" +
                                    "    colorDark: \"#000000\",\n" +
                                    "    colorLight: \"#ffffff\",\n" +
                                    "    correctLevel: QRCode.CorrectLevel.H\n" +
                                    "  });"
                        )


                }
                // Closes the container opened at the top of the outer loop.
                svgList.add("</div>")
            }

            // Each **token** in the template is replaced wherever it occurs. widthBox is the page
            // width divided by the count, minus the row space unless the count is 1. A width of
            // 100 with a count of 2 and a row space of 5 gives 45.0, and a count of 1 gives 100.0.
            // The font size placeholder uses integer division, so 24 with a count of 2 gives 12.
            val html = screenVM.readAssetHtml(context, "barcode.html")
                .replace("**svgBarcode**", svgList.joinToString(" "))
                .replace("**jsBarcode**", jsList.joinToString(" "))
                .replace("**pageWidth**", screenVM.widthPage.value)
                .replace("**pageHeight**", screenVM.heightPage.value)
                .replace("**widthBarcode**", screenVM.widthBarcode.value)
                .replace("**heightBarcode**", screenVM.heightBarcode.value)
                .replace("**rowSpaceBarcode**", screenVM.rowSpaceBarcode.value)
                .replace("**columnSpaceBarcode**", screenVM.columnSpaceBarcode.value)
                .replace("**unitSize**", screenVM.unitBarcode.value)
                .replace(
                    "**widthBox**", (
                            (screenVM.isCheckEmptyInput(screenVM.widthPage.value).toFloat() /
                                    screenVM.isCheckEmptyInput(screenVM.countType.value).toFloat()) -
                                    (if (screenVM.countType.value.toInt() == 1) 0f else screenVM.isCheckEmptyInput(
                                        screenVM.rowSpaceBarcode.value
                                    ).toFloat())).toString()
                )
                .replace("**heightBox**", screenVM.heightBox.value)
                .replace(
                    "**fontSize**", (screenVM.fontSize.value.toInt() /
                            screenVM.countType.value.toInt()).toString()
                )


            // The left cell flips between settings and preview. The right cell holds the print
            // button, which shows only in preview.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    text = if (isShowState.value) "تنظیمات" else "پیش نمایش",
                    modifier = Modifier
                        .clickable {
                            // Switching views also adds or removes the WebView below, so the page
                            // is rebuilt with current settings each time the preview opens.
                            isShowState.value = isShowState.value.not()
                        }
                        .clip(RoundedCornerShape(8.dp))
                        .weight(1f)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(vertical = 12.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.width(16.dp))
                if (isShowState.value) {
                    Text(
                        text = "پرینت",
                        modifier = Modifier
                            .clickable {
                                // Parameters are saved before printing, so the next visit restores
                                // the layout that was printed. The print job gets the captured
                                // page source as its single page.
                                screenVM.saveParam(context)
                                screenVM.printPdf(
                                    context,
                                    listOf(decodedHtmlState.value)
                                )
                            }
                            .clip(RoundedCornerShape(8.dp))
                            .weight(1f)
                            .background(MaterialTheme.colorScheme.primaryContainer)
                            .padding(vertical = 12.dp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                } else {
                    // Fills the print button's slot so the toggle keeps half the row's width.
                    Spacer(Modifier.weight(1f))
                }

            }





            // Only one of the settings grid and the preview is in the composition at any time.
            if (isShowState.value.not()) {
                ItemsParam(screenVM)

            }
            if (isShowState.value) {

                // HTML Content
                AndroidView(factory = {


                    WebView(it).apply {
                        settings.domStorageEnabled = true
                        // JavaScript is needed because the barcodes and QR codes are drawn by the
                        // script calls spliced into the page.
                        settings.javaScriptEnabled = true
                        // The page's source once it has loaded, decoded from the JSON string
                        // evaluateJavascript hands back, with each QR canvas as an image. It stays
                        // "" until the page finishes loading.
                        this.webViewClient = PrintBarcodeWebViewClient(this, screenVM, decodedHtmlState)
                    }.apply {
                        // This runs only in the factory, so the html string is loaded once per
                        // WebView. The asset base URL lets relative references in the page resolve
                        // against the app's assets.
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            html,
                            "text/html",
                            "utf-8",
                            null
                        )

                    }

                })




            }

        }
    }
}


/**
 * A titled dropdown. The button shows the current choice, and picking an item stores it locally,
 * reports the text and index to onSelect, and closes the menu. indexSelectedItem must be a valid
 * index into dataList, because both the initial value and the resync read dataList at that index.
 */
@Composable
fun SelectBox(
    title: String,
    dataList: List<String>,
    indexSelectedItem: Int = 0,
    onSelect: (String, Int) -> Unit
) {

    val isExpandedState = remember { mutableStateOf(false) }
    // remember keeps its first value across recompositions, so the effect below is what follows
    // later changes of indexSelectedItem.
    val selectedItemState = remember { mutableStateOf(dataList[indexSelectedItem]) }

    LaunchedEffect(indexSelectedItem) {
        selectedItemState.value = dataList[indexSelectedItem]
    }

    Column(horizontalAlignment = Alignment.Start) {

        Text(text = title)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

            WaveButton(name = selectedItemState.value, onClick = {
                isExpandedState.value = true
            }, trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) })

            DropdownMenu(
                expanded = isExpandedState.value,
                onDismissRequest = { isExpandedState.value = false }) {


                // Menu items are laid out right to left, while the button and title keep the
                // surrounding direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    dataList.forEachIndexed { index, item ->
                        DropdownMenuItem(
                            text = { Text(item) },
                            onClick = {
                                selectedItemState.value = item
                                onSelect(item, index)
                                isExpandedState.value = false
                            }
                        )
                    }
                }


            }
        }
    }

}

@Composable
fun ItemsParam(screenVM: PrintBarcodeVM) {
    // Two fixed columns with one card per item, so the sixteen cards fill eight rows in the order
    // listed.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        item {
            countTypeParam(screenVM)
        }
        item {
            unitParam(screenVM)
        }
        item {
            pageWidthParam(screenVM)
        }
        item {
            pageHeightParam(screenVM)
        }
        item {
            barcodeTypeParam(screenVM)
        }
        item {
            barcodeWidthParam(screenVM)
        }




        item {
            barcodeHeightParam(screenVM)
        }
        item {
            rowSpaceParam(screenVM)
        }
        item {
            columnSpaceParam(screenVM)
        }
        item {
            boxHeightParam(screenVM)
        }
        item {
            fontSizeParam(screenVM)
        }
        item {
            storeNameParam(screenVM)
        }
        item {
            productNameParam(screenVM)
        }
        item {
            priceParam(screenVM)
        }
        item {
            priceDiscountParam(screenVM)
        }
        item {
            barcodeValueParam(screenVM)
        }




    }
}

// The parameter cards, in the grid's order: count type, unit, page width and height, barcode type,
// width and height, row and column space, box height, font size, then what the label shows.
@Composable private fun LazyGridItemScope.countTypeParam(vm: PrintBarcodeVM) = with(PrintBarcodeCountTypeItem(vm)) { invoke() }
/**
 * This form passes the grid item scope as an argument, while the with(...) { invoke() } helpers
 * supply it as the receiver.
 */
@Composable private fun LazyGridItemScope.unitParam(vm: PrintBarcodeVM) = UnitSelectItem(vm)(this)
@Composable private fun LazyGridItemScope.pageWidthParam(vm: PrintBarcodeVM) = with(PrintBarcodeWidthItem(vm)) { invoke() }
@Composable private fun LazyGridItemScope.pageHeightParam(vm: PrintBarcodeVM) = with(PrintBarcodeHeightItem(vm)) { invoke() }
/**
 * Any barcodeType other than "CODE128" selects the second entry. The chosen text goes straight
 * into barcodeType, which the page builder compares with "CODE128" and passes to JsBarcode as its
 * format.
 */
@Composable private fun barcodeTypeParam(vm: PrintBarcodeVM) =
    SelectBox("نوع بارکد", listOf("CODE128", "QR"), if (vm.barcodeType.value == "CODE128") 0 else 1) { type, _ ->
        vm.barcodeType.value = type
    }
@Composable private fun LazyGridItemScope.barcodeWidthParam(vm: PrintBarcodeVM) = BarcodeWidthItem(vm)(this)
@Composable private fun LazyGridItemScope.barcodeHeightParam(vm: PrintBarcodeVM) = PrintBarcodeItemsParamContent(vm)(this)
/**
 * Bound straight to the view model's string state, so every keystroke rebuilds the preview HTML on
 * the next recomposition.
 */
@Composable private fun rowSpaceParam(vm: PrintBarcodeVM) = NumberParam("فاصله بین بارکد (افقی)", vm.rowSpaceBarcode)
@Composable private fun LazyGridItemScope.columnSpaceParam(vm: PrintBarcodeVM) = with(ColumnSpaceBarcodeItem(vm)) { invoke() }
@Composable private fun boxHeightParam(vm: PrintBarcodeVM) = NumberParam("ارتفاع کادر", vm.heightBox)
@Composable private fun LazyGridItemScope.fontSizeParam(vm: PrintBarcodeVM) = with(FontSizeItem(vm)) { invoke() }
@Composable private fun LazyGridItemScope.storeNameParam(vm: PrintBarcodeVM) = with(NameStoreItem(vm)) { invoke() }
@Composable private fun LazyGridItemScope.productNameParam(vm: PrintBarcodeVM) = with(NameProductItem(vm)) { invoke() }
@Composable private fun LazyGridItemScope.priceParam(vm: PrintBarcodeVM) = with(PriceItem(vm)) { invoke() }
@Composable private fun LazyGridItemScope.priceDiscountParam(vm: PrintBarcodeVM) = PriceDiscountSelectItem(vm)(this)
@Composable private fun LazyGridItemScope.barcodeValueParam(vm: PrintBarcodeVM) = BarcodeValueSelectItem(vm)(this)

/** A titled number field bound to [state]. */
@Composable
private fun NumberParam(title: String, state: androidx.compose.runtime.MutableState<String>) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(text = title)
        // The number keyboard only chooses the on-screen keys. Whatever text arrives is stored in
        // state unchanged.
        WaveTextField(
            value = state.value, onValueChange = { state.value = it }, modifier = Modifier.fillMaxWidth(),
            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                keyboardType = androidx.compose.ui.text.input.KeyboardType.Number
            ), singleLine = true
        )
    }
}
