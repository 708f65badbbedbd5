/*
 * Renders a debtor/creditor report screen: a scaffold with a bottom bar, a list of report rows
 * with a footer total, and overlay cards for searching, exporting to a file and printing. The
 * composables that take the view model get it from hiltViewModel or from their caller, so within
 * one navigation destination they share one BedBesReportVM. Its observable flags are the shared
 * state: the bottom bar and rows set them, and BedBesReportScreen reads them to show cards and
 * dialogs. Rows store the selected report and its phone numbers in the view model before opening
 * dialogs or intents, and those handlers read what was stored. Export and print both build HTML
 * from one asset template through getHtmlNormalPrint.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.dialog.PanelSmsType
import ir.pelrotro.wave.compose.component.core.dialog.PrinterDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectSMSPanel
import ir.pelrotro.wave.compose.model.business.BedBesReport
import kotlin.math.abs

/**
 * Hosts the scaffold, starts the card load once, and shows each overlay card or dialog while its
 * view-model flag is true. The dismiss lambdas reset those flags.
 */
@Composable
fun BedBesReportScreen(
    navController: NavController,
    screenVM: BedBesReportVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Setting is rebuilt from the context on each recomposition. The handlers below read print
    // sizes, card IDs, the money unit and the shop name from it at the time they run.
    val setting = Setting(context)

    Scaffold(
        topBar = {
            SimpleTopBar(
                title = "بدهکاران/بستانکار",
                onBack = {
                    navController.navigate(BusinessReport) {
                        // Pops the back stack up to and including DetectBusiness while navigating
                        // to BusinessReport, so going back from there does not return to this
                        // screen or to DetectBusiness.
                        popUpTo<DetectBusiness> { inclusive = true }
                    }
                })
        },
        bottomBar = { BedBesBottombar({ screenVM.isShowFactorSearchCad.value = true }) },
        content = { ContentBedBes(navController, it) }
    )

    // LaunchedEffect keyed on Unit runs getAllCards once when the screen enters composition, not
    // on every recomposition. The SMS text builder below searches allCards for the configured
    // card.
    LaunchedEffect(Unit) { screenVM.getAllCards() }

    // The search card stays visible while the flag is true. Its dismiss action and FabButtons are
    // what clear the flag.
    WaveAnimatedContent(targetState = screenVM.isShowFactorSearchCad.value) { show ->
        if (show) {
            SearchBedBesCard()
        }
    }

    WaveAnimatedContent(targetState = screenVM.isShowExcelCard.value) { show ->
        if (!show) return@WaveAnimatedContent
        // Writes the non-fish layout of the report HTML into the file chosen in the picker. The
        // picker's two other callback values are ignored.
        WaveFilePickerDialog(onDismissRequest = { screenVM.isShowExcelCard.value = false }) { selected, _, _ ->
            Extra.makeSelectedFileFromExcel(getHtmlNormalPrint(context, false, screenVM), selected)
        }
    }

    WaveAnimatedContent(targetState = screenVM.isShowPrinterCard.value) { show ->
        if (!show) return@WaveAnimatedContent
        // The second lambda receives the printer type. It closes the card first, then prints with
        // fishPrintSize or printSize, so the size matches the font size that getHtmlNormalPrint
        // puts into the HTML for the same flag.
        PrinterDialog({ screenVM.isShowPrinterCard.value = false }, { isFishPrinter, _, _ ->
            screenVM.isShowPrinterCard.value = false
            Extra.LoadToPrint(
                context, getHtmlNormalPrint(context, isFishPrinter, screenVM),
                if (isFishPrinter) setting.fishPrintSize.toFloat() else setting.printSize.toFloat()
            )
        }, false)
    }

    // PhoneNumberCell opens this dialog only after filling the list with both numbers. toList
    // hands the dialog a snapshot, and the chosen number is dialed through callPhoneNumber.
    if (screenVM.isShowPhoneNumberDialog.value)
        WaveSelectPhoneNumber(
            onDismiss = { screenVM.isShowPhoneNumberDialog.value = false },
            call = { callPhoneNumber(context, it) },
            phoneNumberList = screenVM.personPhoneNumbersList.toList()
        )

    // Only ADS_SMS_PANEL and TEXT_SMS_PANEL are handled; any other panel type does nothing.
    if (screenVM.isShowSmsPanelDialog.value)
        WaveSelectSMSPanel(
            onDismiss = { screenVM.isShowSmsPanelDialog.value = false },
            smsPanelSelect = { smsPanelType ->
                if (smsPanelType == PanelSmsType.ADS_SMS_PANEL) {
                    // Opens the web view with the support address, a greeting body built from the
                    // selected row's showName and, when the first stored number is non-empty, that
                    // number.
                    val https = Intent(context, WebViewActivity::class.java)
                    https.putExtra("webadrs", URLS.SUPPORT_KAVENEGAR)
                    https.putExtra("smsBody" , "جناب " + screenVM.selectedRow.value?.showName)
                    if (!screenVM.personPhoneNumbersList[0].isNullOrEmpty()) {
                        https.putExtra("smsNumber", screenVM.personPhoneNumbersList[0])
                    }
                    context.startActivity(https)
                } else if (smsPanelType == PanelSmsType.TEXT_SMS_PANEL) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    if (!screenVM.personPhoneNumbersList[0].isNullOrEmpty()) {
                        intent.putExtra("address", screenVM.personPhoneNumbersList[0])
                    }
                    // showCard stays empty unless cardAccountReportsID is at least 4 and a card in
                    // allCards has an id equal to cardAccountID. If several cards match, the last
                    // one wins.
                    var showCard = ""
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    if (setting.cardAccountReportsID != -1 && setting.cardAccountReportsID >= 4) {
                        val cardAccountID = setting.cardAccountID
                        if (cardAccountID != -1) {
                            for (card in screenVM.allCards) {
                                if (card.id.toInt() == cardAccountID) {
                                    showCard = "${card.name} ${card.card_number}"
                                }
                            }
                        }
                    }
                    // A positive sumAll picks the debt wording. Zero, a negative value or no
                    // selected row (treated as 0) picks the credit wording. The amount is passed
                    // to seRaghmBandi signed, as sendSms also does.
                    intent.putExtra(
                        Intent.EXTRA_TEXT, "جناب ${screenVM.selectedRow.value?.customerName}، " +
                                "مبلغ ${
                                    if ((screenVM.selectedRow.value?.sumAll
                                            ?: 0L) > 0
                                    ) "بدهی" else "بستانکاری"
                                } شما " +
                                "${Extra.seRaghmBandi(screenVM.selectedRow.value?.sumAll ?: 0L)} " +
                                "${setting.moneyUnitText} می باشد." +
                                setting.shopName + " $showCard"
                    )
                    context.startActivity(Intent.createChooser(intent, "اشتراک گذاری"))
                }
            }
        )
}

/**
 * The filter widgets write straight into view-model state. Nothing is queried until FabButtons
 * calls search.
 */
@Composable
fun SearchBedBesCard(screenVM: BedBesReportVM = hiltViewModel()) {
    BottomCard({ FabButtons() }, onDismiss = { screenVM.isShowFactorSearchCad.value = false }) {
        Text(
            text = "جستجو",
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        // BedBesType receives the view model's selectedBedBesType as its checkState.
        BedBesType(checkState = screenVM.selectedBedBesType)
        // allVisitors is collected as state, so the selector recomposes when the visitor list
        // changes.
        VisitorSelector(
            selectedVisitor = screenVM.selectedVisitor.value,
            list = screenVM.allVisitors.collectAsState().value,
            personSelected = { each -> screenVM.selectedVisitor.value = each }
        )
        Text(text = "مرتب سازی:")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Both radio buttons share weight 1, so they split the row evenly.
            val modifier = Modifier
                .weight(1f)
                .padding(start = 5.dp, end = 5.dp)
            // orderBy holds "name" or "price", and each button is checked only when it matches.
            // Any other value leaves both buttons unchecked.
            WaveRadioButton(
                modifier = modifier,
                checkedState = screenVM.orderBy.value == "name",
                description = "نام طرف حساب",
                onCheckedChange = { screenVM.orderBy.value = "name" }
            )
            WaveRadioButton(
                modifier = modifier,
                checkedState = screenVM.orderBy.value == "price",
                description = "بیشترین مبلغ",
                onCheckedChange = { screenVM.orderBy.value = "price" }
            )
        }
    }
}

/**
 * Reads chequesCalculateType from Setting when it composes and passes it to search, then closes
 * the search card.
 */
@Composable
private fun FabButtons(vm: BedBesReportVM = hiltViewModel()) {
    val context = LocalContext.current
    val type = Setting(context).chequesCalculateType
    FloatingActionButton(content = { Icon(imageVector = Icons.Outlined.Search, null) },
        onClick = {
            vm.search(type)
            vm.isShowFactorSearchCad.value = false
        })
}

/**
 * The Excel and printer buttons only raise the flags that BedBesReportScreen watches. The search
 * FAB runs whatever onSearchClick the caller supplies.
 */
@Composable
fun BedBesBottombar(
    onSearchClick: () -> Unit,
    screenVM: BedBesReportVM = hiltViewModel()
) {
    BottomAppBar(
        actions = {
            IconButton(onClick = { screenVM.isShowExcelCard.value = true }) {
                WaveIcons.FileExcel()
            }
            IconButton(onClick = { screenVM.isShowPrinterCard.value = true }) {
                WaveIcons.Printer()
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onSearchClick,
                content = { Icon(WaveIcons.Search, null) }
            )
        }
    )
}

/**
 * Shows one of three states: a progress indicator, a not-found message, or the report list with
 * header and total.
 */
@Composable
fun ContentBedBes(
    navController: NavController,
    paddingValues: PaddingValues,
    screenVM: BedBesReportVM = hiltViewModel()
) {
    val context = LocalContext.current

    val fetchDate = screenVM.fetchDateBedBes.intValue
    // For example, fetchDate 42 gives progress 0.42 and the label "42%". Values outside 0..99,
    // such as 100 or -1, fall through to the result checks.
    if (fetchDate in 0..99) {
        Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(progress = fetchDate.toFloat() / 100,
                color = MaterialTheme.colorScheme.primary)
            Text("${fetchDate}%")
        }
    } else if (screenVM.resultList.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            NotFound(description = "چیزی پیدا نشد!")
        }
    } else {
        // This Setting also supplies bedbesListToFactor for the row click handler below.
        val setting = Setting(context)
        val dup = setting.shopName
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.CenterStart) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Items in order: a header block, a divider, one item per report, then a footer
                // with the total.
                LazyColumn(Modifier.fillMaxWidth()) {
                    item(key = null) {
                        Text(
                            text = "$dup",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                            textAlign = TextAlign.Center,
                            fontSize = 17.sp
                        )
                        Text(
                            text = Extra.Milady2Persian(true, true) + "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                            textAlign = TextAlign.Center,
                            fontSize = 17.sp
                        )
                        Text(
                            text = "بدهکاران/بستانکاران",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp),
                            textAlign = TextAlign.Center,
                            fontSize = 17.sp
                        )
                        // The header weights (1, 1, 1, 0.5) and column order match the data cells
                        // below, which keeps the columns aligned. Change both together.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceAround
                        ) {
                            Text(
                                text = "شماره تماس",
                                modifier = Modifier.weight(1f),
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "مبلغ",
                                modifier = Modifier.weight(1f),
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "طرف حساب",
                                modifier = Modifier.weight(1f),
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = "ردیف",
                                modifier = Modifier.weight(0.5f),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    item(key = null) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            thickness = 2.dp
                        )
                    }
                    // Items are keyed by list index, so a key names a position, not a particular
                    // report.
                    items(
                        count = screenVM.resultList.size,
                        key = { it },
                    ) {
                        val report = screenVM.resultList[it]
                        ListItem(
                            headlineContent = {
                                Row(
                                    horizontalArrangement = Arrangement.SpaceAround,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    PhoneNumberCell(
                                        modifier = Modifier.weight(1f), report, screenVM
                                    )
                                    // Shows the absolute amount plus a suffix. For example, sumAll
                                    // -1500 shows the formatted 1500 followed by "بس", while 0 or
                                    // any positive value gets "بد".
                                    Text(
                                        text = Extra.seRaghmBandi(abs(report.sumAll)) + "" + if (report.sumAll >= 0) "بد" else "بس",
                                        modifier = Modifier.weight(1f),
                                        textAlign = TextAlign.Center,
                                        fontSize = 12.sp
                                    )
                                    Text(
                                        text = report.showName,
                                        modifier = Modifier.weight(1f),
                                        textAlign = TextAlign.Center,
                                        fontSize = 12.sp
                                    )
                                    Text(
                                        text = "${it + 1}",
                                        modifier = Modifier.weight(0.5f),
                                        textAlign = TextAlign.Center, fontSize = 12.sp
                                    )
                                }
                            },
                            modifier = Modifier.clickable {
                                // Stores the clicked report and its name (empty if null) in the
                                // view model before navigating.
                                screenVM.selectedRow.value = report
                                screenVM.selectedTitleFactor.value = report.showName ?: ""
                                // bedbesListToFactor picks the destination: FactorDetectType with
                                // onlyOne set, or FactorAccountOld with persons_id -1. Both pass
                                // -1 when customerID is null.
                                if (setting.bedbesListToFactor) {
                                    navController.navigate(
                                        FactorDetectType(
                                            onlyOne = true,
                                            customerID = report.customerID
                                                ?: -1,
                                            visitorID = report.visitorID
                                        )
                                    )
                                } else {
                                    val customerID =
                                        if (report.customerID == null) -1 else report.customerID
                                    navController.navigate(
                                        FactorAccountOld(
                                            visitorId = report.visitorID,
                                            customerId = customerID,
                                            persons_id = -1
                                        )
                                    )
                                }
                            }
                        )
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            thickness = 2.dp
                        )
                    }
                    item {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            thickness = 2.dp
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "جمع:",
                                modifier = Modifier.padding(4.dp),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                            // The total comes from the view model's sumAll, not summed here.
                            // Unlike the rows, it is shown signed, with no suffix.
                            Text(
                                text = Extra.seRaghmBandi(screenVM.sumAll.longValue),
                                modifier = Modifier.padding(4.dp),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                            thickness = 2.dp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows call and message buttons for a report row. When both tel1 and tel2 are null or empty, the
 * cell stays empty.
 */
@Composable
private fun PhoneNumberCell(
    modifier: Modifier, report: BedBesReport, vm: BedBesReportVM
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // return@Column leaves the Column lambda before any button is emitted. The cell still
            // takes its weighted width, which keeps the columns aligned.
            if ((report.tel1.isNullOrEmpty() && report.tel2.isNullOrEmpty())) return@Column
            // With both numbers, it fills the shared list and opens the chooser dialog. With one
            // number, it dials that number directly.
            IconButton(onClick = {
                if (!report.tel1.isNullOrEmpty() && !report.tel2.isNullOrEmpty()) {
                    vm.personPhoneNumbersList.clear()
                    vm.personPhoneNumbersList.add(report.tel1!!)
                    vm.personPhoneNumbersList.add(report.tel2!!)
                    vm.isShowPhoneNumberDialog.value = true
                } else if (!report.tel1.isNullOrEmpty()) {
                    callPhoneNumber(context, report.tel1!!)
                } else if (!report.tel2.isNullOrEmpty()) {
                    callPhoneNumber(context, report.tel2!!)
                }
            }) {
                WaveIcons.PhoneActive()
            }

            // Rebuilds the list from the non-empty numbers, tel1 first, and stores the row as
            // selected. It then sends with the card text from getCard.
            IconButton(onClick = {
                vm.personPhoneNumbersList.clear()
                if (!report.tel1.isNullOrEmpty()) {
                    vm.personPhoneNumbersList.add(report.tel1!!)
                }
                if (!report.tel2.isNullOrEmpty()) {
                    vm.personPhoneNumbersList.add(report.tel2!!)
                }
                vm.selectedRow.value = report
                sendSms(report, context, vm.getCard(Setting(context)), vm.personPhoneNumbersList)
            }) {
                Icon(
                    imageVector = WaveIcons.Message,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * Builds a plain-text ACTION_SEND intent and opens it through a chooser. For example, sumAll 2500
 * gives the debt wording with 2500 formatted. Unlike the list, the amount is not made absolute, so
 * a negative value keeps its sign.
 */
private fun sendSms(
    it: BedBesReport,
    context: Context,
    showCard: String,
    personPhoneNumbersList: List<String>
) {
    val setting = Setting(context)
    val intent = Intent(Intent.ACTION_SEND)
    intent.setType("text/plain")
    // Reads index 0. The only caller has already returned early when both numbers are empty, so
    // the list holds at least one entry here.
    if (!personPhoneNumbersList[0].isNullOrEmpty()) {
        intent.putExtra("address", personPhoneNumbersList[0])
    }
    intent.putExtra(Intent.EXTRA_SUBJECT, "")
    intent.putExtra(
        Intent.EXTRA_TEXT, "جناب ${it.customerName}، " +
                "مبلغ ${if (it.sumAll > 0) "بدهی" else "بستانکاری"} شما " +
                "${Extra.seRaghmBandi(it.sumAll)} " +
                "${setting.moneyUnitText} می باشد." +
                setting.shopName + " $showCard"
    )
    context.startActivity(Intent.createChooser(intent, "اشتراک گذاری"))
}

/**
 * Fills the asset template with one table row per result plus a total row. fishPrinter switches
 * the font size and the logo width. Both Excel export and printing call this.
 */
@Throws(Exception::class)
private fun getHtmlNormalPrint(
    context: Context, fishPrinter: Boolean, screenVm: BedBesReportVM
): String {
    val setting = Setting(context)
    val moneyUnitText = setting.moneyUnitText
    val factorRows = StringBuilder()
    for ((counter, it) in screenVm.resultList.withIndex()) {
        val tel1 = it.tel1 ?: ""
        // tel2 goes on its own line via <br> only when it is non-null. A null tel1 becomes an
        // empty string.
        val tel2 = if (it.tel2 != null) "<br>" + it.tel2 else ""
        // Same sign rule as the on-screen list: the absolute amount, with " بد " when sumAll is at
        // least 0 and " بس" otherwise.
        val sumAll = Extra.seRaghmBandi(abs(it.sumAll))
        val bedBesInfo = if (it.sumAll >= 0) " بد " else " بس"
        val showName = it.showName
        factorRows.append(
            "<tr class=\"rows align=\"center\" \"><td  id=\"telCol\" class=\"rows\" width=\"30%\">" +
                    "${tel1 + tel2}</td><td  id=\"bedbesCol\" class=\"rows\" width=\"30%\">$sumAll$bedBesInfo</td>" +
                    "<td id=\"customerCol\" class=\"rows\" width=\"35%\">$showName</td>" +
                        "<td class=\"rows\">${counter + 1}</td></tr>"
        )
    }
    // The footer row leaves the phone and number cells empty and shows the signed view-model
    // total.
    factorRows.append("<tr class=\"rows align=\"center\" \"><td  id=\"telCol\" class=\"rows\" width=\"30%\"></td>" +
            "<td  id=\"bedbesCol\" class=\"rows\" width=\"30%\">${Extra.seRaghmBandi(screenVm.sumAll.longValue)}</td>" +
            "<td id=\"customerCol\" class=\"rows\" width=\"35%\"> جمع </td><td class=\"rows\"></td></tr>")
    try {
        // Creates the public Pictures directory and ignores any exception, so a failure here does
        // not stop the HTML from being built.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
    } catch (_: Exception) {
    }
    // The non-null assertion throws if readFromAssets returns null, and that error propagates
    // under the @Throws contract.
    var html = Extra.readFromAssets(context, "bedbes_lst_temp.html")!!
    val image = Extra.convertToBase64Logo(context)
    // Each String.replace swaps every occurrence of its token. A token missing from the template
    // leaves the HTML unchanged for that step.
    html = html.replace("**factorImage**", image)

    val dup = setting.shopName
    html = html.replace("**shopName**", dup)
    html = html.replace("**factorRows**", factorRows.toString())

    html = html.replace(
        "**factorBothDesc**", "${Extra.Milady2Persian(true, true)}" +
                "ریزگزارش بدهکاران/بستانکاران </br>واحد قیمتها به $moneyUnitText می باشد."
    )

    html = html.replace("**BORDERSIZE**", "1px")

    // For example, fishPrintSize 12 becomes "12px". This is the same setting the print call passes
    // as its size, so the page and the printer agree.
    html = if (fishPrinter) {
        html.replace("**FontSize**", "${setting.fishPrintSize}px")
    } else {
        html.replace("**FontSize**", "${setting.printSize}px")
    }
    html = html.replace("**marginSize**", "${setting.printMargin}px")

    // The logo takes 40% of the width on fish printers and 15% otherwise.
    html = html.replace("**ImgSize**", if (fishPrinter) "40%" else "15%")
    return html
}

/**
 * Hands a tel: URI to whatever activity handles ACTION_VIEW for it. Uri.encode escapes characters
 * such as '#' that would otherwise break the URI. FLAG_ACTIVITY_NEW_TASK lets the call start even
 * when the context is not an activity.
 */
private fun callPhoneNumber(context: Context, phoneNumber: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("tel:${Uri.encode(phoneNumber)}")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
