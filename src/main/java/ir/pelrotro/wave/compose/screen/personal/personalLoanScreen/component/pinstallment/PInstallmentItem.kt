/*
 * Draws one installment as a clickable card, 110dp high. An item whose installment id is null is
 * drawn as an "add" tile in primary colors with a plus badge. Any other item shows a numbered
 * badge, a formatted amount, a faded pay date and, if it has a card, a bank icon. PInstallmentItem
 * works out the add flag once and passes it to the private Badge and to each color and formatting
 * choice.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.pinstallment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat

@Composable
fun PInstallmentItem(
    itm: PInstallmentWithCardAndCat,
    number: Int?,
    modifier: Modifier = Modifier,
    onClick: (Long?) -> Unit = {},
) {
    // A null id marks the add tile. This one flag sets the card colors, the badge, whether the
    // amount is formatted and the date color.
    val isAdd = itm.pInstallment.id == null
    Card(
        colors = if (isAdd)
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
        else CardDefaults.cardColors(),
        modifier = modifier
            .height(110.dp)
            .clickable { onClick(itm.pInstallment.id) }) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(7.dp)) {
            Badge(Modifier.align(Alignment.TopStart), isAdd, number)
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // On the add tile the amount is shown as stored; only real installments go through
                // Extra.seRaghmBandi before display.
                var amount = itm.pInstallment.amount
                if (isAdd == false) amount = Extra.seRaghmBandi(amount)
                Text(
                    text = amount,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                DateText(
                    itm.pInstallment.payDate,
                    Modifier.fillMaxWidth(),
                    color = (if (isAdd) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.secondary).copy(
                        .4f
                    ),
                    textAlign = TextAlign.Center
                )
            }
            // The icon is drawn only when the item has a card. Extra.getImageBank gets the bank
            // name, a fallback drawable and true, and Coil's async painter loads the result.
            itm.card?.let {
                Icon(
                    painter = rememberAsyncImagePainter(
                        Extra.getImageBank(
                            it.bankName,
                            R.drawable.ic_round_account_balance_24,
                            true
                        )
                    ),
                    contentDescription = "حساب بانکی",
                    modifier = Modifier.align(Alignment.BottomEnd),
                    tint = MaterialTheme.colorScheme.secondary.copy(.4f),
                )
            }
        }
    }
}

@Composable
private fun Badge(
    modifier: Modifier,
    isAdd: Boolean,
    number: Int?
) {
    // The modifier already carries the parent's TopStart alignment, so background and size are
    // chained after it.
    if (isAdd)
        Icon(
            Icons.Rounded.Add,
            contentDescription = null,
            modifier = modifier
                .background(MaterialTheme.colorScheme.onPrimary, CircleShape)
                .size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    else {
        // A real installment with a null number gets no badge at all; with number 3 it shows "3"
        // centered in a 28dp secondary circle.
        if (number != null)
            Text(
                number.toString(),
                modifier = modifier
                    .background(MaterialTheme.colorScheme.secondary, CircleShape)
                    .size(28.dp),
                color = MaterialTheme.colorScheme.onSecondary,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )
    }
}
