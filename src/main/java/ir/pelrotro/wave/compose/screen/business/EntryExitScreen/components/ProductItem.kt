/*
 * Renders one group of stock movements as a collapsible section: a header row showing the group's
 * date text and signed figure, and under it one card per movement. Tapping the header flips a
 * saved expand flag, and WaveAnimatedContent shows or hides the cards from that flag. Each card
 * opens the add_entry_exit_prod route for its movement. Its inner layout comes from
 * productItemCardContent, which picks color, arrow and label by whether the movement is an input.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.business.InOutProductWithProduct

/**
 * The item's first value holds the movements, the second the header date text and the third a
 * numeric string. Position only sets the initial expansion.
 */
@Composable
fun ProductItem(
    navController: NavController,
    item: Triple<List<InOutProductWithProduct>, String?, String?>,
    position : Int
) {
    // Only the first group starts expanded
    val expand = rememberSaveable { mutableStateOf(position==0) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // With an empty or null second value no header is drawn, so nothing can toggle the flag.
        // Position 0 then stays expanded and every other group stays hidden.
        if(!item.second.isNullOrEmpty()){
            Row(
                modifier  = Modifier
                    .padding(4.dp)
                    .height(30.dp)
                    .fillMaxWidth()
                    .clickable {
                        // The flag lives in rememberSaveable, so the open or closed state survives
                        // configuration changes.
                        expand.value = !expand.value
                    },
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 1, 3 and 1 split the row into fifths: the date gets one, the divider
                // three, and the figure with its icon one.
                DateText(text = item.second?:"", modifier = Modifier.weight(1f))
                HorizontalDivider(
                    modifier = Modifier.padding(4.dp).weight(3f),
                    thickness = 0.8.dp,
                    color = MaterialTheme.colorScheme.secondary.copy(alpha = 0.3f)
                )
                Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {

                    Text(
                        Extra.seRaghmBandi(item.third?.removeSuffix(".0"))?:"" ,
                        // Negative totals are shown in the error color
                        color = if ( (item.third?.toDouble() ?: 0.0) < 0 ) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.secondary
                    )
                    Icon(if (expand.value) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore, contentDescription = "expand")
                }

            }
            }

        // The cards are composed only while expanded, and the switch between the two states is
        // animated.
        WaveAnimatedContent(targetState = expand.value) { expanded ->
            if(expanded) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    item.first.forEach {  inOutProductWithProduct ->
                        WaveShadowCard(
                            modifier = Modifier
                                .padding(4.dp)
                                .clickable {
                                    // The id query argument is the movement's inputOutputId, so
                                    // the destination screen opens that movement.
                                    navController.navigate("add_entry_exit_prod?id=${inOutProductWithProduct.inOutProduct.inputOutputId}")
                                },
                            content = productItemCardContent(inOutProductWithProduct = inOutProductWithProduct),
                        )
                    }
                }
            }
        }

    }
}

/** A movement's card: the product, the amount in its unit with an arrow for in or out, the time and the note. */
internal fun productItemCardContent(inOutProductWithProduct: InOutProductWithProduct): @Composable ColumnScope.() -> Unit = {
    val row = inOutProductWithProduct.inOutProduct
    val product = inOutProductWithProduct.product
    Row(modifier = Modifier.padding(6.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        ProductIcon(product.id, productType = product.p_type)
        Column(modifier = Modifier.weight(1f)) {
            Text(product.name, fontWeight = FontWeight.Bold)
            // The note is appended only when it is not blank. For example, time "10:30" with note
            // "sold" gives "10:30 - sold", while a null or whitespace note leaves just "10:30".
            Text(row.inputOutputTime + (row.inputOutputDesc?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: ""),
                style = MaterialTheme.typography.bodySmall)
        }
        // isInput equal to 1 marks an entry, shown in the primary color with a down arrow and the
        // product_entry label. Any other value is shown as an exit, in the error color with an up
        // arrow.
        Text(Extra.seRaghmBandi(row.inputOutputAmount) + " " + product.unit,
            color = if (row.isInput == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
        Icon(if (row.isInput == 1) Icons.Rounded.KeyboardArrowDown else Icons.Rounded.KeyboardArrowUp,
            stringResource(if (row.isInput == 1) R.string.product_entry else R.string.product_exit))
    }
}
