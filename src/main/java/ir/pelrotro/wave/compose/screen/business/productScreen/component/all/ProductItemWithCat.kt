/*
 * Draws one product as either a list row or a grid card inside a WaveShadowCard, showing its name,
 * stock and first sell price from ProductWithCatAndPrice. When selectMode is false, tapping either
 * layout sets a local showDialog flag that opens ProductDialog, and the dialog's dismiss callback
 * clears it. The list row also shows Counter pills that add to or remove from the basket through
 * AllProductsScreenVM, one for the main unit and one for the secondary unit if there is one. The
 * grid card is registered with a capture controller, and the dialog's share action passes that
 * controller, the context and a shareMode state to ProductGridItemWithCatShare in a coroutine.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.component.core.ProductIconSquare
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import kotlinx.coroutines.launch

@Composable
fun ProductListItemWithCat(
    modifier: Modifier = Modifier,
    controller: NavController,
    prod: ProductWithCatAndPrice,
    isPrimary: Boolean,
    selectMode: Boolean=false,
) {
    var showDialog by remember { mutableStateOf(false) }
    // Takes the first entry of sellPrice(), not a computed minimum; if the list is empty or that
    // entry's price is null, the row shows the string "0".
    val min_price = prod.sellPrice().getOrNull(0)?.price_price ?: "0"
    // In select mode the card gets no click handler of its own, so the dialog can never open and
    // taps are handled only by whatever the caller put on the modifier.
    val modifierX = if (!selectMode) modifier.clickable { showDialog = true  } else
        modifier
    WaveShadowCard(
        modifier = modifierX,
    ) {
        Column {
            Row(
                modifier = Modifier.padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    ProductIcon(
                        prod.product.id, null, prod.product.p_type,
                        64.dp,
                        if (isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary
                    )
                }
                Spacer(Modifier.width(7.dp))
                Column(modifier=Modifier.weight(3f)) {
                    // The shortcode is a prefix only when it is neither null nor empty: shortcode
                    // "A12" with name "Milk" gives "A12: Milk", and a null shortcode gives just
                    // "Milk".
                    Text(
                        "${prod.product.shortcode.let { if (it.isNullOrEmpty()) "" else it + ": " }}${prod.product.name}"
                    )
                    Text(
                        prod.stockInString(),
                        modifier = Modifier.alpha(.5f)
                    )
                }
                // This weight of 1f against the text column's 3f gives the price a quarter of the
                // row width left after the icon and spacer, and basicMarquee scrolls values too
                // long to fit.
                Text(
                    Extra.seRaghmBandi(min_price),
                    modifier = Modifier
                        .weight(1f)
                        .basicMarquee(),
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // Basket counters appear only outside select mode.
            if (!selectMode) {
                Row(
                    modifier = Modifier.padding(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This main-unit counter uses the primary colour when isPrimary is true.
                    Counter(
                        prod, if (isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                        Modifier.width(100.dp),
                        false
                    )
                    Spacer(Modifier.weight(1f))
                    // The secondary-unit counter is drawn only when the product has a
                    // secondaryUnit, and its colours are swapped so it always contrasts with the
                    // main-unit counter beside it.
                    if (prod.product.secondaryUnit != null) Counter(
                        prod,
                        if (!isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                        Modifier.width(100.dp),
                        true
                    )
                }
            }
        }
    }
    if (showDialog)
        // Passing onShare as null gives the list row no share action, unlike the grid card.
        ProductDialog(navController = controller, prod = prod, onShare = null) {
            showDialog=false
        }
}



@Composable
fun ProductGridItemWithCat(
    modifier: Modifier = Modifier,
    controller: NavController,
    prod: ProductWithCatAndPrice,
    isPrimary: Boolean,
    selectMode: Boolean = false,
) {
    // The controller is linked to the card by the capturable modifier below, so a capture covers
    // the whole card, including its border.
    val captureController = rememberCaptureController()
    val context= LocalContext.current
    var showDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var so the same state holder can be
    // handed to ProductGridItemWithCatShare.
    val shareMode= remember { mutableStateOf(false) }
    // Share work runs in this composition-bound scope, so it is cancelled if the card leaves
    // composition.
    val scope = rememberCoroutineScope()
    val modifierX = if (!selectMode) modifier.clickable { showDialog = true  } else
        modifier
    WaveShadowCard(
        modifier = modifierX.capturable(captureController),
        stroke = BorderStroke(1.dp,MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f))
    ) {

        Column {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                    ProductIconSquare(
                        prod.product.id, prod.product.p_type, false, null,
                    )
            }
            Text(prod.product.name, Modifier
                .fillMaxWidth()
                .basicMarquee()
                .padding(horizontal = 7.dp), fontWeight = FontWeight.Bold)
            Row(modifier = Modifier.padding(7.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Stock is formatted with seRaghmBandi and followed by the product's main unit,
                // right-aligned.
                Text(
                    text = Extra.seRaghmBandi(prod.stock)+" "+prod.product.unit,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Unlike the list row, a missing first price falls back to an empty string, so the
            // line is blank instead of showing 0.
            Text(Extra.seRaghmBandi(prod.sellPrice().getOrNull(0)?.price_price?:""), Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp)
                .basicMarquee(), textAlign = TextAlign.Left)

            // Hidden while the card is being captured for sharing
            if (!shareMode.value) CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The block is drawn with right-to-left layout direction regardless of the app's
                // locale.
                ProductGridItemWithCatContent(isPrimary, prod)
            }

        }
    }
    if (showDialog)
        // The share callback only launches the coroutine; the dialog stays open until its own
        // dismiss callback clears showDialog.
        ProductDialog(controller, prod, onShare = {
            scope.launch {
                ProductGridItemWithCatShare(captureController,context,shareMode)
            }
        }) {
            showDialog=false
        }
}

/**
 * Shows an add icon, an animated count with its unit, and a remove icon; secUnit selects whether
 * the basket calls and the unit label refer to the secondary unit or the main one. The default vm
 * comes from hiltViewModel(), so every Counter under the same ViewModelStoreOwner shares one
 * AllProductsScreenVM and its basket.
 */
@Composable
internal fun Counter(prod: ProductWithCatAndPrice, color: Color, modifier:Modifier = Modifier , secUnit: Boolean = false, vm: AllProductsScreenVM = hiltViewModel()) {
    Row(
        modifier = modifier
            .background(color, RoundedCornerShape(100))
            .padding(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both icons and the count text take weight 1f, so each gets an equal share of the pill's
        // width.
        Icon(
            Icons.Rounded.Add,
            "add", modifier
                .clickable {
                    // Adds the product to the basket under the unit chosen by secUnit.
                    vm.addToBasket(
                        prod, secUnit
                    )
                }
                .padding(3.dp)
                .weight(1f), MaterialTheme.colorScheme.onPrimary
        )
        // The count is the animation target, so the transition runs each time the count returned
        // for this product and unit changes.
        WaveAnimatedContent(vm.countPrdInBasket(
            prod,
            secUnit
        )) { target ->
            Text("$target ${if (secUnit) prod.product.secondaryUnit else prod.product.unit}",
                Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f), color = MaterialTheme.colorScheme.onPrimary)
        }
        Icon(Icons.Rounded.Remove,
            "min", Modifier
                .clickable {
                    // Removes the product from the basket under the same unit as the add button.
                    vm.removeFromBasket(
                        prod, secUnit
                    )
                }
                .padding(3.dp)
                .weight(1f), MaterialTheme.colorScheme.onPrimary)
    }
}
