/*
 * Builds the Compose screen for counterparty reports. It lays out a Scaffold with a top bar, a
 * result list and a bottom bar, plus overlay cards for searching, picking a phone number, picking
 * an SMS panel and saving to Excel. Every composable here gets OtherReportVM through
 * hiltViewModel(), which returns one instance per ViewModelStoreOwner, so the bottom bar, list,
 * search card and search button all share the same state. A click sets a flag or the selected row,
 * and the matching WaveAnimatedContent block reacts on the next recomposition. The search card
 * chooses a SearchOtherReportTypes value and a date range, FabButtons calls search(), and
 * ContentOther renders what isProgress and resultList then hold.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.URLS
import ir.pelrotro.wave.compose.util.ExcelExport
import ir.pelrotro.wave.compose.util.Report2ExcelOther
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerFromTo
import ir.pelrotro.wave.compose.component.core.DefaultDate
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.dialog.PanelSmsType
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectSMSPanel
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.ScrollToTopBottomFab

/**
 * Entry composable for the route: it builds the Scaffold and then composes each overlay after it,
 * and wraps callbacks in remember keyed on vm, context or navController so the same lambda
 * instance is kept across recompositions.
 */
@Composable
fun OtherReportScreen(
    navController: NavController,
    vm: OtherReportVM = hiltViewModel()
) {
    // Captured by the remembered intent, export and toast callbacks below; remember(context)
    // rebuilds those lambdas only when the context instance changes.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(R.string.other_reports),
                onBackClick = remember(navController) {{ navController.popBackStack() }}
            )
        },
        bottomBar = {
            OtherBottombar(
                onSearchClick = remember(vm) {{ vm.isShowSearchCard.value = true }},
            )
        },
        content = {
            ContentOther(it)
        }
    )

    // The search card is composed only while isShowSearchCard is true; the bottom bar's search
    // button sets it, and both the card's onClose and FabButtons clear it.
    WaveAnimatedContent(vm.isShowSearchCard.value) {
        if (it) SearchOtherCard(navController = navController)
    }

    // Opened by onPhoneClick in ContentOther after it has refilled personPhoneNumbersList; a
    // confirmed number goes to callPhoneNumber, which starts a tel: URI instead of dialing from
    // here.
    WaveAnimatedContent(vm.isShowPhoneNumberDialog.value) {
        if (it) {
            // filterNotNull() passes a copy, so a later clear()/add() on the view model's list does
            // not change a dialog that is already open.
            WaveSelectPhoneNumber(
                onCloseClick = remember(vm) { { vm.isShowPhoneNumberDialog.value = false } },
                onConfirmClick = remember(context) { { number -> callPhoneNumber(context, number) } },
                phoneNumbers = vm.personPhoneNumbersList.filterNotNull()
            )
        }
    }

    WaveAnimatedContent(
        targetState = vm.isShowSmsPanelDialog.value,
    ) {
        if (it) {
            // Shown after onSMSClick has stored the row in selectedRow and refilled
            // personPhoneNumbersList, so the greeting and number below come from the clicked row.
            // Only two panel types are handled; any other PanelSmsType value leaves this callback
            // without effect.
            WaveSelectSMSPanel(
                onDismissRequest = remember(vm) { { vm.isShowSmsPanelDialog.value = false } },
                onSMSTypeSelected = remember(context, vm) {
                    { smsType ->
                        if (smsType == PanelSmsType.ADS_SMS_PANEL) {
                            // Starts WebViewActivity at the URLS.SUPPORT_KAVENEGAR address,
                            // passing the message text and first number as extras under the keys
                            // "webadrs", "smsBody" and "smsNumber", which the receiving activity
                            // must look up by exactly these names.
                            val intent = Intent(context, WebViewActivity::class.java)
                            intent.putExtra("webadrs", URLS.SUPPORT_KAVENEGAR)
                            intent.putExtra(
                                "smsBody",
                                context.resources.getString(R.string.honorable) + " " + vm.selectedRow.value?.showName
                            )
                            // getOrNull(0) returns null on an empty list, and null == true is
                            // false, so with no stored numbers the extra is left out; when a row
                            // has two numbers only the first one is sent.
                            if ((vm.personPhoneNumbersList.getOrNull(0)?.isNotEmpty() == true))
                                intent.putExtra("smsNumber", vm.personPhoneNumbersList[0])
                            context.startActivity(intent)

                        } else if (smsType == PanelSmsType.TEXT_SMS_PANEL) {
                            // Plain-text share: the first number goes in the "address" extra, the
                            // greeting in EXTRA_TEXT, and createChooser lets the user pick the app
                            // that sends it.
                            val intent = Intent(android.content.Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            if ((vm.personPhoneNumbersList.getOrNull(0)?.isNotEmpty() == true))
                                intent.putExtra("address", vm.personPhoneNumbersList[0])
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "")
                            intent.putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                context.resources.getString(R.string.honorable) + " " + vm.selectedRow.value?.showName
                            )
                            context.startActivity(
                                Intent.createChooser(
                                    intent, context.resources.getString(R.string.share2)
                                )
                            )
                        }
                    }
                }
            )
        }
    }

    // savetofiledialog
    WaveAnimatedContent(
        targetState = vm.isShowExcelCard.value,

        ) {
        if (it) {
            // On confirm, the export title is picked from selectedSearchType, the rows are written
            // to uri, a toast is shown, the file is opened only on request, and the card is closed
            // last.
            WaveFilePickerDialog(
                onCloseClick = remember(vm) { { vm.isShowExcelCard.value = false } },
                onConfirmClick = remember(context, vm) {
                    { name: String, uri: Uri?, isOpen: Boolean ->
                        val shopName = context.resources.getString(R.string.app_nameSahih)
                        val resultList = vm.resultList
                        // A when used as an expression must be exhaustive, so adding a value to
                        // SearchOtherReportTypes fails to compile until it gets a title here; each
                        // title reuses the string of the matching radio button in SearchOtherCard,
                        // so the sheet heading matches the option the user picked.
                        val reportTitle = when (vm.selectedSearchType.value) {
                            SearchOtherReportTypes.NotFactor -> {
                                context.resources.getString(R.string.counterparties_without_invoices)
                            }

                            SearchOtherReportTypes.NotBuyProduct -> {
                                context.resources.getString(R.string.counterparties_who_did_not_buy_product)
                            }

                            SearchOtherReportTypes.BuyProduct -> {
                                context.resources.getString(R.string.counterparties_who_bought_product)
                            }

                            SearchOtherReportTypes.NotPayfactor -> {
                                context.resources.getString(R.string.counterparties_with_unpaid_invoices)
                            }

                            SearchOtherReportTypes.MaxCountReturn -> {
                                context.resources.getString(R.string.counterparties_with_highest_return_count)
                            }

                            SearchOtherReportTypes.MaxAmountReturn -> {
                                context.resources.getString(R.string.counterparties_with_highest_return_amount)
                            }

                            SearchOtherReportTypes.MaxBuy -> {
                                context.resources.getString(R.string.counterparties_with_highest_purchases)
                            }
                        }
                        // The report type is passed alongside the title, so the exporter receives
                        // both the rows and which query produced them.
                        ExcelExport.Report2ExcelOther(
                            context,
                            shopName,
                            resultList,
                            uri,
                            reportTitle,
                            vm.selectedSearchType.value
                        )
                        // The toast follows the export call and comes before the file is opened.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.file_saved_successfully),
                            Toast.LENGTH_LONG
                        ).show()
                        // With uri == null the export call still runs but nothing is opened, even
                        // when isOpen is true.
                        if (uri != null && isOpen) {
                            openExcelFile(context, uri)
                        }
                        // Clearing the flag is the final step, so the dialog stays composed until
                        // export and opening have been started.
                        vm.isShowExcelCard.value = false
                    }
                }
            )
        }
    }
}

/**
 * Bottom bar with an Excel action and a search FAB. The Excel icon opens the file picker by
 * setting isShowExcelCard directly, while search goes through onSearchClick, so the screen decides
 * what the button does.
 */
@Composable
fun OtherBottombar(
    onSearchClick: () -> Unit,
    vm: OtherReportVM = hiltViewModel(),
) {
    BottomAppBar(
        actions = {
            IconButton(onClick = remember(vm) {{ vm.isShowExcelCard.value = true }}) {
                Image(
                    painter = painterResource(R.drawable.ic_excel),
                    contentDescription = "Search icon"
                )
            }
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onSearchClick
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_search_black),
                    contentDescription = "Menu",
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colorScheme.onPrimaryContainer
                    )
                )
            }
        }
    )
}

/**
 * Body of the Scaffold. Branch order matters: progress wins over an empty list, so previous
 * results are hidden while loading, and an empty resultList, including before the first search,
 * shows NotFound. Only the result branch applies paddingValues; the other two use fixed padding.
 */
@Composable
fun ContentOther(
    paddingValues: PaddingValues,
    vm: OtherReportVM = hiltViewModel()
) {
    val context = LocalContext.current

    when {
        vm.isProgress.value -> Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        }

        vm.resultList.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp, 24.dp),
                contentAlignment = Alignment.Center
            ) {
                NotFound(text = stringResource(R.string.no_results_found))
            }
        }

        else -> {
            // The header's shop name is read from Setting each time this branch composes, whereas
            // the Excel export uses the app_nameSahih resource, so the two names can differ.
            val shopName = Setting(LocalContext.current).shopName

            // Shared with ScrollToTopBottomFab below, so the FAB reads and moves the same scroll
            // position as the list.
            val lazyState = rememberLazyListState()

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.CenterStart
            ) {
                Column(Modifier.fillMaxSize()) {
                    LazyColumn(
                        state = lazyState,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Header and summary are the first two lazy items, so result i is list
                        // item i + 2; any code that scrolls to a result index must add that
                        // offset.
                        item {
                            ContentOtherHeader(shopName)
                        }
                        item {
                            ContentOtherSummary(vm)
                        }

                        // Only the index is used; each handler reads vm.resultList[i] at click
                        // time.
                        itemsIndexed(vm.resultList) { i, _ ->
                            ContentOtherItem(
                                index = i,
                                onPhoneClick = remember(vm) {{
                                    // The list is cleared first so that the dialog shows exactly
                                    // this row's numbers rather than the previous row's number
                                    // followed by these.
                                    vm.personPhoneNumbersList.clear()
                                    // Example: tel1 = "021555" and tel2 = "" give a one-element
                                    // list; tel1 = null and tel2 = null give an empty list, and
                                    // the dialog then has no number to offer.
                                    vm.personPhoneNumbersList.addAll(listOf(vm.resultList[i].tel1, vm.resultList[i].tel2).filterNot { it.isNullOrEmpty() })
                                    vm.isShowPhoneNumberDialog.value = true
                                }},
                                onSMSClick = remember(vm) {{
                                    // Here the flag is set before the row and numbers are filled;
                                    // all of these writes finish inside this click handler before
                                    // the next composition reads them, so the dialog still sees
                                    // the new row.
                                    vm.isShowSmsPanelDialog.value = true
                                    vm.selectedRow.value = vm.resultList[i]
                                    vm.personPhoneNumbersList.clear()
                                    vm.personPhoneNumbersList.addAll(listOf(vm.resultList[i].tel1, vm.resultList[i].tel2).filterNot { it.isNullOrEmpty() })
                                }},
                                onAddressClick = remember(vm) {{
                                    // The row is stored before the flag is raised, so whatever
                                    // reacts to isShowAddressDialog finds selectedRow already set.
                                    vm.selectedRow.value = vm.resultList[i]
                                    vm.isShowAddressDialog.value = true
                                }},
                                onDropDownClick = remember(vm) {{
                                    vm.selectedRow.value = vm.resultList[i]
                                    vm.isShowSnackBar.value = true
                                }},
                                onNameClick = remember(vm) {{ vm.isShowExcelFabButton.value = false }},
                                modifier = Modifier
                            )
                        }
                        item {
                        }
                    }
                }

                // Aligned to the Box's bottom end above the list, and present only in the result
                // branch, so it is absent while loading or when nothing was found.
                ScrollToTopBottomFab(
                    lazyListState = lazyState,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        }
    }
}

/**
 * Bottom card for choosing the report query. Radio buttons write selectedSearchType,
 * SearchOtherCardExtra appears only for the two product types, and the date picker writes fromDate
 * and toDate. Nothing is searched until FabButtons is pressed; closing the card keeps the choices
 * in the view model.
 */
@Composable
fun SearchOtherCard(
    navController: NavController,
    vm: OtherReportVM = hiltViewModel()
) {
    BottomCard(
        fabButtons = { FabButtons() },
        onClose = remember(vm) {{ vm.isShowSearchCard.value = false }}
    ) {
        Text(
            text = "جستجو",
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(7.dp),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp, 0.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Because the when in the export callback covers exactly these seven values, exactly
            // one of these buttons shows as selected at a time.
            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.NotFactor,
                title = stringResource(R.string.counterparties_without_invoices),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.NotFactor }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.NotBuyProduct,
                title = stringResource(R.string.counterparties_who_did_not_buy_product),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.NotBuyProduct }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.BuyProduct,
                title = stringResource(R.string.counterparties_who_bought_product),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.BuyProduct }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.NotPayfactor,
                title = stringResource(R.string.counterparties_with_unpaid_invoices),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.NotPayfactor }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.MaxCountReturn,
                title = stringResource(R.string.counterparties_with_highest_return_count),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.MaxCountReturn }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.MaxAmountReturn,
                title = stringResource(R.string.counterparties_with_highest_return_amount),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.MaxAmountReturn }},
            )

            WaveRadioButton(
                selected = vm.selectedSearchType.value == SearchOtherReportTypes.MaxBuy,
                title = stringResource(R.string.counterparties_with_highest_purchases),
                onClick = remember(vm) {{ vm.selectedSearchType.value = SearchOtherReportTypes.MaxBuy }},
            )

            // Composed only for NotBuyProduct and BuyProduct, and animated in or out whenever the
            // selection changes between those and the other types.
            AnimatedVisibility(
                visible = (vm.selectedSearchType.value == SearchOtherReportTypes.NotBuyProduct || vm.selectedSearchType.value == SearchOtherReportTypes.BuyProduct)
            ) {
                SearchOtherCardExtra(
                    vm = vm,
                    navController = navController
                )
            }

            Text(stringResource(R.string.time_range) + ":")

            // Both dates are read from and written back to the view model, so they persist across
            // closing and reopening the card; DefaultDate.Infinite is passed through unchanged as
            // the fifth argument.
            DatePickerFromTo(
                vm.fromDate.value,
                vm.toDate.value,
                remember(vm) {{ s -> vm.fromDate.value = s }},
                remember(vm) {{ s -> vm.toDate.value = s }},
                DefaultDate.Infinite,
            )
        }
    }

}

/**
 * Search action of the card: search() is called first and the card is hidden after, so the query
 * uses the type and dates chosen at that moment, and ContentOther then shows whatever isProgress
 * and resultList hold.
 */
@Composable
private fun FabButtons(
    vm: OtherReportVM = hiltViewModel()
) {
    FloatingActionButton(
        onClick = remember(vm) {{
            vm.search()
            vm.isShowSearchCard.value = false
        }}
    ) {
        Icon(
            imageVector = Icons.Outlined.Search ,
            contentDescription = stringResource(R.string.filter)
        )
    }
}

/**
 * Starts the tel: URI with ACTION_VIEW. Uri.encode escapes characters outside its unreserved set,
 * so "+98 21" becomes "%2B98%2021" and spaces or '#' cannot break the URI. FLAG_ACTIVITY_NEW_TASK
 * lets startActivity work from a context that is not an Activity; assigning flags replaces any
 * flags set before.
 */
private fun callPhoneNumber(context: Context, phoneNumber: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = "tel:${Uri.encode(phoneNumber)}".toUri()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
