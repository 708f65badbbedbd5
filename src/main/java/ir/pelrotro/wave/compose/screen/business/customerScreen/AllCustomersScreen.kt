/*
 * Shows the customer list screen, with search, type filtering, a debt/credit recalculation row and
 * several dialogs, all driven by one shared AllCustomersScreenVM. Each composable here gets its
 * ViewModel from hiltViewModel(), so inside one navigation entry they all read and write the same
 * state. AllCustomersScreen first seeds the select mode and customer type, then builds the drawer,
 * scaffold and list. The list's click handling changes with the select mode: it opens a customer's
 * details, returns one id to the previous screen, or toggles membership in a multi-selection.
 * Dialogs are shown or hidden only through boolean flags on the ViewModel, and each dialog clears
 * its own flag when it closes.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.ExcelPickerActivity
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.component.core.WaveFilePickerDialog
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.component.core.openExcelFile
import ir.pelrotro.wave.compose.component.core.rotateInfinite
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode.MULTIPLE
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode.NONE
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode.SINGLE
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerAppBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerBottomBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerNavigationContent
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.CustomerWithHeaderList
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.MultiSltcModeBottomBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.PrintCustomersDialog
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.ExcelExport
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AllCustomersScreen(
    navController: NavController,
    selectMode: PersonSelectMode,
    customerType: CustomerTypes,
    vm: AllCustomersScreenVM = hiltViewModel(),
) {

    // Keyed only on selectMode, so this runs again when the mode changes but not when customerType
    // alone changes. The type set is cleared and then given exactly this one type. A search is
    // started only for a specific type, after a short delay; with CustomerTypes.ALL nothing is
    // searched here.
    LaunchedEffect(key1 = selectMode) {
        vm.selectMode.value = selectMode
        vm.selectedCustomerType.clear()
        vm.selectedCustomerType.add(customerType)
        if (customerType != CustomerTypes.ALL) {
            delay(300)
            vm.searchCustomers()
        }
    }

    val context = LocalContext.current
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Back first closes an open drawer and only pops the screen when the drawer is already closed,
    // so one back press never does both.
    BackHandler {
        if (drawerState.isOpen)
            scope.launch {
                drawerState.close()
            }
        else
            navController.popBackStack()
    }

    // Favourites are fetched again on every ON_RESUME, including the first one, so the list
    // reflects changes made while another screen was on top.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            vm.fetchFavCustomers()
        }
    }

    ModalNavigationDrawer(
        drawerContent = {
            CustomerNavigationContent(drawerState)
        },
        drawerState = drawerState,
    ) {
        PageContent(navController, drawerState)
    }

    // The customer's numbers that are set are offered.
    if (vm.isShowPhoneNumberDialog.value) {
        // listOfNotNull drops missing numbers: a customer with only tel2 set offers one entry, and
        // one with neither set offers an empty list.
        WaveSelectPhoneNumber(
            onCloseClick = {
                vm.isShowPhoneNumberDialog.value = false
            },
            onConfirmClick = {
                callPhoneNumber(context, it)
            },
            phoneNumbers = listOfNotNull(vm.selectedCustomer.value?.tel1, vm.selectedCustomer.value?.tel2)
        )
    }
    // The PDF dialog receives no close callback here, so clearing isShowExportPdfDialog is left to
    // that dialog or the ViewModel.
    if (vm.isShowExportPdfDialog.value) {
        PrintCustomersDialog()
    }
    if (vm.isShowExcelDialog.value) {
        // The export uses the filteredCustomers value at the moment of confirmation, so it
        // contains what the list shows, with any search or type filter applied.
        WaveFilePickerDialog(
            onCloseClick = { vm.isShowExcelDialog.value = false },
            onConfirmClick = { _, link, fisnish ->
                ExcelExport.Report2ExcelCustomerCompose(
                    context,
                    "شرکت نمونه",
                    vm.filteredCustomers.value,
                    link,
                    true,
                    true,
                    true,
                    true,
                    true,
                    true,
                    true
                )
                Toast.makeText(context, R.string.file_saved_successfully, Toast.LENGTH_LONG).show()
                if (link != null && fisnish) {
                    // The saved file is opened only when the picker supplied a link and its third
                    // argument is true; the toast above is shown in every case.
                    openExcelFile(context, link)
                }
                vm.isShowExcelDialog.value = false
            })
    }
    if (vm.isShowImportExcel.value) {
        ImportCustomers()
    }
    // Unlike the dialogs above, this one is always in the composition and receives visibility as a
    // parameter; its callback writes the new visibility back to isShowSmsPanel.
    SmsPatternDialog(
        navController = navController,
        isShow = vm.isShowSmsPanel.value,
    ) { isShow ->
        vm.isShowSmsPanel.value = isShow
    }
}

/**
 * Picks the bottom bar from the select mode: MULTIPLE gets the multi-selection bar, which is given
 * the ViewModel, and every other mode gets the normal bar.
 */
@Composable
private fun PageContent(
    navController: NavController,
    drawerState: DrawerState,
    vm: AllCustomersScreenVM = hiltViewModel(),
) {
    Scaffold(
        topBar = {
            CustomerAppBar(navController, drawerState)
        },
        bottomBar = {
            if (vm.selectMode.value == MULTIPLE) {
                MultiSltcModeBottomBar(vm, navController)
            } else {
                CustomerBottomBar(navController)
            }
        },
    ) {
        // The scaffold's inner padding is passed down so the list is not drawn under the top or
        // bottom bar.
        ContentCustomerList(it, navController)
    }
}

@Composable
private fun ContentCustomerList(
    values: PaddingValues,
    controller: NavController,
    vm: AllCustomersScreenVM = hiltViewModel(),
) {
    // Collecting here recomposes the list whenever filteredCustomers emits a new list.
    val customers = vm.filteredCustomers.collectAsState().value
    Column(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .padding(values)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The search bar is hidden, with animation, while either the customer list or the
        // debt/credit report is loading.
        AnimatedVisibility(!vm.isLoadingBedBesReport.value && !vm.isLoading.value) {
            SearchBar()
        }
        BedBesCalculatTime(vm)
        // Branch order matters: loading wins over empty, so an empty list shows NotFound only
        // after loading has finished.
        if (vm.isLoading.value) {
            CircularProgressIndicator()
        } else if (customers.isEmpty()) {
            NotFound(
                Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                text = stringResource(id = R.string.no_item_found)
            )
        } else {
            val favCustomers = vm.favCustomers.collectAsState()
            // searchMode is true for any search word with a non-blank character; a word made only
            // of spaces counts as no search.
            CustomerWithHeaderList(
                customerList = customers,
                favCustomers = favCustomers.value,
                selectedList = vm.selectedCustomers,
                searchMode = vm.searchWord.collectAsState().value.isNotBlank(),
            ) { customer ->
                when (vm.selectMode.value) {
                    NONE -> {
                        // The route carries only the customer's id; the detail screen has to load
                        // the rest from that.
                        controller.navigate("CustomerDetail?customer=${customer.id}")
                    }

                    SINGLE -> {
                        // The caller reads "customerId" from its own savedStateHandle after this
                        // pop. If there is no previous entry, the safe calls skip the write but
                        // the pop still happens.
                        controller.previousBackStackEntry?.savedStateHandle?.set(
                            "customerId",
                            customer.id
                        )
                        controller.popBackStack()
                    }

                    MULTIPLE -> {
                        // Toggles membership: a second click on the same customer removes it. This
                        // relies on contains/remove matching customers by equality.
                        if (vm.selectedCustomers.contains(customer)) {
                            vm.selectedCustomers.remove(customer)
                        } else {
                            vm.selectedCustomers.add(customer)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the state of the debt/credit report: a label, the last calculation time or a "not
 * calculated" text, and a refresh icon. The whole row is one button that starts a recalculation.
 */
@Composable
private fun BedBesCalculatTime(screenVM: AllCustomersScreenVM) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = {
                if (!screenVM.isLoadingBedBesReport.value) {
                    screenVM.reLoadBedBes()
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        if (screenVM.isLoadingBedBesReport.value) R.string.calculating_debt_credit
                        else R.string.last_debt_credit_calculation
                    )
                )
                // The weighted spacer pushes the timestamp and icon to the far end of the row.
                Spacer(Modifier.weight(1f))
                Text(text = screenVM.fetchDateBedBes.value
                    ?: stringResource(R.string.not_calculated))
                // The icon spins only while the report is loading. Otherwise the angle is fixed at
                // 0f, so no rotation value is read once loading ends.
                val rotation = if (screenVM.isLoadingBedBesReport.value) rotateInfinite(1000).value else 0f
                Icon(
                    imageVector = Icons.Rounded.Refresh,
                    contentDescription = "بروزرسانی",
                    modifier = Modifier.rotate(rotation)
                )
            }
        }
    }
}

/**
 * Binds the search field to vm.searchWord and puts a customer-type filter dropdown in its leading
 * icon.
 */
@Composable
fun SearchBar(vm: AllCustomersScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    // rememberSaveable keeps the open/closed state of the menu across configuration changes such
    // as rotation.
    val showFilterMenu = rememberSaveable { mutableStateOf(false) }
    WaveSearchBar(
        modifier = Modifier.padding(horizontal = 7.dp),
        value = vm.searchWord.collectAsState().value,
        leadingIcon = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "جستجو",
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
                Box(
                    modifier = Modifier.padding(start = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.clickable {
                            // The type filter can be changed only in NONE mode; in the selection
                            // modes the type set by the caller stays fixed.
                            if (vm.selectMode.value == NONE) {
                                showFilterMenu.value = !showFilterMenu.value
                            }
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When exactly three types are selected the label shows the "all" string.
                        // Otherwise the selected types are joined with ", ", for example two types
                        // give "A, B" built from their string resources.
                        Text(
                            text = if (vm.selectedCustomerType.size == 3) stringResource(id = R.string.all) else vm.selectedCustomerType.joinToString(
                                separator = ", "
                            ) { context.getString(it.toStringResource()) }
                        )
                        Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null)
                        Divider(
                            modifier = Modifier
                                .height(24.dp)
                                .width(1.dp)
                        )
                    }
                    CustomerTypeSelector(showFilterMenu)
                }
            }
        }
    ) {
        // Each text change stores the new word and starts a new search right away; nothing here
        // debounces the typing.
        vm.searchWord.value = it
        vm.searchCustomers()
    }
}

/**
 * Shows the type selector as a dropdown whose visibility is the passed MutableState; dismissing it
 * sets that state to false.
 */
@Composable
private fun CustomerTypeSelector(
    state: MutableState<Boolean>,
    vm: AllCustomersScreenVM = hiltViewModel(),
) {
    // The window height in pixels is converted to dp and then limited to two thirds. For example,
    // 2400 px at density 3 gives 800 dp, so the menu can be at most about 533 dp tall.
    val screenHeight = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.height.toDp() }
    val maxHeight = screenHeight * 2 / 3
    DropdownMenu(
        expanded = state.value,
        onDismissRequest = { state.value = false },
        modifier = Modifier.requiredSizeIn(maxHeight = maxHeight)
    ) {
        val modifier = Modifier.padding(top = 0.5.dp, bottom = 0.5.dp)
        // The menu content is forced to right-to-left layout, whatever the device's layout
        // direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            CustomerTypeSelectorContent(vm, modifier)
        }
    }
}

/**
 * Explains the expected Excel columns before an import. Proceeding hides the dialog and starts
 * ExcelPickerActivity, which then takes over the import.
 */
@Composable
private fun ImportCustomers(vm: AllCustomersScreenVM = hiltViewModel()) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { vm.isShowImportExcel.value = false },
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = {
                        vm.isShowImportExcel.value = false
                        context.startActivity(Intent(context, ExcelPickerActivity::class.java))
                    }) {
                    Text(text = stringResource(id = R.string.proceed))
                }
            }
        },
        icon = {
            Icon(imageVector = Icons.Rounded.Info, contentDescription = null)
        },
        title = {
            Text(text = stringResource(id = R.string.import_from_excel))
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(5.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // trimIndent removes the raw string's shared indentation and its blank first and
                // last lines, so only the resource text is shown.
                val text = """
                    ${stringResource(id = R.string.excel_columns_info)}
                   """.trimIndent()
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Opens the sample template with a generic ACTION_VIEW intent, so whichever
                    // app handles the URI (usually a browser) does the download; the dialog stays
                    // open.
                    Button(onClick = {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("http://files.example/site_files/android_excel_template/customerFromExcel_temp.xls")
                        ContextCompat.startActivity(context, intent, null)
                    }) {
                        Text(text = stringResource(id = R.string.download_sample_excel))
                    }
                }
            }
        }
    )
}
