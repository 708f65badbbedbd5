/*
 * Builds the Compose screen for adding or editing one invoice row: a scrollable form for product,
 * return flag, price, amount, discount, description and unit, under a fixed bottom bar that shows
 * the row total and three submit buttons. AddInvoiceRowSheet seeds AddInvoiceRowSheetVM once from
 * the row being edited, or empty for a new row, and keeps the selected unit in step with a unit
 * remembered per product through Setting. Most child composables get AddInvoiceRowSheetVM and
 * AddInvoiceVM as hiltViewModel defaults, so the form, the bottom bar and the dialogs read and
 * write the view model state of the current owner. Every submit button goes through submit, which
 * calls sheetVM.onSubmit and, on success, passes the row to AddInvoiceVM.addInvoiceRow. When
 * showDuplicateWarning or showUpdatePriceWarning is set, a dialog opens and submits again with the
 * matching check turned off.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.component.core.dialog.getAddInvoiceRowWizards
import ir.pelrotro.wave.compose.component.core.fadeAnimation
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.FilledIconButton
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.keepNumbersAndSinglePeriod
import androidx.compose.foundation.layout.wrapContentSize
import ir.pelrotro.wave.compose.model.business.ProductPrice
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndClose
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndNew
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode
import androidx.compose.material.icons.rounded.History
import ir.pelrotro.wave.compose.component.core.WaveDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.icons.rounded.PriceCheck
import androidx.compose.material3.TextButton
import android.content.Context
import ir.pelrotro.wave.compose.component.core.UnitSelector
import ir.pelrotro.wave.compose.component.core.WaveButton

/**
 * Entry composable of the sheet. A null row means a new row and a non-null row is edited in place.
 * afterSubmit gets true after a barcode submit and false after submit-and-close; submit-and-new
 * does not call it.
 */
@Composable
fun AddInvoiceRowSheet(
    row: InvoiceItemWithProduct?,
    navController: NavController,
    onBack: () -> Unit,
    afterSubmit: (Boolean) -> Unit,
    screenVM: AddInvoiceVM = hiltViewModel(),
    sheetVM: AddInvoiceRowSheetVM = hiltViewModel(),
) {
    // A single ScrollState is shared by the form, the fade of the arm image, the bottom bar and
    // both dialogs, so a submit-and-new can scroll the form back to the top.
    val state = rememberScrollState()

    val context = LocalContext.current
    // A new Setting is built on every recomposition. It supplies the wizard flag and the unit
    // stored per product.
    val setting = Setting(context)
    // Saved with rememberSaveable, so the one-time seeding below is not repeated after the
    // activity is recreated; without it, the form would be refilled from row and unsaved edits
    // would be lost.
    var inited = rememberSaveable { mutableStateOf(false) }

    // Keyed on row, but the inited guard means the body runs only once per saved state, even if a
    // different row is passed later.
    LaunchedEffect(row) {

        if(inited.value) return@LaunchedEffect

        // A new row gets itemId 0.
        sheetVM.itemId.longValue = row?.id ?: 0L

        inited.value = true


        // fromUser = false is passed because this fill comes from existing data and not from a
        // user choice. The product passed in is the entry of screenVM.allProduct whose id matches
        // the row's productId.
        sheetVM.fillItem(
            row,
            screenVM.allProduct.value.firstOrNull {
                // Both ids are compared as Int. When row is null the right side is null, so no
                // entry matches and firstOrNull yields null.
                it.product.id.toInt() == row?.productId?.toInt()
            },
            screenVM.isSell.value,
            fromUser = false
        )


        if (row != null) {

            // The index is found by equality in invoiceItems and is -1 when the row is not there.
            // submit passes it to addInvoiceRow as the edit index and then resets it to -1.
            sheetVM.editRowIndex = screenVM.invoiceItems.value.indexOf(row)

            // Both branches read the same wizard key. Only the edit branch skips the focus and
            // scroll steps.
            sheetVM.showWizard.value = setting.showWizard("showWizardAddInvoiceRow")

        } else {
            // The 300 ms wait lets the form compose before its focus requester is used.
            // requestFocus throws when the requester is not yet attached to a node, and that
            // exception is swallowed here.
            delay(300)
            try {
                sheetVM.prdFocus.requestFocus()
            } catch (e: Exception) {
            }
            // 250.dp.value is the plain number 250, so this scrolls 250 pixels, not 250 dp. That
            // is past the 100-pixel limit of isAtTop, so the arm image fades out for a new row.
            state.scrollTo(250.dp.value.toInt())

            sheetVM.showWizard.value = setting.showWizard("showWizardAddInvoiceRow")

        }
    }

    // Runs again whenever the selected unit name or the selected product changes. It applies the
    // unit stored for that product, or it stores and selects the first unit in the list.
    LaunchedEffect(
        sheetVM.selectedUnit.value,
        sheetVM.selectedPrd.collectAsState().value
    ) {
        val productId = sheetVM.selectedPrd.value?.product?.id
        // Unit last stored for this product, if any
        val unit = productId?.let { id ->
            sheetVM.productUnitList.firstOrNull {
                // getUnitProductInvoice is read again for each element of productUnitList until a
                // unit id matches.
                it.id == setting.getUnitProductInvoice(id)
            }
        }

        // Writing selectedUnit restarts this effect, because it is one of the keys. The second run
        // finds the same stored unit and writes the same name, which does not count as a state
        // change, so the effect stops there.
        if (unit != null) {
            sheetVM.selectedUnit.value = unit.name
            sheetVM.selectedProductUnit.value = unit

        } else {
            // Nothing changes when there is no selected product or productUnitList is empty.
            val firstUnit = sheetVM.productUnitList.firstOrNull()
            if (productId != null && firstUnit != null) {
                // A null unit id is stored as 0. The next run of the effect looks up this stored
                // id instead of falling back again.
                setting.setUnitProductInvoice(productId, firstUnit.id ?: 0)
                sheetVM.selectedUnit.value = firstUnit.name
                sheetVM.selectedProductUnit.value = firstUnit
            }
        }
    }

    // derivedStateOf makes readers recompose only when the scroll position crosses 100 pixels, not
    // on every pixel scrolled.
    val isAtTop by remember { derivedStateOf { state.value.toInt() < 100 } }
    // The second background paints a translucent black layer over the theme colour, which darkens
    // the area around the sheet.
    Box(
        modifier = Modifier
            .background(MaterialTheme.mowjBg(true))
            .background(Color(0x66000000))
            .fillMaxWidth()
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            // Content is drawn first and the Image after it, so the image is drawn over the top of
            // the form card.
            Box(modifier = Modifier.padding(top = 7.dp)) {
                Content(navController, onBack, state = state)

            }

            // The image fades out once the form is scrolled 100 pixels or more from the top.
            Image(
                painter = painterResource(id = R.drawable.invoice_row_arm),
                contentDescription = null,
                modifier = Modifier.alpha(fadeAnimation(isAtTop)),
            )

            // Aligned to the bottom over the scrolling form. navigationBarsPadding keeps the
            // buttons above the system navigation bar. Its close callback is this sheet's
            // afterSubmit.
            BottomSheet(
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                state,
                close = afterSubmit
            )
            // Shares the bottom position with BottomSheet. Submit errors are passed to
            // sheetVM.showSnack.
            SnackbarHost(
                hostState = sheetVM.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

        }

    }

    // showDuplicateWarning is a pair. first shows the dialog, and second carries the submit mode
    // to replay after the user confirms.
    if (sheetVM.showDuplicateWarning.value.first) {
        DuplicateErrorDialog(
            sheetVM,
            screenVM,
            state,
            sheetVM.showDuplicateWarning.value.second,
            afterSubmit
        )
    }



    // Uses the same pair shape as the duplicate warning, with the submit mode in second.
    if (sheetVM.showUpdatePriceWarning.value.first) {
        UpdatePriceErrorDialog(
            sheetVM,
            screenVM,
            state,
            sheetVM.showUpdatePriceWarning.value.second,
            afterSubmit,
            navController,
        )
    }



    // Dismissing the wizard only clears the flag. Whether it shows at all was decided by
    // setting.showWizard when the sheet was seeded.
    if (sheetVM.showWizard.value) {
        WaveWizardDialog(getAddInvoiceRowWizards()) {
            sheetVM.showWizard.value = false
        }
    }


    // Created with enabled set to false, so it does not take the system back press.
    BackHandler(false) {
        onBack()
    }


}

// Body of the invoice row sheet: close button, product row, return checkbox,
// then the details and unit sections.
@Composable
private fun Content(
    controller: NavController,
    onBack: () -> Unit,
    screenVM: AddInvoiceVM = hiltViewModel(),
    sheetVM: AddInvoiceRowSheetVM = hiltViewModel(),
    state: ScrollState
) {
    // The rounded background is applied before verticalScroll, so it belongs to the fixed viewport
    // while the children scroll inside it. widthIn caps the form at 600 dp on wide screens.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.mowjBg(true),
                RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
            )
            .padding(start = 22.dp, top = 0.dp, end = 22.dp)
            .verticalScroll(state)
            .widthIn(max = 600.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer takes the free width and pushes the close button to the end of
            // the row.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = ""
                )
            }
        }

        Spacer(modifier = Modifier.size(10.dp))
        // Product selection comes first, so the fields below can be filled from the chosen
        // product.
        Product(sheetVM = sheetVM, navController = controller, screenVM = screenVM)
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember(sheetVM) keeps one callback instance across recompositions instead of
                // creating a new lambda each time.
                WaveCheckbox(
                    title = stringResource(R.string.return_product),
                    checked = sheetVM.isReturend.value,
                    onCheckedChange = remember(sheetVM) { { sheetVM.isReturend.value = it } }
                )
            }
        }

        Text(
            text = stringResource(R.string.details) + ":"
            , style = MaterialTheme.typography.titleSmall
        )

        // Reading isSell here makes Content recompose when the invoice switches between sale and
        // purchase. Detail's stock warning depends on that value.
        val isSale by screenVM.isSell

        Detail(controller = controller, isSell = isSale)

        Text(
            text = stringResource(R.string.unit) + ":"
            , style = MaterialTheme.typography.titleSmall
        )

        UnitCard(controller)

        // This spacer is inside the scroll area, so it adds trailing space that lets the UnitCard
        // section scroll further up.
        Spacer(modifier = Modifier.size(100.dp))
    }

}

/**
 * Card for choosing between a defined product and free entry, plus a shortcut to create a new
 * product.
 */
@Composable
private fun Product(sheetVM: AddInvoiceRowSheetVM, navController: NavController, screenVM: AddInvoiceVM) {
    // Passed through to ProductRowContent.
    val shoBothPrice = Setting(LocalContext.current).showBothPrdPrice
    WaveShadowCard {
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                WaveCheckbox(
                    Modifier.weight(1f),
                    stringResource(R.string.select_from_defined_products_services),
                    sheetVM.slctFromDefinedPrds.value,
                    onCheckedChange = remember(sheetVM, screenVM) {
                        {
                            // Leaving defined-product mode clears the selection and falls back to the first unit
                            if (sheetVM.slctFromDefinedPrds.value) {
                                // This branch runs only when the box goes from checked to
                                // unchecked, because the old value is read before the new one is
                                // assigned below.
                                sheetVM.initSelectedProduct(null, screenVM.isSell.value, true)
                                // Falls back to an empty unit name and a null unit when
                                // productUnitList is empty.
                                sheetVM.selectedUnit.value = sheetVM.productUnitList.getOrNull(0)?.name ?: ""
                                sheetVM.selectedProductUnit.value =
                                    sheetVM.productUnitList.getOrNull(0)
                            }
                            // Assigned only after the cleanup above, so the condition still sees
                            // the old value.
                            sheetVM.slctFromDefinedPrds.value = it
                        }
                    })
                // This route has no id, so it opens product creation rather than editing.
                FilledIconButton(onClick = remember(navController) { { navController.navigate("add_new_product") } }) {
                    Icon(painterResource(R.drawable.ic_add), null, Modifier.size(16.dp))
                }
            }
            // Switches between the two product-entry modes and passes the mode flag and the Column
            // scope to ProductRowContent.
            WaveAnimatedContent(sheetVM.slctFromDefinedPrds.value, isVertical = true) {
                ProductRowContent(it, screenVM, sheetVM, shoBothPrice, this@Column, navController)
            }
            // Stock is shown only in defined-product mode and only once a product is selected.
            AnimatedVisibility(
                sheetVM.slctFromDefinedPrds.value
                        && sheetVM.selectedPrd.collectAsState().value != null
            ) {
                SelectedProductStock(sheetVM)
            }
            Spacer(modifier = Modifier.size(3.dp))
        }
    }
}

/**
 * Card with unit price, amount, the low-stock warning, discount and description, all bound to the
 * sheet view model.
 */
@Composable
private fun Detail(controller: NavController, isSell: Boolean, vm: AddInvoiceRowSheetVM = hiltViewModel()) {
    val productWithCat = vm.selectedPrd.collectAsState().value
    // Stock threshold below which a low-stock warning is shown
    var lessInventory by remember { mutableStateOf(0L) }

    // Reloads the threshold whenever the selected product changes. It becomes 0 when there is no
    // product.
    LaunchedEffect(productWithCat) {
        lessInventory = productWithCat?.product?.lessInventory ?: 0L
    }

    WaveShadowCard {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            UnitPrice(vm)

            // The typed text goes through keepNumbersAndSinglePeriod and then Extra.AsharDasti.
            // The result is kept only when it is shorter than 24 characters; otherwise the edit is
            // dropped and the field keeps its old value.
            WaveTextField(
                value = vm.amount.value,
                onValueChange = {
                    val rawValue = Extra.AsharDasti(it.text.keepNumbersAndSinglePeriod())
                    if (rawValue.length < 24)
                        vm.amount.value = it.copy(text = rawValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(vm.amountFocus)
                    .onFocusChanged {
                        // Selects the whole amount on focus, so typing replaces it instead of
                        // adding to it.
                        if (it.isFocused) vm.amount.value = vm.amount.value.copy(selection = TextRange(0, vm.amount.value.text.length))
                    },
                label = { Text(text = vm.amountTitle.value) },
                leadingIcon = { Text(text = vm.amountHint.value) },
                supportingText = { Text(text = vm.amountError.value) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
            )

            // The warning needs stock and amount that both parse as numbers. If either does not
            // parse, nothing is shown.
            val stock = productWithCat?.stockInString(false)
            if (stock != null) {
                val doubleStock = stock.toDoubleOrNull()
                if (doubleStock != null) {
                    val doubleAmount = vm.amount.value.text.toDoubleOrNull()
                    if (doubleAmount != null) {
                        // Only goods on a sale invoice are checked. Services and purchases never
                        // show the warning.
                        if (productWithCat.product.p_type != BaseContract.ProductType.TYPE_SRVC.value && isSell) {
                            // The check is stock minus amount compared with the threshold. For
                            // example, stock 10, amount 8 and threshold 2 give 10 − 8 = 2 ≤ 2, so
                            // the warning shows when the chkInventory setting is on.
                            if ((doubleStock - doubleAmount) <= lessInventory && Setting(LocalContext.current).chkInventory) {
                                Text(
                                    text = stringResource(id = R.string.product_stock_warning),
                                    color = MaterialTheme.colorScheme.error
                                )
                            }
                        }
                    }
                }
            }

            // The current unit price is passed as percentCalculator, and decimal input is allowed.
            WavePriceTextField(
                value = vm.discount.value,
                onValueChange = {
                    vm.discount.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                supportDecimal = true,
                label = { Text(text = stringResource(id = R.string.discount)) },
                percentCalculator = vm.unitPrice.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            )

            // Free-text note for the row, limited to four lines. The Done action ends the keyboard
            // chain that the Next actions above lead through.
            WaveTextField(
                value = vm.description.value,
                onValueChange = { vm.description.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(id = R.string.description)) },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                maxLines = 4
            )
        }
    }

}

/**
 * Price field with an optional menu of the product's stored prices.
 */
@Composable
private fun UnitPrice(vm: AddInvoiceRowSheetVM) {
    // The Box holds the field and the menu together, aligned to the top start.
    Box(
        Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.TopStart)
    ) {
        WavePriceTextField(vm.unitPrice.value, { vm.unitPrice.value = it }, Modifier.fillMaxWidth(),
            label = {
                Text("قیمت (هزار تومان)")
            }, keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
            ))

        // The menu appears only while showPriceSelector is true. Dismissing it or choosing an
        // entry clears that flag.
        if (vm.showPriceSelector.value) {
            // Entries are sorted by priceID from highest to lowest. Choosing one copies both its
            // price and its default discount into the form.
            PriceSelectorMenu(
                priceList = vm.productPriceList.sortedByDescending { it.priceID },
                onDismiss = { vm.showPriceSelector.value = false },
                onSelect = { slctdPrice: ProductPrice ->
                    vm.unitPrice.value = slctdPrice.price_price
                    vm.discount.value = slctdPrice.price_def_discount
                    vm.showPriceSelector.value = false
                    // Move focus to Amount
                    try {
                        // An exception thrown while the amount field is not attached to a focus
                        // node is swallowed.
                        vm.amountFocus.requestFocus()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            )
        }
    }
}

// Lays out the row sheet, the product and amount summary, and the three submit buttons.
@Composable
private fun BottomSheet(
    modifier: Modifier,
    state: ScrollState,
    vm: AddInvoiceRowSheetVM = hiltViewModel(),
    screenVM: AddInvoiceVM = hiltViewModel(),
    close: (Boolean) -> Unit,
) {
    // Used by submit to run the scroll animation after a submit-and-new.
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    val setting = Setting(ctx)
    // requiredWidth ignores the parent's width limit. The bar is 6 dp wider than the screen, and
    // when centred it extends 3 dp past each side edge.
    Column(
        modifier.requiredWidth(LocalConfiguration.current.screenWidthDp.dp + 6.dp)
            .background(MaterialTheme.mowjBg(true))
            .shadow(2.dp, RectangleShape)
            .padding(12.dp)
    ) {
        AnimatedVisibility(
            vm.slctFromDefinedPrds.value && vm.selectedPrd.collectAsState().value != null
        ) {
            val prod = vm.selectedPrd.collectAsState().value
            // True when the chosen unit name equals the product's secondaryUnit. In that case the
            // amount is converted: typed 3 with secUnitEquivalentOrgUnit 12 builds "3×12" for
            // Extra.CalculatorString.
            val baseUnit = vm.selectedPrd.collectAsState().value?.product?.secondaryUnit == vm.selectedUnit.value
            val amount = if (baseUnit) {
                Extra.CalculatorString("${vm.amount.value.text}×${vm.selectedPrd.collectAsState().value?.product?.secUnitEquivalentOrgUnit}")
            } else vm.amount.value.text
            // Empty fields are replaced with "0", so the sum expression below always has three
            // operands.
            val fprice = vm.unitPrice.value.ifEmpty { "0" }
            val fdiscount = vm.discount.value.ifEmpty { "0" }
            val faamount = amount.ifEmpty { "0" }
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProductIcon(prod?.product?.id, productType = prod?.product?.p_type)
                Text(prod?.product?.name ?: "")
                // Shows the amount as typed, not the converted amount used in the sum.
                AnimatedContent(
                    vm.amount.value.text,
                    transitionSpec = {
                        slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                    }
                ) {
                    Text(vm.amount.value.text)
                }
                Spacer(Modifier.weight(1f))
                Text("${stringResource(R.string.sum)}: ")
                // The sum text is built as "(price - discount) × amount". For example, price 100,
                // discount 10 and amount 3 give "(100 - 10) × 3", which is evaluated and then
                // formatted by Extra.seRaghmBandi.
                AnimatedContent(
                    Extra.seRaghmBandi(
                        Extra.CalculatorString("($fprice - $fdiscount) × $faamount")
                    ),
                    transitionSpec = {
                        slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                    }
                ) {
                    Text(it)
                }
            }
        }
        // Three buttons of equal weight, one for each SubmitType.
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Submit and close. The remember keys include close, so a new afterSubmit produces a
            // new handler.
            OutlinedButton(
                onClick = remember(vm, screenVM, setting, scope, state, close) {
                    {
                        submit(
                            SubmitAndClose,
                            vm,
                            screenVM,
                            setting,
                            scope = scope,
                            scrollState = state,
                            afterSubmit = close
                        )
                    }
                }, Modifier.weight(1f), contentPadding = PaddingValues(0.dp)
            ) {
                Column {
                    Icon(
                        painterResource(R.drawable.check),
                        null,
                        Modifier
                            .padding(8.dp)
                            .size(35.dp)
                    )
                    Text("ثبت و بستن")
                }
            }
            // Submit and start a new row. The sheet stays open, the form is cleared and it scrolls
            // back to the top.
            OutlinedButton(
                onClick = remember(vm, screenVM, setting, scope, state, close) {
                    {
                        submit(
                            SubmitAndNew,
                            vm,
                            screenVM,
                            setting,
                            scope = scope,
                            scrollState = state,
                            afterSubmit = close
                        )
                    }
                }, Modifier.weight(1f), contentPadding = PaddingValues(0.dp)
            ) {
                Column {
                    Icon(
                        Icons.Rounded.AddCircleOutline,
                        null,
                        Modifier
                            .padding(8.dp)
                            .size(35.dp)
                    )
                    Text("ثبت و ردیف جدید", maxLines = 1)
                }
            }
            // Submit, then call afterSubmit(true) for the barcode flow.
            OutlinedButton(
                onClick = remember(vm, screenVM, setting, scope, state, close) {
                    {
                        submit(
                            SubmitAndNewWithBarcode,
                            vm,
                            screenVM,
                            setting,
                            scope = scope,
                            scrollState = state,
                            afterSubmit = close
                        )
                    }
                }, Modifier.weight(1f), contentPadding = PaddingValues(0.dp)
            ) {
                Column {
                    Icon(
                        painterResource(R.drawable.barcode),
                        null,
                        Modifier
                            .padding(8.dp)
                            .size(35.dp)
                    )
                    Text("ثبت و ردیف جدید(بارکد)", maxLines = 1)
                }
            }
        }
    }
}

// Submit routine for the three submit modes of the add-invoice-row sheet,
// and the duplicate-product warning dialog.

private fun submit(
    submitType: AddInvoiceRowSheetVM.SubmitType,
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    setting: Setting,
    checkDuplicate: Boolean = true,
    checkNewPrice: Boolean = true,
    scope: CoroutineScope,
    scrollState: ScrollState,
    afterSubmit: (Boolean) -> Unit
) {
    // checkDuplicate and checkNewPrice default to true. The warning dialogs call this again with
    // one or both set to false, so the same warning does not open again. On success each branch
    // hands row and item to addInvoiceRow; on error it only shows a snackbar and the form keeps
    // its values.
    when (submitType) {
        AddInvoiceRowSheetVM.SubmitType.SubmitAndNew -> {
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndNew
            ) { error, row, item ->
                if (error == null) {
                    // The completion callback resets editRowIndex. It is also reset right after
                    // the call, so the cleared form below is treated as a new row whenever the
                    // callback runs.
                    screenVM.addInvoiceRow(row, item, sheetVM.editRowIndex) {
                        sheetVM.editRowIndex = -1
                    }
                    sheetVM.editRowIndex = -1
                    // Null arguments clear the form for the next row.
                    sheetVM.fillRow(null, null, screenVM.isSell.value, false)
                    scope.launch {
                        scrollState.animateScrollTo(0)
                    }
                } else sheetVM.showSnack(error)
            }
        }

        AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode -> {
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode
            ) { error, row, item ->
                if (error == null) {
                    screenVM.addInvoiceRow(row, item, sheetVM.editRowIndex) {
                        sheetVM.editRowIndex = -1
                    }
                    // The sheet does not clear itself here. It only reports true to the caller.
                    afterSubmit(true)
                } else sheetVM.showSnack(error)
            }
        }

        else -> {
            // Covers SubmitAndClose and any other SubmitType. This is the only branch that passes
            // setting to addInvoiceRow.
            sheetVM.onSubmit(
                screenVM.isSell.value, setting, screenVM.invoiceRows.value,
                checkDuplicate, checkNewPrice, AddInvoiceRowSheetVM.SubmitType.SubmitAndClose
            ) { error, row, item ->
                if (error == null) {
                    screenVM.addInvoiceRow(
                        row = row,
                        item = item,
                        editIndex = sheetVM.editRowIndex,
                        setting = setting
                    ) { sheetVM.editRowIndex = -1 }
                    // false tells the caller this was a plain submit-and-close.
                    afterSubmit(false)
                } else sheetVM.showSnack(error)
            }
        }
    }
}

/**
 * Confirmation shown when the VM reports a duplicate product. Yes submits again without the
 * duplicate check; No only hides the dialog.
 */
@Composable
private fun DuplicateErrorDialog(
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    state: ScrollState,
    type: AddInvoiceRowSheetVM.SubmitType,
    afterSubmit: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val setting = Setting(context)
    val scope = rememberCoroutineScope()

    // Keyed on every captured value, so a changed type or afterSubmit gives a new handler.
    val onSubmit = remember(sheetVM, screenVM, setting, scope, state, type, afterSubmit) {
        {
            // The dialog is hidden before submitting, and the stored submit mode is kept in
            // second.
            sheetVM.showDuplicateWarning.value = false to type
            // onSubmit runs with the duplicate check off. If it reports no error, submit repeats
            // the submit with checkDuplicate false and checkNewPrice true, so the new-price
            // warning can still appear.
            sheetVM.onSubmit(
                screenVM.isSell.value,
                setting,
                screenVM.invoiceRows.value,
                false,
                submitType = type
            ) { error, _, _ ->
                if (error == null) {
                    // The user confirmed the duplicate, so submit without the duplicate check
                    submit(
                        type,
                        sheetVM,
                        screenVM,
                        setting,
                        false,
                        true,
                        scope,
                        state,
                        afterSubmit
                    )
                } else {
                    // The dialog is already hidden, so the error appears only as a snackbar.
                    sheetVM.showSnack(error)
                }
            }
        }
    }
    // Dismissing only hides the dialog. The form keeps its values for another try.
    val onDismiss = remember(sheetVM, type) {
        { sheetVM.showDuplicateWarning.value = false to type }
    }

    WaveDialog(
        title = stringResource(R.string.duplicate_product),
        text = stringResource(R.string.duplicate_product_warning),
        confirm = stringResource(R.string.yes),
        close = stringResource(R.string.no),
        icon = Icons.Rounded.History,
        onConfirmClick = onSubmit,
        onCloseClick = onDismiss
    )
}

// Asks whether the changed unit price should be stored on the product before the row is submitted.
@Composable
private fun UpdatePriceErrorDialog(
    sheetVM: AddInvoiceRowSheetVM,
    screenVM: AddInvoiceVM,
    scrollState: ScrollState,
    submitType: AddInvoiceRowSheetVM.SubmitType,
    afterSubmit: (Boolean) -> Unit,
    navController: NavController,
) {

    val context = LocalContext.current
    val setting: Setting = Setting(context)
    val scope = rememberCoroutineScope()

    // stringResource is a composable call, so both texts are read here and not inside the click
    // lambdas.
    val newPrice = stringResource(R.string.new_price)
    val newPriceWarning = stringResource(R.string.new_price_warning)

    // Every exit from this dialog submits the row with both checks off, so neither warning opens
    // again. No submits as is, Save first calls addProductPrice, and Edit opens the product editor
    // for the selected product id.
    WaveDialog(
        icon = Icons.Rounded.PriceCheck,
        title = newPrice,
        text = newPriceWarning,
        onCloseClick = {
            sheetVM.showUpdatePriceWarning.value = false to submitType
            submit(
                submitType = submitType,
                sheetVM = sheetVM,
                screenVM = screenVM,
                setting = setting,
                checkDuplicate = false,
                checkNewPrice = false,
                scope = scope,
                scrollState = scrollState,
                afterSubmit = afterSubmit
            )
        },
        buttons = {
            TextButton(
                onClick = {
                    sheetVM.showUpdatePriceWarning.value = false to submitType
                    sheetVM.addProductPrice(screenVM.isSell.value)

                    submit(
                        submitType = submitType,
                        sheetVM = sheetVM,
                        screenVM = screenVM,
                        setting = setting,
                        checkDuplicate = false,
                        checkNewPrice = false,
                        scope = scope,
                        scrollState = scrollState,
                        afterSubmit = afterSubmit
                    )

                }
            ) {
                // The Save button stores the new price with addProductPrice before submitting.
                Text(text = stringResource(R.string.save))
            }

            TextButton(
                onClick = {
                    sheetVM.showUpdatePriceWarning.value = false to submitType
                    navController.navigate("add_new_product?id=${sheetVM.selectedPrd.value?.product?.id}")

                    submit(
                        submitType = submitType,
                        sheetVM = sheetVM,
                        screenVM = screenVM,
                        setting = setting,
                        checkDuplicate = false,
                        checkNewPrice = false,
                        scope = scope,
                        scrollState = scrollState,
                        afterSubmit = afterSubmit
                    )
                }
            ) {
                // Edit navigates to "add_new_product" with the selected product id and then
                // submits in the same click.
                Text(text = stringResource(R.string.edit))
            }
        },
        close = stringResource(R.string.no)
    )
}

/**
 * Card with a button showing the chosen unit, the dropdown used to change it, and, in
 * defined-product mode, the apply-quantity checkbox.
 */
@Composable
private fun UnitCard(
    navController: NavController,
    vm: AddInvoiceRowSheetVM = hiltViewModel()
) {

    // The same MutableState object is given to UnitSelector, so the button opens the menu and
    // UnitSelector can read and change the open flag.
    val isOpenMainDropMenu = remember { mutableStateOf(false) }
    val context : Context = LocalContext.current
    val setting:Setting = Setting(context)
    WaveShadowCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            WaveButton(
                name = vm.selectedUnit.value,
                onClick = remember {{
                    // Only opens the menu. The unit changes in onSelect.
                    isOpenMainDropMenu.value = true;
                }},
                trailingIcon = {
                    AddUnitIcon(navController = navController)
                }
            )

            // A chosen unit is stored for the selected product only when a product is selected and
            // the unit has an id; selectedUnit always changes. That change restarts the unit
            // effect in AddInvoiceRowSheet, which then finds this stored unit.
            UnitSelector(
                isOpenApplyDropMenu = isOpenMainDropMenu,
                productUnitList = vm.productUnitList,
                onSelect = remember(vm,setting) { { unit ->

                    // Remember the chosen unit for the selected product
                    vm.selectedPrd.value?.product?.let {
                        unit.id?.let { unitId ->
                            setting.setUnitProductInvoice(it.id,unitId)
                        }
                    }

                    vm.selectedUnit.value = unit.name
                    vm.selectedProductUnit.value = unit
                } }
            )
            // The apply-quantity option appears only in defined-product mode.
            AnimatedVisibility(
                visible = vm.slctFromDefinedPrds.value
            ) {
                ApplyQuantityCheckbox(vm)
            }

        }
    }
}
