/*
 * Shows a row of favourite-product cards on the entry/exit month page. Each card shows a product
 * icon, the product name and a formatted sum with a truck icon tinted by the sum's sign. FavItems
 * reads the view model's search text and favourites flow. A click on a card stores that product as
 * the selection in the view model, then calls findInOuts for fromDate to toDate. FavItem only
 * draws one InOutProductWithSum and holds no state.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.business.InOutProductWithSum
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EntryExitMonthPageVM

/**
 * Draws the favourites row and wires each card's click to the view model, using the date range
 * given by the caller.
 */
@Composable
fun FavItems(vm : EntryExitMonthPageVM, fromDate : String, toDate : String){
    // The row is drawn only while the search text is empty, so any search input hides the
    // favourites entirely.
    if (vm.searchTxt.value.isEmpty())
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // collectAsState recomposes the row whenever the favourites flow emits, and weight(1f)
            // gives each card an equal share of the width.
            vm.favInputOutputProds
                .collectAsState().value
                .forEach { sum ->
                    val onClick = remember(vm,sum,fromDate,toDate) {{
                        vm.selectedProduct.value = sum.product
                        vm.findInOuts(fromDate,toDate)
                    }}
                    FavItem(
                        prod = sum,
                        Modifier.weight(1f)
                            .padding(4.dp)
                            .clickable(onClick = onClick)
                    )
            }
        }
}

/**
 * Lays out one favourite as a shadow card with the caller's modifier, which carries the weight,
 * padding and click handling.
 */
@Composable
fun FavItem(prod : InOutProductWithSum,modifier: Modifier){
    WaveShadowCard(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProductIcon(
                id = prod.inputOutputPrdId,
                productType = prod.product.p_type,
                size = 64.dp,
                modifier = Modifier.padding(4.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // minLines and maxLines are both 2, so every name takes two lines and cards with short
            // and long names line up.
            Text(
                text = prod.product.name ,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 2,
                minLines = 2,
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ){
                // removeSuffix strips only a trailing ".0", so "12.0" becomes "12" while "12.5" is
                // passed on unchanged.
                Text(
                    text = Extra.seRaghmBandi(prod.sum.removeSuffix(".0"), true),
                    fontSize = 10.sp,
                )
                Spacer(modifier = Modifier.width(1.dp))
                // The tint is primary only when the sum, truncated to a Long, is above zero. For
                // example, "0.7" truncates to 0 and gets the error colour, as does any negative
                // value.
                Icon(
                    imageVector = Icons.Rounded.LocalShipping,
                    contentDescription = "truck",
                    modifier = if (prod.sum.toDouble().toLong() > 0) Modifier.scale(-0.5f,0.5f) else Modifier.scale(-0.5f,0.5f),
                    tint = if (prod.sum.toDouble().toLong() > 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
            }
        }
    }
}
