/*
 * Builds the warehouse value report screen: a scaffold with a back-navigating top bar, a bottom
 * bar whose button opens a category filter sheet, and a scrolling list headed by totals cards.
 * Every composable gets WarehouseValueVM through hiltViewModel(), which returns the instance held
 * by the current ViewModelStoreOwner, so they all read and write the same state. Categories load
 * on entry. The sheet sets selectedCategory, and its confirm button calls findWarehouseValue.
 * isProgress then decides whether a spinner or the list is drawn, and listValue and sumValues feed
 * the rows and the header totals.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical

@Composable
fun WarehouseValueReport(navController: NavController, vm: WarehouseValueVM = hiltViewModel()) {
    // Loads the product categories once when the screen enters composition
    LaunchedEffect(key1 = 1) { vm.fetchAllProductCategories() }
    Scaffold(
        topBar = { SimpleTopBar(stringResource(R.string.inventory_analysis)) { navController.popBackStack() } },
        bottomBar = { ValueReportBottomBar() }
    ) {
        ContentWarehouse(it, navController)
    }

    // The sheet is emitted after the Scaffold, so it is drawn over the screen content, and it
    // stays visible only while isShowSearchBar is true.
    WaveAnimatedContent(vm.isShowSearchBar.value) { if (it) BottomSearchSheet() }
}

@Composable
fun ValueReportBottomBar(vm: WarehouseValueVM = hiltViewModel()) {
    // The actions slot is empty, so the floating button is the only way to open the filter sheet.
    BottomAppBar(
        actions = {
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { vm.isShowSearchBar.value = true }) {
                Icon(
                    imageVector = Icons.Rounded.Search,
                    contentDescription = "search",
                )
            }
        },
    )
}

@Composable
fun BottomSearchSheet(vm: WarehouseValueVM = hiltViewModel()) {
    // The dropdown's open flag is remembered here and passed down, so it keeps its value across
    // recompositions of the sheet's content.
    val isOpenApplyDropMenu = remember {
        mutableStateOf(false)
    }
    // collectAsState makes the sheet recompose whenever the view model emits a new category list.
    val categories = vm.productCategories.collectAsState().value
    // A null selection means all groups. Both radio buttons read this single flag with opposite
    // values, so exactly one of them is selected at any time.
    val allCats = vm.selectedCategory.value == null
    BottomCard(
        title = { FabButtons() },
        onDismiss = { vm.isShowSearchBar.value = false }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.selectableGroup().fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f), selected = allCats,
                    title = stringResource(R.string.all_groups),
                    icon = Icons.Rounded.DoneAll
                ) {
                    // Clearing the selection switches back to all groups and hides the dropdown
                    // below.
                    vm.selectedCategory.value = null

                }
                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f), selected = !allCats,
                    title = stringResource(R.string.specific_group),
                    icon = Icons.Rounded.Done
                ) {
                    // Picks the first category as a starting choice. If the list is still empty,
                    // getOrNull gives null, so allCats stays true and the screen stays on all
                    // groups.
                    vm.selectedCategory.value = categories.getOrNull(0)
                }
            }
            // The category dropdown is shown only while a specific category is selected.
            WaveAnimatedContent(!allCats) {
                bottomSearchSheetDropdown(vm, isOpenApplyDropMenu, categories)
            }
        }
    }

}

@Composable
private fun FabButtons(vm: WarehouseValueVM = hiltViewModel()) {
    // Starts the lookup with the current selectedCategory, then closes the sheet. Dismissing the
    // sheet through onDismiss closes it without running a lookup.
    FloatingActionButton(onClick = {
        vm.findWarehouseValue()
        vm.isShowSearchBar.value = false
    }) {
        Icon(imageVector = Icons.Rounded.Done, contentDescription = "")
    }
}

@Composable
fun ContentWarehouse(paddingValues: PaddingValues, navController: NavController, vm: WarehouseValueVM = hiltViewModel()) {
    // While isProgress is true, the spinner replaces the whole list, including the header totals.
    if (vm.isProgress.value)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp), contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        }
    else
        ValueList(paddingValues, navController)
}

@Composable
fun ValueList(paddingValues: PaddingValues, navController: NavController, vm: WarehouseValueVM = hiltViewModel()) {
    val list = vm.listValue.collectAsState().value
    Box(modifier = Modifier.padding(paddingValues),contentAlignment = Alignment.TopStart) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // The header and title are list items, not fixed views, so they scroll away with the
            // rows.
            item {
                HeaderCard()
            }
            item {
                TitleValue()
            }
            // LazyColumn keys must be unique. Combining the index with the id keeps them unique
            // even if two entries share an id: two items with id 5 at positions 0 and 3 get the
            // keys "0-5" and "3-5". Each row also receives the full list and its index.
            itemsIndexed(
                items = list,
                key = { index, item -> "$index-${item.id}" }) { index, item ->
                ValueListItem(list, navController, index, item)

            }
        }
    }

}

@Composable
private fun HeaderCard(vm: WarehouseValueVM = hiltViewModel()) {
    WaveCard(modifier = Modifier
        .padding(7.dp)
        .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(stringResource(R.string.total_profit_all_warehouse_products), modifier = Modifier.weight(1f))
            // Each total is read from sumValues under a fixed key ("value", "buy", "sell" or
            // "stock"). When Extra.seRaghmBandi yields null for that entry, the not_detected
            // string is shown instead.
            Text(
                Extra.seRaghmBandi(vm.sumValues["value"]) ?: stringResource(R.string.not_detected),
                modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(stringResource(R.string.purchase_value) + ":", modifier = Modifier.weight(1f))
            Text(
                Extra.seRaghmBandi(vm.sumValues["buy"]) ?: stringResource(R.string.not_detected),
                modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold

            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(stringResource(R.string.sale_value) + ":", modifier = Modifier.weight(1f))
            Text(
                Extra.seRaghmBandi(vm.sumValues["sell"]) ?: stringResource(R.string.not_detected),
                modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold

            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(stringResource(R.string.total_stock_products) + ":", modifier = Modifier.weight(1f))
            Text(
                Extra.seRaghmBandi(vm.sumValues["stock"]) ?: stringResource(R.string.not_detected),
                modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold

            )
        }
        // trimIndent drops the leading and trailing blank lines and the shared indentation of the
        // raw string, so only the note text is shown.
        Text(
            text = """
                        ${stringResource(R.string.total_stock_note)}
                    """.trimIndent(),
            modifier = Modifier
                .padding(7.dp)
                .fillMaxWidth(),
        )

    }

}
