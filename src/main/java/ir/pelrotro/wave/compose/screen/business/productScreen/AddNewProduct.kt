/*
 * Builds the add/edit product screen from AddNewProductVM's state. Each field reads a VM state and
 * writes it back on change, so the VM holds the whole form and save() reads it from there.
 * ProductBaseInfo and the stock card fetch the VM through hiltViewModel(), which resolves against
 * the current ViewModelStoreOwner; composed under the same destination, they get the screen's
 * instance. The form is loaded by initProduct when an id is given. Deleting happens only through
 * the dialog, which calls vm.delete and then navigates up.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.screen.business.productScreen.AddNewProductVM.Companion.ProductType
import ir.pelrotro.wave.compose.screen.business.productScreen.component.add.AddProductBottomBar
import ir.pelrotro.wave.compose.screen.business.productScreen.component.add.AddProductTopBar
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The add/edit product screen (`add_new_product?id`): the base information, the stock card (shown
 * for a product, not a service), the sell and buy price levels, and a delete dialog when editing.
 * A null [editId] starts a new product.
 */
@Composable
fun AddNewProduct(
    editId: Long?,
    navHostController: NavController,
    vm: AddNewProductVM = hiltViewModel(),
) {
    // Captured here because the delete callback runs outside composition and cannot read
    // LocalContext.
    val context = LocalContext.current
    // Keyed on editId, so the load runs once per id and not on every recomposition. A null id
    // leaves the VM's empty defaults, which makes save() add a new product.
    LaunchedEffect(editId) { if (editId != null) vm.initProduct(editId) }
    // The snackbar host is bound to the VM's SnackbarHostState, so showSnack calls from the VM
    // appear on this screen.
    Scaffold(
        topBar = { AddProductTopBar(editId, navHostController, vm) },
        bottomBar = { AddProductBottomBar(navHostController, vm) },
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
    ) { values ->
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.mowjBg(true))
                .padding(values)
                .verticalScroll(rememberScrollState())
        ) {
            // Each card's content is a composable lambda held in an object, so the same lambda
            // instance is passed on every recomposition.
            WaveShadowCard(Modifier.padding(7.dp).fillMaxWidth(), content = AddNewProductBaseInfoLambda.content)
            // Shown only for PRODUCT. Switching to SERVICE hides the stock card but keeps its
            // values, and save() still stores the opening and minimum stock and the secondary
            // unit.
            AnimatedVisibility(
                vm.selectedProductType.value == ProductType.PRODUCT,
                content = AddNewProductVisibilityCardLambda.content
            )
            WaveShadowCard(Modifier.padding(7.dp).fillMaxWidth(), content = AddNewProductPriceInfoTrueLambda.content)
            WaveShadowCard(Modifier.padding(7.dp).fillMaxWidth(), content = AddNewProductPriceInfoLambda.content)
        }
    }
    // Confirming closes the dialog before deleting. The onDeleted callback runs on the VM's IO
    // coroutine, so navigateUp is posted to MainScope, which runs on the main dispatcher. If no
    // product is loaded, delete returns without calling back and the screen stays open.
    if (vm.isShowDeleteDialog.value) AlertDialog(
        onDismissRequest = { vm.isShowDeleteDialog.value = false },
        title = { Text(stringResource(R.string.delete_product)) },
        text = { Text(stringResource(R.string.delete_product_confirmation)) },
        confirmButton = {
            TextButton(onClick = {
                vm.isShowDeleteDialog.value = false
                vm.delete(context) { MainScope().launch { navHostController.navigateUp() } }
            }, content = AddNewProductYesLambda.content)
        },
        dismissButton = {
            TextButton(onClick = { vm.isShowDeleteDialog.value = false }, content = AddNewProductNoTextButtonLambda.content)
        },
    )
}

/**
 * Product or service, name, code (the help icon offers codes next to the stored ones), barcodes
 * (one a field), unit, category and description.
 */
@Composable
fun ProductBaseInfo(vm: AddNewProductVM = hiltViewModel()) {
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The two buttons form a pair. Each one's checked state is derived by comparing with
            // selectedProductType, so exactly one is shown as checked.
            WaveRadioButton(
                Modifier.weight(1f), vm.selectedProductType.value == ProductType.PRODUCT, stringResource(R.string.product),
                onClick = { vm.selectedProductType.value = ProductType.PRODUCT })
            WaveRadioButton(
                Modifier.weight(1f), vm.selectedProductType.value == ProductType.SERVICE, stringResource(R.string.service),
                onClick = { vm.selectedProductType.value = ProductType.SERVICE })
        }
        // save() trims the name, and a blank name stops the save with a snackbar.
        WaveTextField(
            value = vm.selectedProductName.value, onValueChange = { vm.selectedProductName.value = it },
            modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.product_name), singleLine = true
        )
        // Remembered but not saved across configuration changes, so the code panel closes on
        // rotation.
        val showCodes = remember { mutableStateOf(false) }
        WaveTextField(
            value = vm.selectedProductCode.value, onValueChange = { vm.selectedProductCode.value = it },
            modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.product_code), singleLine = true,
            trailingIcon = AddNewProductHelpIconLambda.content,
            onTrailingIconClicked = { showCodes.value = !showCodes.value }
        )
        // Visible while the help icon has toggled showCodes on; a second tap hides it again.
        AnimatedVisibility(showCodes.value, content = AddNewProductCodeDialogLambda.content)
        // The first field carries the add icon and appends an empty entry; every other field
        // removes itself. Index 0 is never removed, so at least one field always stays. For
        // example, with ["a","b"], tapping the second field's icon leaves one field. Edits write
        // back by the index captured when the field was composed.
        vm.barcodeList.forEachIndexed { index, barcode ->
            WaveTextField(
                value = barcode, onValueChange = { vm.barcodeList[index] = it },
                modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.barcode), singleLine = true,
                trailingIcon = if (index == 0) AddNewProductAddIconLambda.content else AddNewProductRemoveIconLambda.content,
                onTrailingIconClicked = { if (index == 0) vm.barcodeList.add("") else vm.barcodeList.removeAt(index) }
            )
        }
        // The options are the stored unit names; the list is empty until the repository's first
        // emission. Typed text is accepted as is, and a blank unit is replaced on save by the
        // first stored unit's name.
        UnitField(stringResource(R.string.unit), vm.selectedUnit.value, vm.allUnits.collectAsState().value.map { it.name }) {
            vm.selectedUnit.value = it
        }
        val categories = vm.productCategories.collectAsState().value
        // A plain holder whose writes do not trigger recomposition. remember(categories) builds a
        // new one holding the full list whenever the category list changes, discarding anything
        // written into the old holder.
        val filtered = remember(categories) { Ref.ObjectRef<List<ProductCat>>().apply { element = categories } }
        val isOpen = remember { mutableStateOf(false) }
        Box {
            // The label shows the chosen category's pcat_name, or the without-category text while
            // selectedProductCat is null; save() stores a null category as id 0.
            WaveButton(
                modifier = Modifier.fillMaxWidth(),
                name = stringResource(R.string.category) + ": " +
                    (vm.selectedProductCat.value?.pcat_name ?: stringResource(R.string.without_category)),
                onClick = { isOpen.value = true }
            )
            // The menu content is rebuilt from the VM, the category list, the holder and the open
            // flag on each composition while the menu is expanded.
            DropdownMenu(expanded = isOpen.value, onDismissRequest = { isOpen.value = false }) {
                SelectCategoryLambda(vm, categories, filtered, isOpen)()
            }
        }
        // Not single-line, so multi-line notes are allowed. save() trims the text and stores an
        // empty description as null.
        WaveTextField(
            value = vm.description.value, onValueChange = { vm.description.value = it },
            modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.description),
            leadingIcon = AddNewProductNoteIconLambda.content
        )
    }
}

/** A unit typed or picked from [units]. */
@Composable
internal fun UnitField(label: String, value: String, units: List<String>, onChange: (String) -> Unit) {
    // Each UnitField keeps its own open flag, so the main and secondary unit menus open
    // independently.
    val open = remember { mutableStateOf(false) }
    Box {
        // Typing and picking both go through onChange, so the caller's state is the only copy of
        // the value.
        WaveTextField(
            value = value, onValueChange = onChange, modifier = Modifier.fillMaxWidth(), label = label, singleLine = true,
            trailingIcon = { Icon(Icons.Rounded.ArrowDropDown, label) }, onTrailingIconClicked = { open.value = true }
        )
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            // Picking reports the unit and closes the menu. With an empty list the menu opens with
            // no items.
            units.forEach { DropdownMenuItem(text = { Text(it) }, onClick = { onChange(it); open.value = false }) }
        }
    }
}

/** The stock card of a product: opening and minimum stock, the secondary unit and its worth in main units. */
internal object AddNewProductCardContentLambda {
    /**
     * The content takes no parameters, so it fetches the VM itself. The decimal keyboard is only a
     * hint: any text is kept, and save() parses it with number(), where unreadable text becomes 0
     * and a fraction is dropped ("2.7" stores 2).
     */
    val content: @Composable ColumnScope.() -> Unit = {
        val vm: AddNewProductVM = hiltViewModel()
        val number = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            WaveTextField(
                value = vm.firstInventory.value, onValueChange = { vm.firstInventory.value = it },
                modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.opening_stock),
                keyboardOptions = number, singleLine = true
            )
            WaveTextField(
                value = vm.lessInventory.value, onValueChange = { vm.lessInventory.value = it },
                modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.minimum_stock),
                keyboardOptions = number, singleLine = true
            )
            UnitField(stringResource(R.string.secondary_unit), vm.selectedSecondaryUnit.value,
                vm.allUnits.collectAsState().value.map { it.name }) { vm.selectedSecondaryUnit.value = it }
            // Shown only while a secondary unit is set. Clearing the unit hides this field but
            // keeps its text, which save() still stores.
            if (vm.selectedSecondaryUnit.value.isNotBlank()) WaveTextField(
                value = vm.secondaryUnitEquivalent.value, onValueChange = { vm.secondaryUnitEquivalent.value = it },
                modifier = Modifier.fillMaxWidth(), label = stringResource(R.string.secondary_unit_equivalent),
                keyboardOptions = number, singleLine = true
            )
        }
    }
}
