/*
 * Draws an invoice's line items as a drag-to-reorder table inside a shadow card, with a confirm
 * dialog for editing or deleting a picked line. InvoiceRowList gets two lists that are read by the
 * same index: rows and items. It renders each item with InvoiceItems, which builds its cells from
 * TableCell and DividerCell. A reorder is applied to both lists at the same index pair and passed
 * back through onUpdatedList. A click records the row and the item in two state holders, and
 * ConfirmDialog shows while the item holder is non-null.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ProductIconSquare
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import sh.calvin.reorderable.ReorderableColumn

/**
 * Stateless about order. The list passed in is what gets drawn, and a drag only reports a new pair
 * of lists through onUpdatedList, so the caller must store them and recompose for the move to
 * stick. rows[i] must match items[i], including the header at index 0, because a click looks up
 * rows by the item's index.
 */
@Composable
fun InvoiceRowList(
    rows: List<InvoiceRowWithProduct>,
    items: List<InvoiceItemWithProduct>,
    hdrColor: Color,
    enabled: Boolean,
    onRemoveClick: (InvoiceRowWithProduct, InvoiceItemWithProduct) -> Unit,
    onEditClick: (InvoiceRowWithProduct, InvoiceItemWithProduct) -> Unit,
    onUpdatedList: (List<InvoiceRowWithProduct>, List<InvoiceItemWithProduct>) -> Unit,
) {
    // Holds the row for the open dialog. It is set together with showDialogV2 but never cleared
    // here, so it can keep a stale row after dismissal; that does no harm because the dialog only
    // checks the item.
    val showDialog = remember { mutableStateOf<InvoiceRowWithProduct?>(null) }
    val showDialogV2 = remember { mutableStateOf<InvoiceItemWithProduct?>(null) }

    val view = LocalView.current
    // Read again on every recomposition. Positions 4, 5 and 6 of this list switch the
    // discount-amount, discount-percent and code columns on or off.
    val invoicePrefs = Setting(LocalContext.current).getInvoicePrefs()

    WaveShadowCard {
        ReorderableColumn(
            items,
            onSettle = { from, to ->
                // index 0 is the header row and must stay on top
                val newTo = if (to == 0) 1 else to
                if (from != 0) run {
                    // Both lists go through the same removeAt/add, so they stay aligned. Example:
                    // from 3 to 0 becomes to 1, so element 3 lands at index 1 and the header stays
                    // at 0. A drag that starts on the header (from 0) is ignored.
                    onUpdatedList(
                        rows.toMutableList().apply { add(newTo, removeAt(from)) },
                        items.toMutableList().apply { add(newTo, removeAt(from)) }
                    )
                }
            },
            onMove = { ViewCompat.performHapticFeedback(view, 27) }
        ) { index, item, isDragging ->
            InvoiceItems(
                index = index,
                product = item,
                invoicePrefs = invoicePrefs.toTypedArray(),
                hdrColor = hdrColor,
                modifier = Modifier.longPressDraggableHandle(onDragStarted = {
                    ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START)
                }),
                onClick = {
                    if (enabled == false) return@InvoiceItems
                    showDialog.value = rows[index] // set selected item
                    showDialogV2.value = item
                }
            )
        }
    }

    // The dialog's visibility is keyed only on the item state. Dismissing clears just that value,
    // and both buttons call onDismissRequest after their callback, so any exit closes the dialog.
    ConfirmDialog(
        showDialog.value, showDialogV2.value, onEditClick, onRemoveClick, onDismissRequest = {
        showDialogV2.value = null
    })
}

/**
 * Same table layout as InvoiceItems, but over InvoiceRowWithProduct fields (title, vahed_price,
 * vahed_price_w_takhfif, desc, is_returned). At index 0 the row's own fields supply header
 * captions such as metraj.
 */
@Composable
private fun InvoiceRow(
    index: Int,
    product: InvoiceRowWithProduct,
    invoicePrefs: Array<Int>,
    hdrColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isHeader = index == 0
    val textColor = if (isHeader) Color.White
    else if (product.is_returned == 1) MaterialTheme.colorScheme.error
    else MaterialTheme.colorScheme.onSurface

    // Zebra striping on data rows: even indices get the header colour at 10% alpha and odd ones
    // stay transparent. So index 2 is tinted, index 1 is not, and index 0 uses the full header
    // colour.
    val rowBackground = if (!isHeader) {
        if (index % 2 == 0) hdrColor.copy(alpha = 0.1f) else Color.Transparent
    } else hdrColor

    // Extra.CalculatorString gets an arithmetic expression as text. With a price of 200 and a
    // discounted price of 150, it receives "200 - 150". The percent line then wraps that result,
    // giving " ((50) ÷ 200) × 100" if dis comes back as 50.
    val dis = if (isHeader) "" else Extra.CalculatorString(product.vahed_price + " - " + product.vahed_price_w_takhfif)
    val percent =
        if (isHeader) "" else Extra.CalculatorString(" ((" + dis + ") ÷ " + product.vahed_price + ") × 100")

    Column (modifier, Arrangement.Top, Alignment.Start){
        // Min intrinsic height makes the Row as tall as its tallest cell, so the fillMaxHeight
        // dividers stretch to the full row height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(rowBackground)
                .height(IntrinsicSize.Min)
                .clickable {
                    // The header row is never clickable, whatever the caller's callback.
                    if (index > 0) onClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            TableCell(if (isHeader) "" else "$index", 0.5f, textColor)

            // The code column is added only when preference 6 equals 1. The header and data rows
            // use the same check, so their columns stay lined up.
            if (invoicePrefs[6] == 1) {
                // Dividers are drawn only between data cells. The header shows as one solid
                // coloured bar with no separators.
                if (!isHeader) DividerCell()
                TableCell(if (isHeader) stringResource(id = R.string.code) else product.product?.shortcode ?: "", 1f, textColor)
            }

            if (!isHeader) DividerCell()
            TableCell(
                product.title + (if (product.is_returned == 1) " (" + stringResource(id = R.string.return_kala) + ")" else ""),
                3f,
                textColor,
                if (isHeader) TextAlign.Center else null
            ) //  title

            if (!isHeader) DividerCell()
            TableCell(if (isHeader) product.metraj else product.getAmountWUnit(true, "\n", true), 1f, textColor) // amount

            if (!isHeader) DividerCell()
            TableCell(Extra.seRaghmBandi(product.vahed_price), 2f, textColor) // vahed_price

            // One shared discount column appears if either preference 4 or 5 is on. In a data row
            // it stacks the amount over the percent, on two lines, when both are on.
            if (invoicePrefs[4] == 1 || invoicePrefs[5] == 1) {
                if (!isHeader) DividerCell()
                TableCell( // takhfif
                    if (isHeader) product.vahed_price_w_takhfif
                    else (if (invoicePrefs[4] == 1) Extra.seRaghmBandi(dis) else "") +
                            (if (invoicePrefs[4] == 1 && invoicePrefs[5] == 1) "\n" else "") +
                            (if (invoicePrefs[5] == 1) "$percent%" else ""),
                    1f,
                    textColor
                )
            }

            if (!isHeader) DividerCell()
            TableCell(if (isHeader) stringResource(id = R.string.total_price) else Extra.seRaghmBandi(product.sumAsString(true, true)), 2f, textColor) // total

        }
        // A note line under the cells is added only for a non-blank description. The bottom
        // divider is always drawn.
        if(!product.desc.isNullOrBlank())
            Text(
                product.desc ?: "", modifier = Modifier.padding(3.dp), style = MaterialTheme.typography.bodySmall
            )
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}


/**
 * Draws one table line for an InvoiceItemWithProduct. Index 0 is drawn as the header, with white
 * text on hdrColor and captions taken from that item's own fields (count, unitPriceWDiscount).
 * Items with isTrash equal to 1 use the error colour and get a return label added to the name.
 */
@Composable
private fun InvoiceItems(
    index: Int,
    product: InvoiceItemWithProduct,
    invoicePrefs: Array<Int>,
    hdrColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val isHeader = index == 0
    val textColor = if (isHeader) Color.White
    else if (product.isTrash == 1) MaterialTheme.colorScheme.error
    else MaterialTheme.colorScheme.onSurface

    val rowBackground = if (!isHeader) {
        if (index % 2 == 0) hdrColor.copy(alpha = 0.1f) else Color.Transparent
    } else hdrColor

    // Same expression-string approach as in InvoiceRow, using price and unitPriceWDiscount. Header
    // rows skip it and use empty strings.
    val dis = if (isHeader) "" else Extra.CalculatorString(product.price.toString() + " - " + product.unitPriceWDiscount)
    val percent =
        if (isHeader) "" else Extra.CalculatorString(" ((" + dis + ") ÷ " + product.price + ") × 100")

    Column (modifier, Arrangement.Top, Alignment.Start){
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(rowBackground)
                .height(IntrinsicSize.Min)
                .clickable {
                    if (index > 0) onClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            TableCell(if (isHeader) "" else "$index", 0.5f, textColor)

            if (invoicePrefs[6] == 1) {
                if (!isHeader) DividerCell()
                TableCell(if (isHeader) stringResource(id = R.string.code) else product.product?.shortcode ?: "", 1f, textColor)
            }

            if (!isHeader) DividerCell()
            TableCell(
                product.productName + (if (product.isTrash == 1) " (" + stringResource(id = R.string.return_kala) + ")" else ""),
                3f,
                textColor,
                if (isHeader) TextAlign.Center else null
            ) //  title

            if (!isHeader) DividerCell()
            // Column weights are 0.5, 1 (code), 3, 1, 2, 1 (discount) and 2. Each cell's share of
            // the width depends on which optional columns are present.
            TableCell(if (isHeader) product.count else product.getAmountWUnit(true, "\n", true), 1f, textColor) // amount

            if (!isHeader) DividerCell()
            TableCell(Extra.seRaghmBandi(product.price), 2f, textColor) // price

            // The header caption for the discount column comes from the header item's
            // unitPriceWDiscount text. Data rows build the value from dis and percent.
            if (invoicePrefs[4] == 1 || invoicePrefs[5] == 1) {
                if (!isHeader) DividerCell()
                TableCell( // takhfif
                    if (isHeader) product.unitPriceWDiscount
                    else (if (invoicePrefs[4] == 1) Extra.seRaghmBandi(dis) else "") +
                            (if (invoicePrefs[4] == 1 && invoicePrefs[5] == 1) "\n" else "") +
                            (if (invoicePrefs[5] == 1) "$percent%" else ""),
                    1f,
                    textColor
                )
            }

            if (!isHeader) DividerCell()
            TableCell(if (isHeader) stringResource(id = R.string.total_price) else Extra.seRaghmBandi(product.sumAsString(true, true)), 2f, textColor) // total

        }
        if(!product.description.isNullOrBlank())
            Text(
                product.description ?: "", modifier = Modifier.padding(3.dp), style = MaterialTheme.typography.bodySmall
            )
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        )
    }
}


/**
 * Each cell takes a share of the Row width in proportion to f, when f is given, and has 3dp
 * padding. Text alignment defaults to centred unless the caller passes another value.
 */
@Composable
fun RowScope.TableCell(
    item: String, f: Float? = null, color: Color, align: TextAlign? = TextAlign.Center
) {
    Box(
        modifier = (if (f == null) Modifier else Modifier.weight(f)).padding(3.dp),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false
    ) {
        Text(
            item,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = align,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Must sit inside a Row with a bounded height, like the IntrinsicSize.Min rows above, or
 * fillMaxHeight has nothing to fill.
 */
@Composable
private fun DividerCell() {
    // A VerticalDivider of width 1dp with full height is used as a vertical column separator.
    return VerticalDivider(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
    )
}

/**
 * showDialog is force-unwrapped in both buttons. This relies on the caller setting it whenever
 * selected is set, as the click handler in InvoiceRowList does.
 */
@Composable
private fun ConfirmDialog(
    showDialog: InvoiceRowWithProduct?,
    selected: InvoiceItemWithProduct?,
    onEditClick: (InvoiceRowWithProduct, InvoiceItemWithProduct) -> Unit,
    onRemoveClick: (InvoiceRowWithProduct, InvoiceItemWithProduct) -> Unit,
    onDismissRequest: () -> Unit
) {
    if (selected != null) {
        // Remembered only while the dialog is shown, so each new opening starts with the image
        // visible.
        val showImage = remember { mutableStateOf(true) }
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { // vayresh
                TextButton(onClick = {
                    onEditClick(showDialog!!, selected)
                    onDismissRequest()
                }) {
                    Text(text = stringResource(id = R.string.edit_btn))
                }
            },
            dismissButton = { // hazf
                TextButton(onClick = {
                    onRemoveClick(showDialog!!, selected)
                    onDismissRequest()
                }, colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)) {
                    Text(text = stringResource(id = R.string.delete))
                }
            },
            title = {
                Text(
                    selected.productName, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right
                )
            },
            text = {
                if (showImage.value)
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f, false)
                            .clip(RoundedCornerShape(24.dp)),
                        Arrangement.Center,
                        Alignment.Top
                    ) {
                        // A missing productId falls back to 0. The callback's boolean sets
                        // showImage, and false removes the whole square image row from the dialog
                        // body.
                        ProductIconSquare(selected.productId ?: 0, selected.product?.p_type) {
                            showImage.value = it
                        }
                    }
            },
        )
    }
}
