/*
 * Shows one loan installment as a clickable card, with a shaped number badge on the left and its
 * dates and amount on the right. A paystatus of 1 switches the badge to a star in the primary
 * color, adds a check mark and shows the payment date. An unpaid item is drawn in the error color
 * only when the caller passes isFrstNotPayd as true, and in the secondary color otherwise. A click
 * reports the installment id.
 */
package ir.pelrotro.wave.compose.screen.personal.loanScreen.component.installment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.shape.starShape

@Composable
fun InstallmentItem(item: Installment, isFrstNotPayd: Boolean, modifier: Modifier = Modifier, onClick: (Long) -> Unit = {}) {

    // A tap is forwarded only when item.id is non-null, so items without an id ignore clicks.
    Card(onClick = {
        item.id?.let { onClick(it) }
    }, modifier = modifier) {

        Row(
          modifier = Modifier.padding(12.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center
        ) {

            Box(contentAlignment = Alignment.TopStart, modifier = Modifier) {

                // Only the exact value 1 counts as paid; every other paystatus value gets the
                // unpaid circle and colors.
                val shape = if (item.paystatus == 1) starShape else CircleShape
                val color =
                    if (item.paystatus == 1) MaterialTheme.colorScheme.primary
                    else {
                        // The component does not check which unpaid item comes first; it trusts
                        // the flag from the caller.
                        if (isFrstNotPayd) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.secondary
                    }
                // This 52dp filled shape sets the outer Box's size, so the number below centers on
                // it and the check badge sits on its bottom-end corner.
                Box(modifier = Modifier
                  .background(color, shape)
                  .size(52.dp))

                // onPrimary is used for every state, including over the error and secondary fills.
                Text(
                  text = item.number.toString(),
                  modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),
                  color = MaterialTheme.colorScheme.onPrimary,
                  fontSize = 24.sp,
                  fontWeight = FontWeight.W600,
                  textAlign = TextAlign.Center
                )

                if (item.paystatus == 1) {
                    Badge(
                      modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(22.dp),
                      containerColor = MaterialTheme.colorScheme.surface
                    ) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                }
            }

            Column(
              modifier = Modifier
                .weight(1f)
                .padding(7.dp),
              verticalArrangement = Arrangement.SpaceAround,
              horizontalAlignment = Alignment.Start
            ) {
                // The first two characters of the Extra.Milady2Persian result are dropped before
                // it is shown.
                DateText(
                  stringResource(R.string.due_installment) + " : " + Extra.Milady2Persian(item.maturityDate).substring(2)
                )
                if (item.paystatus == 1)
                    // The payment line is drawn at half opacity so the due date stands out.
                    DateText(
                      stringResource(R.string.payment_in) + " : " + Extra.Milady2Persian(item.payDate).substring(2),
                      modifier = Modifier.alpha(0.5f)
                    )

                // The amount is shown through Extra.seRaghmBandi rather than as a raw number.
                Text(Extra.seRaghmBandi(item.amount), style = MaterialTheme.typography.titleSmall)
            }

        }
    }

}
