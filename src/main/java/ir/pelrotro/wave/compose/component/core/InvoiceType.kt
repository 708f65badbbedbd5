/*
 * Composable selector rows for invoice forms and filters, built from radio buttons and checkboxes.
 * The radio-style functions read the current choice from a MutableState but never write to it.
 * They pass each click to the caller's listener, so the highlighted option moves only when the
 * caller updates that state. InvoiceStatus works differently: it adds or removes status codes
 * directly in the list it receives.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.List
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Receipt
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.Invoice

/**
 * Two-way toggle in which true selects the title option and false selects the details option.
 */
@Composable
fun InvoiceType(
    titleType: MutableState<Boolean>, changeListener: (Boolean) -> Unit
) {
    Row(
        Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        Arrangement.spacedBy(12.dp),
        Alignment.Top
    ) {
        // The click lambda is remembered with changeListener as its key. It is rebuilt only when a
        // different listener instance is passed, and otherwise stays the same across
        // recompositions.
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            selected = titleType.value,
            title = stringResource(R.string.invoice_title),
            icon = Icons.AutoMirrored.Rounded.List,
            onClick = remember(changeListener) { { changeListener(true) } }
        )
        // Selection is the negation of the first button's, so exactly one of the two options is
        // shown as selected at any time.
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            selected = !titleType.value,
            title = stringResource(R.string.invoice_details),
            icon = Icons.Rounded.Receipt,
            onClick = remember(changeListener) { { changeListener(false) } }
        )
    }
}

/**
 * Sale/Buy radio pair. Each button is selected only when value holds its matching
 * InvoiceSaleBuyTypeSelector constant, and a click reports that constant to changeListenser
 * without changing value.
 */
@Composable
fun InvoiceSaleBuy(
    value: MutableState<InvoiceSaleBuyTypeSelector>,
    changeListenser: (InvoiceSaleBuyTypeSelector) -> Unit
) {
    Column(
        Modifier
            .padding(7.dp)
            .fillMaxWidth()
    ) {
        // The colon is appended after the localized label, and the text is right-aligned.
        Text(
            text = stringResource(R.string.invoice_type) + ":",
            textAlign = TextAlign.Right,
            modifier = Modifier.padding(bottom = 4.dp)
        )
        Row(
            Modifier.selectableGroup(),
            Arrangement.spacedBy(12.dp),
            Alignment.Top
        ) {
            WaveRadioButton(
                Modifier.weight(1f),
                value.value == InvoiceSaleBuyTypeSelector.Sale,
                title = stringResource(R.string.sale_invoice),
                onClick = remember(changeListenser) { { changeListenser(InvoiceSaleBuyTypeSelector.Sale) } }
            )
            WaveRadioButton(
                Modifier.weight(1f),
                value.value == InvoiceSaleBuyTypeSelector.Buy,
                title = stringResource(R.string.purchase_invoice),
                onClick = remember(changeListenser) { { changeListenser(InvoiceSaleBuyTypeSelector.Buy) } }
            )
        }
    }
}

/**
 * Three-way All/Buy/Sell picker. All three buttons always appear. The two flags change only the
 * labels: product entry/exit wording, buy/sale invoice wording, or both combined.
 */
@Composable
fun InvoiceTypeSelector(
    value: MutableState<InvoiceAndProductType>,
    showProductEntryExit: Boolean,
    showInvoiceBuySale: Boolean,
    changeListenser: (InvoiceAndProductType) -> Unit
) {
    Column(Modifier.padding(7.dp).fillMaxWidth()) {
        Text(text = stringResource(R.string.type) + ":", textAlign = TextAlign.Right)
        Row(Modifier.selectableGroup(), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
            // When both flags are true, the All label gets a trailing newline, so it takes two
            // lines like the combined purchase and sale labels beside it.
            WaveRadioButtonVertical(
                Modifier.weight(1f),
                selected = value.value == InvoiceAndProductType.All,
                title = if (showProductEntryExit && showInvoiceBuySale) stringResource(R.string.all) + "\n" else stringResource(
                    R.string.all
                ),
                icon = Icons.Rounded.SwapVert,
                onClick = remember(changeListenser) {
                    { changeListenser(InvoiceAndProductType.All) }
                })

            // Cases: both flags give purchase_invoice, a space, a newline, then product_entry_and.
            // Only showInvoiceBuySale gives purchase_invoice. Only showProductEntryExit gives
            // product_entry. Neither flag gives an empty title, but the button is still drawn and
            // still clickable.
            val purchaseTitle =
                if (showProductEntryExit && showInvoiceBuySale) stringResource(R.string.purchase_invoice) + " \n" + stringResource(
                    R.string.product_entry_and
                )
                else if (showInvoiceBuySale) stringResource(R.string.purchase_invoice)
                else if (showProductEntryExit) stringResource(R.string.product_entry)
                else ""
            // Same case order as purchaseTitle, using the sale and product-exit strings.
            val saleTitle =
                if (showProductEntryExit && showInvoiceBuySale) stringResource(R.string.sale_invoice) + " \n" + stringResource(
                    R.string.and_product_exit
                )
                else if (showInvoiceBuySale) stringResource(R.string.sale_invoice)
                else if (showProductEntryExit) stringResource(R.string.product_exit)
                else ""
            // The Buy option shows a down arrow and maps to InvoiceAndProductType.Buy when
            // clicked.
            WaveRadioButtonVertical(
                Modifier.weight(1f),
                selected = value.value == InvoiceAndProductType.Buy,
                title = purchaseTitle,
                icon = Icons.Rounded.KeyboardArrowDown,
                onClick = remember(changeListenser) {
                    { changeListenser(InvoiceAndProductType.Buy) }
                })
            // The Sell option shows an up arrow and maps to InvoiceAndProductType.Sell when
            // clicked.
            WaveRadioButtonVertical(
                Modifier.weight(1f),
                selected = value.value == InvoiceAndProductType.Sell,
                title = saleTitle,
                icon = Icons.Rounded.KeyboardArrowUp,
                onClick = remember(changeListenser) {
                    { changeListenser(InvoiceAndProductType.Sell) }
                })
        }
    }
}

/**
 * Status filter with one checkbox each for the Invoice.BEDEHKAR, BESTANKAR and TASVIYESHODE codes.
 * Each box is checked when its code is in value, and toggling it changes that same list in place.
 */
@Composable
fun InvoiceStatus(value: MutableList<Int>) {
    Column(
        Modifier
            .padding(7.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.invoices_status) + ":",
            textAlign = TextAlign.Right,
        )
        Row(
            Modifier.selectableGroup(),
            Arrangement.spacedBy(4.dp),
            Alignment.Top
        ) {
            // One modifier chain is built here and handed through let to all three checkboxes.
            // Each one gets the same weight, padding, 48dp height and rounded surfaceVariant
            // background.
            Modifier
                .weight(1f)
                .padding(7.dp)
                .height(48.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
                .let {
                    // Callbacks are remembered with the list instance as the key. They capture the
                    // list itself, so passing a new list rebuilds them.
                    WaveRtlCheckbox(
                        it,
                        stringResource(R.string.debtor),
                        value.contains(Invoice.BEDEHKAR),
                        onCheckedChange = remember(value) {
                            {
                                // Inside this lambda, it is the Boolean checked value, which
                                // shadows the Modifier it from the enclosing let.
                                if (it) {
                                    // add appends the code without checking whether it is already
                                    // in the list.
                                    value.add(Invoice.BEDEHKAR)
                                } else {
                                    // remove drops the first matching occurrence of the code. If
                                    // the code is not present, the list stays unchanged.
                                    value.remove(Invoice.BEDEHKAR)
                                }
                            }
                        }
                    )

                    WaveRtlCheckbox(
                        it,
                        stringResource(R.string.creditor),
                        value.contains(Invoice.BESTANKAR),
                        onCheckedChange = remember(value) {
                            {
                                // Same add/remove toggle as the debtor box, applied to the
                                // BESTANKAR code.
                                if (it) {
                                    value.add(Invoice.BESTANKAR)
                                } else {
                                    value.remove(Invoice.BESTANKAR)
                                }
                            }
                        }
                    )

                    WaveRtlCheckbox(
                        it,
                        stringResource(R.string.settled),
                        value.contains(Invoice.TASVIYESHODE),
                        onCheckedChange = remember(value) {
                            {
                                // Same add/remove toggle, applied to the TASVIYESHODE code.
                                if (it) {
                                    value.add(Invoice.TASVIYESHODE)
                                } else {
                                    value.remove(Invoice.TASVIYESHODE)
                                }
                            }
                        }
                    )
                }
        }
    }
}
