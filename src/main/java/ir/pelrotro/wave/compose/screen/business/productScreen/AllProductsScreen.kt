/*
 * Builds the product list screen: a navigation drawer around a scaffold whose top bar, bottom bar,
 * search bar, selection bar and list all read and write the same AllProductsScreenVM, which every
 * composable here obtains through hiltViewModel from the current view model store owner. On first
 * composition the screen copies the saved ordering, display and zero-stock settings and the
 * navigation arguments into the view model, then runs the first search. Dialogs and sheets are not
 * separate destinations. Each one is shown while a boolean state in the view model is true and
 * closes by clearing that state, and the back handler closes them one at a time before leaving the
 * screen.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.BarcodeButton
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.component.EditCategoryBottomSheet
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.AllPrdBottomBar
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.SelectInvoiceBottomBar
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.SelectModeBottomBar
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.AllProductTopBar
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.CategoriesManage
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.CheckStockDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.DisplayShowDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.PrintProductsDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ChangeCatSelectedItemsDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ChangeGroupPricesDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ImportExcelDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.InvoiceBasketCard
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.OrderByDialog
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ProductsList
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ProductsNavigationContent
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.Utils
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point of the screen. A selectMode other than NONE turns the checkboxes on at start, and
 * onlyProduct is passed to the view model before the first search.
 */
@Composable
fun AllProductsScreen(
    navController: NavController,
    selectMode: BaseContract.ProductSelectMode,
    onlyProduct: Boolean,
    vm: AllProductsScreenVM = hiltViewModel(),
) {
    val currentContext = LocalContext.current
    val setting = Setting(currentContext)
    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition. The settings are copied before search() so that the first query already uses
    // them.
    LaunchedEffect(Unit) {
        // The stored order mode must equal the value of one of the ProductOrderBy entries, because
        // first() picks the entry whose value matches.
        vm.orderByProduct.value =
            BaseContract.ProductOrderBy.entries.first { orderBy -> orderBy.value == setting.getPrdOrderMode() }
        vm.prdShowMode.intValue = setting.getPrdShowMode()
        vm.showZeroStock.value = setting.getShowZeroStock()
        Utils.currentCurrency.value = setting.getMoneyUnitText()
        vm.selectMode.value = selectMode
        vm.isShowCheckBox.value = selectMode != BaseContract.ProductSelectMode.NONE
        vm.onlyProduct.value = onlyProduct
        vm.search()
        // The basket preferences are handed over two seconds after the first search is started. If
        // the screen leaves composition during the wait, the effect is cancelled and setShpBasket
        // is never called.
        delay(2000)
        vm.setShpBasket(currentContext.getSharedPreferences("basket", Context.MODE_PRIVATE))
    }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // Each back press closes only the first open layer, checked in this order. For example, with
    // both the basket sheet and the drawer open, the first press hides the sheet, the second
    // closes the drawer, and the third pops the back stack.
    BackHandler {
        when {
            vm.isShowBasketSheet.value -> vm.isShowBasketSheet.value = false
            vm.showChangeCatDialog.value -> vm.showChangeCatDialog.value = false
            vm.isShowAddCatSheet.value -> vm.isShowAddCatSheet.value = false
            vm.showCategoriesManager.value -> vm.showCategoriesManager.value = false
            // close() is a suspending animation, so it has to be launched in the remembered scope
            // rather than called from the handler.
            drawerState.isOpen -> scope.launch { drawerState.close() }
            else -> navController.popBackStack()
        }
    }
    ModalNavigationDrawer(drawerContent = {
            ProductsNavigationContent(drawerState, navController)
    }, drawerState = drawerState, content = {
            ProductPageContent(navController, drawerState)
    })


    // The overlays below are composed after the drawer, so they draw above it. Each one stays in
    // composition only while its flag is true.
    if (vm.isShowBasketSheet.value) InvoiceBasketCard(navController, vm)
    if (vm.isShowCheckStockDialog.value) CheckStockDialog(navController)

    if (vm.isShowChangeGroupPricesDialog.value) ChangeGroupPricesDialog()
    if (vm.isShowDeleteProductAlertDialog.value) DeleteItemsDialog()
    // Dismissing this dialog only clears the flag. Confirming applies the chosen category to every
    // selected item and then closes the dialog.
    if (vm.showChangeCatDialog.value) {
        // The category flow is collected only while the dialog is shown.
        val productCat = vm.productCategories.collectAsState().value
        ChangeCatSelectedItemsDialog(
            productCat,
            { vm.showChangeCatDialog.value = false }) {
            vm.changeGroupSelectedProductItems(it)
            vm.showChangeCatDialog.value = false
        }
    }
    if (vm.isShowOrderByDialog.value) OrderByDialog()

    if (vm.isShowModeDialog.value) DisplayShowDialog()

    if (vm.isShowImportExcelDialog.value) ImportExcelDialog()

    // The selected items are grouped into a map keyed by productCat. The boolean passed on is
    // false for the Excel flag and true for the PDF flag.
    if (vm.isShowSlctdPrdsExportExcelDialog.value) {
        val selectedProductItems =
            vm.selectedProductItems.groupBy(ProductWithCatAndPrice::productCat)

        PrintProductsDialog(false, selectedProductItems)
    }
    if (vm.isShowSlctdPrdsExportPdfDialog.value) {
        val selectedProductItems =
            vm.selectedProductItems.groupBy(ProductWithCatAndPrice::productCat)
        PrintProductsDialog(true, selectedProductItems)
    }
    // These two calls pass no grouped map, unlike the selected-items variants above.
    if (vm.isShowExportExcelDialog.value) PrintProductsDialog(false)
    if (vm.isShowExportPdfDialog.value) PrintProductsDialog(true)

    // While this sheet is open, the categories manager in the else branch is not composed.
    if (vm.isShowAddCatSheet.value) EditCategoryBottomSheet(
        vm.editCat.value,
        vm.productRepository,
        vm.productCategories.collectAsState().value,
        { saved ->
            vm.isShowAddCatSheet.value = false
            // A null editCat at save time means a new category was created, so only in that case
            // the snackbar explains when the category will be shown. In both branches editCat is
            // reset, so the next time the sheet opens it starts without a category to edit.
            if (saved) {
                if (vm.editCat.value == null) vm.showSnack(
                    currentContext.resources.getString(R.string.category_shown_after_adding_item)
                )
                vm.editCat.value = null
                vm.search()
            } else vm.editCat.value = null
        })
    else {
        // Its flag is left untouched while the add sheet is open, so the manager comes back as
        // soon as the sheet closes.
        if (vm.showCategoriesManager.value) CategoriesManage()

    }


    val entry by navController.currentBackStackEntryAsState()
    // Keyed on the destination, so this reruns each time the top of the back stack changes. Only
    // routes starting with all_products trigger the refresh, and any other destination does
    // nothing.
    LaunchedEffect(entry?.destination) {
        entry?.destination?.route?.let {
            if (it.startsWith("all_products"))
                // refresh the basket whenever this screen is shown again
                vm.refreshBasket()
        }
    }
}


/**
 * Chooses the bottom bar from the select mode. MULTIPLE always gets the selection bar. Any mode
 * other than MULTIPLE and SINGLE gets the invoice bar once the basket has items. Everything else,
 * including SINGLE with a filled basket, falls back to AllPrdBottomBar.
 */
@Composable
private fun ProductPageContent(
    navController: NavController,
    drawerState: DrawerState,
    vm: AllProductsScreenVM = hiltViewModel(),
) {
    Scaffold(topBar = {
        AllProductTopBar(
            navController, drawerState
        )
    }, bottomBar = {
        if (vm.selectMode.value == BaseContract.ProductSelectMode.MULTIPLE) SelectModeBottomBar(
            navController
        )
        else if (vm.selectMode.value != BaseContract.ProductSelectMode.SINGLE && vm.basket.isNotEmpty()) SelectInvoiceBottomBar()
        else AllPrdBottomBar(navController)
    }, snackbarHost = { SnackbarHost(vm.snackbarHostState) }, content = { values ->
        ContentProducts(values, navController)
    })
}

/**
 * The background is applied before the scaffold padding, so it fills the area behind the bars
 * while the search bar, selection bar and list start inside the insets.
 */
@Composable
private fun ContentProducts(values: PaddingValues, controller: NavController) {
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.mowjBg(true))
            .padding(values), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SearchBar()

        SelectBoxBar()

        ProductsList(controller)

    }

}

/**
 * Both a scanned barcode and typed text replace searchWord and rerun search(), so a scan
 * overwrites whatever was typed.
 */
@Composable
private fun SearchBar(
    vm: AllProductsScreenVM = hiltViewModel(),
) {

    WaveSearchBar(
        value = vm.searchWord.value,
        leadingIcon = {
            BarcodeButton {
                vm.searchWord.value = it
                vm.search()
            }
        },
    ) {
        vm.searchWord.value = it
        vm.search()
    }

}


/**
 * Shown only when no selection mode was requested and checkboxes are on. The left half shows the
 * count, and the action buttons appear only while at least one item is selected.
 */
@Composable
fun SelectBoxBar(
    vm: AllProductsScreenVM = hiltViewModel(),
) {
    if (vm.selectMode.value == BaseContract.ProductSelectMode.NONE && vm.isShowCheckBox.value) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = stringResource(id = R.string.selected_items) + ":")
                Text(text = " " + vm.selectedProductItems.size, fontWeight = FontWeight.Bold)
            }
            // Each of the four actions has its own animated container, so they slide in and out
            // together whenever the selection goes from empty to non-empty or back.
            WaveAnimatedContent(vm.selectedProductItems.isNotEmpty()) {
                if (it) TextButton(
                    onClick = { vm.showChangeCatDialog.value = true },
                    modifier = Modifier.weight(1f)
                ) { Text(text = stringResource(id = R.string.change_category)) }
            }
            WaveAnimatedContent(vm.selectedProductItems.isNotEmpty()) {
                if (it) IconButton(
                    onClick = {
                        vm.isShowDeleteProductAlertDialog.value = true
                    },
                    modifier = Modifier.weight(1f)
                ) { Icon(Icons.Filled.Delete, "") }
            }

            WaveAnimatedContent(vm.selectedProductItems.isNotEmpty()) {
                if (it) IconButton(
                    onClick = {
                        vm.isShowSlctdPrdsExportExcelDialog.value = true
                    },
                    modifier = Modifier.weight(1f)
                ) { Icon(painterResource(id = R.drawable.grid), "") }
            }
            WaveAnimatedContent(vm.selectedProductItems.isNotEmpty()) {
                if (it) IconButton(
                    onClick = {
                        vm.isShowSlctdPrdsExportPdfDialog.value = true
                    },
                    modifier = Modifier.weight(1f)
                ) { Icon(painterResource(id = R.drawable.document_pdf), "") }
            }
        }
    }
}

/**
 * If the selection is empty, the dialog clears its own flag during composition and draws nothing.
 * That state write triggers a recomposition in which the dialog is no longer requested.
 */
@Composable
private fun DeleteItemsDialog(
    vm: AllProductsScreenVM = hiltViewModel(),
) {

    if (vm.selectedProductItems.isEmpty()) {
        vm.isShowDeleteProductAlertDialog.value = false
        return
    }
    val context = LocalContext.current
    // trimIndent strips the blank first and last lines and the shared indentation, so the message
    // is exactly the warning text.
    RemoveDialog(
        stringResource(id = R.string.delete_selected),
        """
                ${stringResource(id = R.string.delete_selected_products_warning)}
            """.trimIndent(),
        {
            vm.isShowDeleteProductAlertDialog.value = false
        },
        {
            // Removal runs before the flag is cleared, with the composition context passed in
            // because removeSelectedProductItems takes a Context.
            vm.removeSelectedProductItems(context)
            vm.isShowDeleteProductAlertDialog.value = false
        },
    )
}
