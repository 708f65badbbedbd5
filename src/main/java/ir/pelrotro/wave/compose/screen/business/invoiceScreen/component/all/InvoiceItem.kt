/*
 * Draws one row of an invoice list. InvoiceItem stacks a header row over the record date and a
 * divider. The header row holds an optional selection checkbox, a round icon and a text column
 * with the title, the customer, the visitor and the remaining balance. The private Icon helper
 * picks the customer's picture or a placeholder and marks drafts with a badge. All click,
 * long-click and checkbox callbacks are passed straight through to the caller, so selection state
 * lives outside this code.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import java.io.File

/**
 * The caller owns both showCheckbox and checked, and onCheckedChange only reports the new value.
 * The index is used only to alternate the icon's background colour.
 */
@Composable
fun InvoiceItem(
    index: Int,
    item: InvoiceWithPerson,
    modifier: Modifier = Modifier,
    showCheckbox: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    // Padding is applied before combinedClickable, so the 12dp margin around the content does not
    // respond to taps or long presses.
    Column(
        modifier = modifier.padding(12.dp).combinedClickable(
            onLongClick = onLongClick,
            onClick = onClick,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row (
            horizontalArrangement = Arrangement.Start ,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The checkbox takes no space at all while selection mode is off, so the icon shifts
            // left.
            if (showCheckbox){
                WaveCheckbox(
                    modifier = Modifier
                        .padding(start = 3.dp, top = 9.dp, end = 3.dp)
                        .width(24.dp),
                    title = "",
                    checked = checked,
                    onCheckedChange = onCheckedChange
                )
            }
            Icon(index, item)
            Spacer(Modifier.size(5.dp))
            Column(
                Modifier.weight(1f)
            ) {
                // Builds the title by plain concatenation, with no space after the draft prefix.
                // For a draft sale with code 12 it reads pre, invoice, a space, sales, then " 12".
                // Any invoiceType other than SALE is labelled as buy.
                Text(
                    text = (if (item.invoice.isDraft==1) (stringResource(R.string.pre)) else "") +
                            stringResource(R.string.invoice) +
                            " " + (if (item.invoice.invoiceType == BaseContract.InvoiceType.SALE.type) stringResource(R.string.sales) else stringResource(R.string.buy)) + " " +
                            item.invoice.code,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    maxLines = 1
                )
                // When no customer is attached, the old string resource is shown in place of a
                // name.
                Text(
                    text = item.customer?.showName ?: stringResource(R.string.old),
                    fontWeight = FontWeight.W600,
                    overflow = TextOverflow.Ellipsis
                )

                    // The visitor line appears only when a visitor is present.
                    if (item.visitor!=null) {
                        Text(
                            text = stringResource(R.string.by) +" "+ item.visitor.showName,
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                            maxLines = 1
                        )
                }
                // This is an exact string comparison, so the balance line is hidden only when
                // payableRemaining is literally "0.0". Any other text, such as "0", still shows
                // it.
                if (item.invoice.payableRemaining!="0.0")
                Text(
                    text = stringResource(R.string.left_balance)+": "+ Extra.seRaghmBandi(item.invoice.payableRemaining).toString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    maxLines = 1
                )
            }



        }
        Spacer(Modifier.size(5.dp))
        // A null recordAt becomes an empty string, so the date slot is still laid out.
        DateText(
            text = item.invoice.recordAt ?: "",
            textAlign = TextAlign.Left,
            maxLines = 2,
            separator = " "
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(top = 8.dp),
        )
    }

}

/**
 * Draws the 50dp circular avatar for an invoice row. A missing customer makes the image lookup use
 * id -1.
 */
@Composable
private fun Icon(index: Int, person: InvoiceWithPerson) {
    val context = LocalContext.current
    // the customer's picture is only shown when its image file exists
    val img = File(Extra.getCustomerImgAdrs(context,false,person.customer?.id?:-1)).exists()
    // The outer box is 3dp larger than the circle and aligns content to its bottom end. This lets
    // the draft badge overhang the circle's lower-right edge.
    Box(modifier = Modifier.size(50.dp + 3.dp), contentAlignment = Alignment.BottomEnd) {
        // The background alternates by row parity. Index 0 uses secondaryContainer and index 1
        // uses primaryContainer.
        Box(
            Modifier
                .align(Alignment.TopStart)
                .size(50.dp)
                .background(
                    if (index % 2 == 0) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            if (img){CustomerIconWithPersonSelector(
                person.customer,
                {},
                null,
                size = 50.dp,
                tint = MaterialTheme.colorScheme.onPrimary
            )}else{
                // The placeholder has no content description, so accessibility services skip it.
                Image(painterResource(R.drawable.ic_invoice_placeholder),
                    null,
                    modifier = Modifier
                        .size(50.dp)
                )
            }

        }

        // The badge uses the same isDraft==1 test as the title prefix, so the two always agree.
        if (person.invoice.isDraft==1)Badge(
            modifier = Modifier.size(24.dp),
            containerColor = MaterialTheme.colorScheme.secondary,
            ) {
            Text(text = stringResource(R.string.pre))
        }
    }
}
