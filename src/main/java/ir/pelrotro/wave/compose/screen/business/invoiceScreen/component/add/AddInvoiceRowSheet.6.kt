package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndClose
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndNew
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.AddInvoiceRowSheetVM.SubmitType.SubmitAndNewWithBarcode
import ir.pelrotro.wave.compose.theme.mowjBg

// Lays out the row sheet, the product and amount summary, and the three submit buttons.
@Composable
private fun BottomSheet(
    modifier: Modifier,
    state: ScrollState,
    vm: AddInvoiceRowSheetVM = hiltViewModel(),
    AddInvoiceVM: AddInvoiceVM = hiltViewModel(),
    close: (Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    val setting = Setting(ctx)
    // requiredWidth ignores the parent's constraints, so the sheet is 6dp wider than the screen
    // and, being centred, spills 3dp past each side edge.
    Column(
        modifier.requiredWidth(LocalConfiguration.current.screenWidthDp.dp + 6.dp)
            .background(MaterialTheme.mowjBg(true))
            .shadow(2.dp, RectangleShape)
            .padding(12.dp)
    ) {
        // Shown only when picking from defined products and a product is actually selected;
        // otherwise the summary row is removed.
        AnimatedVisibility(
            vm.slctFromDefinedPrds.value && vm.selectedPrd.collectAsState().value != null
        ) {
            val prod = vm.selectedPrd.collectAsState().value
            // True when the chosen unit equals the product's secondary unit, so the entered amount
            // must be converted before pricing.
            val baseUnit = vm.selectedPrd.collectAsState().value?.product?.secondaryUnit == vm.selectedUnit.value
            val amount = if (baseUnit) {
                // Builds the conversion as a calculator expression, e.g. amount 3 with an
                // equivalent of 12 gives "3×12", evaluated to 36.
                Extra.CalculatorString("${vm.amount.value.text}×${vm.selectedPrd.collectAsState().value?.product?.secUnitEquivalentOrgUnit}")
            } else vm.amount.value.text
            // Empty fields become "0" so the expression below stays well-formed, e.g. price
            // "1000", no discount, amount "3" gives "(1000 - 0) × 3".
            val fprice = vm.unitPrice.value.ifEmpty { "0" }
            val fdiscount = vm.discount.value.ifEmpty { "0" }
            val faamount = amount.ifEmpty { "0" }
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProductIcon(prod?.product?.id, prodType = prod?.product?.p_type)
                Text(prod?.product?.name ?: "")
                // Animates on the amount as typed, not on the converted amount used in the sum.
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
                // The discount is taken off each unit before multiplying by the amount, e.g. price
                // 1000, discount 100, amount 3 gives 2700.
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
        // Every button has weight 1f, so the three split the width left after the two 7dp gaps
        // equally.
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Keyed on every captured value, so the click lambda is rebuilt whenever any of them
            // changes instead of holding an outdated one.
            OutlinedButton(
                onClick = remember(vm, AddInvoiceVM, setting, scope, state, close) {
                    {
                        // The three buttons call submit with the same arguments and differ only in
                        // the submit type.
                        submit(
                            SubmitAndClose,
                            vm,
                            AddInvoiceVM,
                            setting,
                            scope = scope,
                            state = state,
                            close = close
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
            OutlinedButton(
                onClick = remember(vm, AddInvoiceVM, setting, scope, state, close) {
                    {
                        submit(
                            SubmitAndNew,
                            vm,
                            AddInvoiceVM,
                            setting,
                            scope = scope,
                            state = state,
                            close = close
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
                    // Kept to one line so the longer label stays within its third of the row.
                    Text("ثبت و ردیف جدید", maxLines = 1)
                }
            }
            OutlinedButton(
                onClick = remember(vm, AddInvoiceVM, setting, scope, state, close) {
                    {
                        submit(
                            SubmitAndNewWithBarcode,
                            vm,
                            AddInvoiceVM,
                            setting,
                            scope = scope,
                            state = state,
                            close = close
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
