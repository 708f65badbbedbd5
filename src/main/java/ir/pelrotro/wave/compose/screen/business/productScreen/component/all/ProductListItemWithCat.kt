/*
 * Shows one ProductWithCatAndPrice either as a list row (ProductListItemWithCat) or as a bordered
 * grid card (ProductGridItemWithCat). When enableMenu is true, tapping either view opens the
 * OnClick dialog. The list row shows basket counters backed by AllProductsScreenVM: one for the
 * main unit and, when the product has a secondary unit, one for that unit. The grid card sits
 * inside Capturable, so a capture started through its controller is shared as an image. The
 * dialog's buttons pass the NavController and product to int.sendAction with the action
 * "STATEMENT" or "EDIT".
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.compose.component.core.ProductIcon
import ir.pelrotro.wave.compose.component.core.ProductIconSquare
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun ProductListItemWithCat(
    modifier: Modifier = Modifier, controller: NavController,
    prod: ProductWithCatAndPrice,
    isPrimary: Boolean,
    enableMenu: Boolean = true
) {
    // Card clicks set this to true. Only the dialog's dismiss request sets it back to false.
    var showMenu by remember { mutableStateOf(false) }

    // Uses price_price from the first element that sellPrice() returns. If that list is empty or
    // the field is null, the text "0" is shown instead.
    val minPrice = prod.sellPrice().getOrNull(0)?.price_price ?: "0"
    // The click handler is only attached when enableMenu is true. With false, the card ignores
    // taps and the dialog can never open.
    WaveCard(modifier=if (enableMenu) modifier.clickable { showMenu =true } else modifier) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row (modifier=Modifier.padding(4.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                Column (verticalArrangement = Arrangement.spacedBy(4.dp),horizontalAlignment = Alignment.CenterHorizontally){
                    // The icon takes primary or secondary colour from isPrimary. The first counter
                    // below uses the same colour, and the second counter uses the other one.
                    ProductIcon(prod.product.id,size= 64.dp,tint= if(isPrimary)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary)
                }
                Spacer(Modifier.width(7.dp))
                Column (modifier = Modifier.weight(4f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    // For example, shortcode "A1" and name "Tea" give "A1: Tea". A null or empty
                    // shortcode shows only the name.
                    Text(text = (if(prod.product.shortcode.isNullOrEmpty()) "" else "${prod.product.shortcode}: ")+prod.product.name)
                    // Shows the formatted stock and the unit. When secondaryUnit is not blank, the
                    // string "stock÷secUnitEquivalentOrgUnit" (for example "24÷12") goes to
                    // Extra.CalculatorString, and its result appears in parentheses before the
                    // secondary unit.
                    Text(text = (Extra.seRaghmBandi(prod.stock))+" "+prod.product.unit+(if(prod.product.secondaryUnit.isNullOrBlank()) "" else " (${Extra.CalculatorString("${prod.stock}÷${prod.product.secUnitEquivalentOrgUnit}")} ${prod.product.secondaryUnit})"), modifier = Modifier.alpha(0.5f))
                }
                // The weights split the space left after the icon and spacer 4:1, so the price
                // gets one fifth of it.
                Text(text= Extra.seRaghmBandi(minPrice),modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)

            }
            Row (modifier=Modifier.padding(6.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){


                    Counter(prod,
                        if(isPrimary)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                        Modifier.width(100.dp),secUnit = false)

                // This weighted spacer pushes the secondary-unit counter to the right edge of the
                // row.
                Spacer(Modifier.weight(1f))


                    // This tests only for null, while the stock text above tests isNullOrBlank. A
                    // blank secondaryUnit therefore still gets a counter here.
                    if (prod.product.secondaryUnit!=null)
                        Counter(prod,
                            if(!isPrimary)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,Modifier.width(100.dp)
                            , secUnit = true)


            }
        }
    }
    // The dialog is composed outside the card and only while showMenu is true.
    if (showMenu)
        OnClick(navController = controller, price = prod) {
            showMenu=false
        }
}


@Composable
fun ProductGridItemWithCat(
    modifier: Modifier = Modifier,
    controller: NavController,
    prod: ProductWithCatAndPrice,
    isPrimary: Boolean,
    enableMenu: Boolean = true
) {
    // The context is read during composition because the onCaptured callback runs outside
    // composition, where LocalContext cannot be read.
    val context= LocalContext.current
    val showMenu = remember { mutableStateOf(false) }
    // This composable never reads shareMode or coroutineScope itself. It creates them, together
    // with captureController, only to hand them to ProductGridItemCardContent.
    val shareMode = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val captureController = rememberCaptureController()
        // Only a non-null bitmap is converted and passed to ExtraMthd.shareImage. The error
        // argument is ignored.
        Capturable(controller = captureController,
            onCaptured = { bitmap: ImageBitmap?, error: Throwable? ->
                if (bitmap != null) {
                    ExtraMthd.shareImage(bitmap.asAndroidBitmap(),context)
                }
            }) {
            // The border is onSurfaceVariant at 20% alpha, 1 dp wide.
            WaveCard(
                modifier = if (enableMenu) modifier.clickable { showMenu.value = true } else modifier,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurfaceVariant.copy(.2f))
            ) {
                ProductGridItemCardContent(prod, isPrimary, coroutineScope, captureController, shareMode)
            }
            // The dialog is declared inside the Capturable content, after the card.
            if (showMenu.value)
                OnClick(navController = controller, price = prod) {
                    showMenu.value = false
                }
        }
}

/**
 * hiltViewModel() returns the instance scoped to the current ViewModelStoreOwner. As a result,
 * every counter on the same screen works on the same basket state.
 */
@Composable
private fun Counter(
    prod: ProductWithCatAndPrice,
    tint: Color,
    modifier: Modifier = Modifier,
    secUnit: Boolean = false,
    vm: AllProductsScreenVM = hiltViewModel()
)
{
    // RoundedCornerShape(100) means 100 percent corners, which gives the counter a pill shape.
    Row(
        modifier = modifier
            .background(tint, RoundedCornerShape(100))
            .padding(1.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // This icon's chain starts from the caller's modifier, so the width passed in also applies
        // here. Clicking it adds the product for the unit selected by secUnit.
        Icon(
            imageVector = Icons.Rounded.Add,
            contentDescription = "add",
            modifier = modifier
                .clickable { vm.addToBasket(prod, secUnit) }
                .padding(3.dp)
                .weight(1f),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        // The count is fetched from the view model on each recomposition, and WaveAnimatedContent
        // passes it to the lambda as it. The label uses the secondary unit or the main unit
        // depending on secUnit.
        WaveAnimatedContent(vm.countPrdInBasket(prod, secUnit)) {
            Text(
                text = "$it ${if (secUnit) prod.product.secondaryUnit else prod.product.unit}",
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
        // It passes the same prod and secUnit pair as the add and count calls.
        Icon(
            imageVector = Icons.Rounded.Remove,
            contentDescription = "min",
            modifier = Modifier
                .clickable { vm.removeFromBasket(prod, secUnit) }
                .padding(3.dp)
                .weight(1f),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

/**
 * Neither button calls onDismissRequest, so the dialog closes only through the dialog's own
 * dismiss request.
 */
@Composable
private fun OnClick(navController: NavController, price: ProductWithCatAndPrice, onDismissRequest : ()-> Unit) {
  AlertDialog(
      onDismissRequest = onDismissRequest,
      confirmButton = {
                 TextButton(onClick = {
                     int.sendAction(navController, price, "STATEMENT")
                 }) {
                       Text("حرکات حساب")
                 }
      },
      dismissButton = {
                 TextButton(onClick = {
                     int.sendAction(navController, price, "EDIT")
                 }) {
                          Text("ویرایش")
                 }
                  },
    title = { Text(text = price.product.name, modifier = Modifier.fillMaxWidth()) },
      text = {
          Column{
              // fillMaxWidth with aspectRatio(1f) gives a square area as wide as the dialog
              // content.
              Row(
                  Modifier
                      .fillMaxWidth()
                      .aspectRatio(1f),
                  horizontalArrangement = Arrangement.Center,
                  verticalAlignment = Alignment.Top
              ) {
                  ProductIconSquare(price.product.id)
              }
              // The divider and the right-aligned description appear only when desc is not null or
              // blank.
              if (!price.product.desc.isNullOrBlank()){
                  Divider()
                  Text(text = price.product.desc.toString(), modifier = Modifier.padding(4.dp), textAlign = TextAlign.Right)
              }
          }
      })
    }
