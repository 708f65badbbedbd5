/*
 * Renders the side drawer of the products screen as a scrollable column of menu entries, split
 * into groups by dividers. Most entries only set a boolean state on the shared
 * AllProductsScreenVM, and whatever reads those flags shows the matching dialog. The upper entries
 * also close the drawer in a coroutine, because DrawerState.close suspends. The zero-stock entry
 * changes the view model, saves the choice through Setting and reruns the search. The flags only
 * reach the screen if hiltViewModel resolves to the same instance the screen reads, which happens
 * when both share a ViewModelStoreOwner.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.List
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Archive
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.FolderCopy
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.ShoppingCartCheckout
import androidx.compose.material.icons.rounded.Unarchive
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveItemDrawer
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import kotlinx.coroutines.launch

@Composable
fun ProductsNavigationContent(
    drawerState: DrawerState,
    navController: NavController,
    vm: AllProductsScreenVM = hiltViewModel()

) {
    val context = LocalContext.current
    // A new Setting is built on every recomposition because it is not remembered. The zero-stock
    // click lambda is keyed on it, so that lambda is rebuilt whenever the new instance is not
    // equal to the old one.
    val setting = Setting(context)
    ModalDrawerSheet(modifier = Modifier.fillMaxHeight()) {
        // The scope belongs to this composition, so a pending drawer close is cancelled if the
        // drawer leaves composition.
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            WaveItemDrawer(
                title = stringResource(R.string.low_stock_items),
                icon = Icons.Rounded.ShoppingCartCheckout,
                onClick = remember(vm, coroutineScope, drawerState) {
                    {
                        // The flag is set before the close is launched, so the dialog request does
                        // not wait for the drawer animation to finish.
                        vm.isShowCheckStockDialog.value = true
                        coroutineScope.launch { drawerState.close() }
                    }
                }
            )

            WaveItemDrawer(
                title = stringResource(R.string.bulk_price_change),
                icon = Icons.Rounded.Add,
                onClick = remember(vm, coroutineScope, drawerState) {
                    {
                        vm.isShowChangeGroupPricesDialog.value = true
                        coroutineScope.launch { drawerState.close() }
                    }
                }
            )
            WaveItemDrawer(
                title = stringResource(R.string.inventory_analysis),
                icon = Icons.Rounded.AttachMoney,
                onClick = remember(navController, coroutineScope, drawerState) {
                    {
                        // The route must match a destination registered in the navigation graph;
                        // navigate throws IllegalArgumentException for an unknown route.
                        navController.navigate("warehouseValueReport")
                        coroutineScope.launch { drawerState.close() }
                    }
                }
            )
            // Dividers split the drawer into groups: stock actions, view options, file import and
            // export, and categories.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.8.dp, color = MaterialTheme.colorScheme.primary
            )
            // The title adds the current sort order in parentheses. For example, SORT_AS_STOCK
            // gives the sorting text followed by "(" plus the inventory label plus ")". Any value
            // not listed, including the default, falls back to the newness label. Reading
            // orderByProduct here makes the title update after the order dialog changes it.
            WaveItemDrawer(
                title = stringResource(R.string.sorting) + "(${
                    when (vm.orderByProduct.value) {
                        BaseContract.ProductOrderBy.SORT_AS_ALPHABET -> stringResource(R.string.alphabetical)
                        BaseContract.ProductOrderBy.SORT_AS_SUBSCODE -> stringResource(R.string.product_code_asc)
                        BaseContract.ProductOrderBy.SORT_AS_SUBSCODE_DESC -> stringResource(R.string.product_code_desc)
                        BaseContract.ProductOrderBy.SORT_AS_STOCK -> stringResource(R.string.product_inventory)
                        else -> stringResource(R.string.newness)
                    }
                })",
                icon = Icons.AutoMirrored.Rounded.Sort,
                onClick = remember(vm, coroutineScope, drawerState) {
                    {
                        vm.isShowOrderByDialog.value = true

                        coroutineScope.launch { drawerState.close() }
                    }
                }
            )
            WaveItemDrawer(
                title = stringResource(R.string.catalogue_list_display),
                icon = Icons.AutoMirrored.Rounded.List,
                onClick = remember(vm, coroutineScope, drawerState) {
                    {
                        vm.isShowModeDialog.value = true
                        coroutineScope.launch { drawerState.close() }
                    }
                }
            )
            // When showZeroStock flips, the entry animates vertically between its show and hide
            // versions, swapping both the label and the icon.
            WaveAnimatedContent(vm.showZeroStock.value, isVertical = true) { show ->
                WaveItemDrawer(
                    title = if (show) stringResource(R.string.hide_zero_inventory)
                    else stringResource(R.string.show_zero_inventory),
                    icon = if (show) Icons.Rounded.Unarchive
                    else Icons.Rounded.Archive,
                    onClick = remember(vm, setting) {
                        {
                            // The steps run in order: flip the flag, save the new value, then
                            // search. setShowZeroStock must run after the flip so it stores the
                            // new value, and search reruns the query with it.
                            vm.showZeroStock.value = !vm.showZeroStock.value
                            setting.setShowZeroStock(vm.showZeroStock.value)
                            vm.search()
                        }
                    }
                )
            }

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.8.dp, color = MaterialTheme.colorScheme.primary
            )
            // This entry and the ones after it do not close the drawer, unlike the entries above.
            // Both Excel entries use the same drawable.
            WaveItemDrawer(
                title = stringResource(R.string.excel_input),
                icon = painterResource(R.drawable.ic_export_excel),
                onClick = remember(vm) {
                    {
                        vm.isShowImportExcelDialog.value = true
                    }
                }
            )

            WaveItemDrawer(
                title = stringResource(R.string.export_excel),
                icon = painterResource(R.drawable.ic_export_excel),
                onClick = remember(vm) {
                    {
                        vm.isShowExportExcelDialog.value = true
                    }
                }
            )

            WaveItemDrawer(
                title = stringResource(R.string.print_pdf),
                icon = Icons.Rounded.Print,
                onClick = remember(vm) {
                    {
                        // Only sets the PDF dialog flag; the dialog and its export run wherever
                        // that flag is read.
                        vm.isShowExportPdfDialog.value = true
                    }
                }
            )
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.8.dp, color = MaterialTheme.colorScheme.primary
            )
            WaveItemDrawer(
                title = stringResource(R.string.manage_categories),
                icon = Icons.Rounded.FolderCopy,
                onClick = remember(vm) {
                    {
                        // Opens the categories manager through its own flag, which has no isShow
                        // prefix, and leaves the drawer open.
                        vm.showCategoriesManager.value = true
                    }
                }
            )
        }
    }
}
