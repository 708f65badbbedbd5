/*
 * Builds the shop-identity section of the settings screen: a header, a card of seven tappable
 * tiles, and the dialogs and pickers those tiles open. Each tile sets one saveable Boolean flag.
 * On the next composition, the matching dialog is drawn because its if-block now passes.
 * Confirming a text or colour dialog writes the new value into both the SettingVM state and the
 * passed-in Setting object, then clears the flag. The sell-colour dialog hands straight on to the
 * buy-colour dialog, so the two colours are usually picked in sequence.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Colorize
import androidx.compose.material.icons.rounded.Gesture
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.StoreMallDirectory
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.LogoShopPicker
import ir.pelrotro.wave.compose.component.core.SignaturePicker
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveColorDialog
import ir.pelrotro.wave.compose.component.core.WaveInputDialog
import ir.pelrotro.wave.compose.datastore.SettingVM
import kotlinx.coroutines.launch

@Composable
fun ShopSettings(settingVM: SettingVM, oldSetting: Setting) {
    val context = LocalContext.current
    // Each flag is held with rememberSaveable, so a dialog that is open stays open after a
    // configuration change such as rotation.
    val showShopName = rememberSaveable { mutableStateOf(false) }
    val showShopAddress = rememberSaveable { mutableStateOf(false) }
    val showShopPhone = rememberSaveable { mutableStateOf(false) }
    val showSellColor = rememberSaveable { mutableStateOf(false) }
    val showBuyColor = rememberSaveable { mutableStateOf(false) }
    val showLogo = rememberSaveable { mutableStateOf(false) }
    val showStamp = rememberSaveable { mutableStateOf(false) }
    val showSignature = rememberSaveable { mutableStateOf(false) }

    // This scope belongs to the composition and is used only by the signature callback below, so
    // the launched work is cancelled if this screen leaves the composition.
    val scope = rememberCoroutineScope()
// dialog inputs
    if(showShopName.value)
        // Shown only while showShopName is true; closing clears the flag without touching any
        // value, so the name changes only on confirm.
        WaveInputDialog(
            title = stringResource(R.string.shop_name),
            icon = Icons.Rounded.StoreMallDirectory,
            initialValue = settingVM.shopName.value,
            placeholder = stringResource(R.string.shop_name),
            onCloseClick = remember(showShopName) { { showShopName.value = false} },
            onConfirmClick = remember(showShopName, settingVM, oldSetting) {
                { name ->
                    showShopName.value = false
                    // The name goes to two places: the VM state, which recomposes readers such as
                    // this dialog's initialValue, and the Setting object passed in, so the two
                    // stay in step.
                    settingVM.shopName.value = name
                    oldSetting.shopName = name
                }
            },
            maxLength = 100
        )
    // Follows the same flag, close and confirm pattern as the name dialog, with a 150-character
    // limit instead of 100.
    if (showShopAddress.value)
        WaveInputDialog(
            title = stringResource(R.string.shop_address),
            icon = Icons.Rounded.LocationOn,
            initialValue = settingVM.shopAdrs.value,
            placeholder = stringResource(R.string.shop_address),
            onCloseClick = remember(showShopAddress) { { showShopAddress.value = false} },
            onConfirmClick = remember(showShopAddress, settingVM, oldSetting) {
                { address ->
                    showShopAddress.value = false
                    settingVM.shopAdrs.value = address
                    oldSetting.shopAdrs = address
                }
            },
            maxLength = 150
        )
    // KeyboardType.Phone only changes the soft keyboard layout; maxLength is the only limit the
    // dialog is given on what is typed.
    if (showShopPhone.value)
        WaveInputDialog(
            title = stringResource(R.string.shop_phone),
            icon = Icons.Rounded.Phone,
            initialValue = settingVM.shopTel.value,
            placeholder = stringResource(R.string.shop_phone),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            onCloseClick = remember(showShopPhone) { { showShopPhone.value = false} },
            onConfirmClick = remember (showShopPhone, settingVM, oldSetting) {
                { tel ->
                    showShopPhone.value = false
                    settingVM.shopTel.value = tel
                    oldSetting.shopTel = tel
                }
            },
            maxLength = 100
        )
    // This is the first step of a two-dialog chain for the invoice colours; selectedColor starts
    // from the current sell colour.
    if (showSellColor.value)
        WaveColorDialog(
            title = stringResource(R.string.shop_color_sell),
            icon = Icons.Rounded.Colorize,
            selectedColor = settingVM.sellInvoiceColor.intValue,
            onCloseClick = remember(showSellColor) { { showSellColor.value = false} },
            onConfirmClick = remember (showSellColor, showBuyColor, settingVM, oldSetting) {
                { color ->
                    showSellColor.value = false
                    // Confirming the sell colour opens the buy-colour dialog straight away,
                    // because both flags change in one callback. Closing instead of confirming
                    // ends the chain with neither colour changed.
                    showBuyColor.value = true
                    settingVM.sellInvoiceColor.intValue = color
                    // The Boolean passed to setInvoiceColor marks which invoice colour is set:
                    // true here for sell, false in the buy dialog below.
                    oldSetting.setInvoiceColor(color, true)
                }
            }
        )
    // This dialog can be reached after confirming a sell colour; no tile in this section sets its
    // flag.
    if (showBuyColor.value)
        WaveColorDialog(
            title = stringResource(R.string.shop_color_buy),
            icon = Icons.Rounded.Colorize,
            selectedColor = settingVM.buyInvoiceColor.intValue,
            onCloseClick = remember(showBuyColor) { { showBuyColor.value = false} },
            onConfirmClick = remember (showBuyColor, settingVM, oldSetting) {
                { color ->
                    showBuyColor.value = false
                    settingVM.buyInvoiceColor.intValue = color
                    // The buy colour is written with false, mirroring the sell dialog's true.
                    oldSetting.setInvoiceColor(color, false)
                }
            }
        )

    // The title is followed by the tile card.
    SettingItemsHeader(
        title = stringResource(R.string.shop_identity),
        headerDrawable = R.drawable.setting_invoice_other
    )
    // There are seven tiles at three per row, so they wrap as 3, 3 and 1. The lone last tile has
    // weight 1f and no weighted siblings in its row, so it stretches across the full card width.
    WaveShadowCard(
        modifier = Modifier.padding(7.dp),
        content = {
            // Three tiles a row: weight shares out the row's width (in the card's column it took the height).
            FlowRow(maxItemsInEachRow = 3) {
            // LOGO ------------------------------------------------------------------
            ShopItem(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.setting_logo),
                icon = Icons.Rounded.Image,
                onClick = remember(showLogo) { { showLogo.value = true} }
            )
            //SHOP NAME ----------------------------------------------------------------
            ShopItem(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.sell_invoice_shopname) + ' ' + stringResource(R.string.shop),
                icon = Icons.Rounded.StoreMallDirectory,
                highlighted = true,
                onClick = remember { { showShopName.value = true } }
            )
            // SELL INVOICE COLOR ------------------------------------------------------
            ShopItem(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.shop_color_sell),
                icon = Icons.Rounded.Colorize,
                color = Color(settingVM.sellInvoiceColor.value),
                onClick = remember(showSellColor) { { showSellColor.value = true } }
            )
            //ADDRESS -----------------------------------------------------------------
            ShopItem(
                modifier =  Modifier.weight(1f),
                title = stringResource(R.string.shop_address),
                icon = ImageVector.vectorResource( R.drawable.address_person_house),
                onClick = remember(showShopAddress) {{ showShopAddress.value = true } }
            )
            //PHONE -------------------------------------------------------------------
            ShopItem(
                modifier =  Modifier.weight(1f),
                title = stringResource(R.string.shop_phone),
                icon = ImageVector.vectorResource( R.drawable.mobile),
                onClick = remember(showShopPhone) {{ showShopPhone.value = true } }
            )
            //STAMP -------------------------------------------------------------------
            ShopItem(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.setting_stamp),
                icon = ImageVector.vectorResource(R.drawable.mdi_stamp_add),
                highlighted = true,
                onClick = remember(showStamp) { { showStamp.value = true } }
            )
            //SIGNATURE ---------------------------------------------------------------
            ShopItem(
                modifier =  Modifier.weight(1f),
                title = stringResource(R.string.setting_signature),
                icon = Icons.Rounded.Gesture,
                onClick = remember(showSignature) {{ showSignature.value = true } }
            )
            }
        }
    )

    // The logo picker's temporary image path is the logo folder with "logo.png" appended, and
    // imgDir is that same folder.
    if (showLogo.value)
        LogoShopPicker(
            title = stringResource(R.string.logo),
            tempImage = Extra.getLogoImgAdrs(context) + "logo.png",
            imgDir = Extra.getLogoImgAdrs(context),
            onDismiss = remember(showLogo) { { showLogo.value = false} },
        )
    // Unlike the logo, the stamp's image path and folder come from two separate Extra helpers; the
    // false argument is passed as shown.
    if (showStamp.value) {
        LogoShopPicker(
            title = stringResource(R.string.stamp),
            tempImage = Extra.getSignaturStampImgAdrs(context, false),
            imgDir = Extra.getSignaturStampFolderAdrs(context),
            onDismiss = remember(showStamp) { { showStamp.value = false } }
        )
    }
    // The signature picker reports through onSignatureChange with a Boolean. That result is
    // handled in a coroutine on scope, which closes the picker only when the result is true.
    if (showSignature.value)
        SignaturePicker(
            onDismiss = remember(showSignature) { { showSignature.value = false} },
            onSignatureChange = remember(scope, showSignature) {
                { saved: Boolean -> scope.launch { updateSignature(saved, showSignature)}}
            }
        )
}
/**
 * After the signature picker reports: a saved signature closes the picker; a removed one (saved
 * false) leaves it open for a new signature.
 */
private fun updateSignature(saved: Boolean, showSignature: MutableState<Boolean>) {
    if (saved) showSignature.value = false
}

/**
 * Draws one settings tile: a rounded surfaceVariant box holding a round coloured icon above its
 * title, which runs onClick when tapped.
 */
@Composable
private fun ShopItem(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    highlighted: Boolean = false,
    color: Color? = null,
    onClick: () -> Unit = { }
){
    // An explicit color always wins for the circle fill. For example, the sell tile passes its
    // saved colour, so highlighted is ignored for the fill; a highlighted tile with no colour gets
    // secondary, and any other tile gets primary.
    val bg = color ?: if(highlighted) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.primary
    // The icon tint depends only on highlighted, even when a custom circle colour is given, so a
    // light custom colour can sit under an onPrimary tint.
    val cf = if(highlighted) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onPrimary
    // Modifier order matters here: the first 7dp padding is a margin outside the background and
    // the touch area. The click region covers the rounded background, and the final 12dp padding
    // spaces the content inside it.
    Column(
        modifier = modifier
            .padding(7.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The icon box is 52dp with 12dp padding inside its circle, so the glyph itself is drawn
        // in the remaining 28dp.
        Icon(
            icon,
            modifier = Modifier
                .size(52.dp)
                .background(bg, CircleShape)
                .padding(12.dp),
            contentDescription = title,
            tint = cf
        )
        // The title doubles as the icon's contentDescription above, so accessibility services read
        // the same text that is shown.
        Text(title)
    }
}

/**
 * A sample host for this section that is not marked as a preview. It takes the shared SettingVM
 * from getInstance and passes that VM's own setting as oldSetting, so writes made here affect the
 * same instance.
 */
@Composable
fun Preview(){
    val context = LocalContext.current
    val settingVM = SettingVM.getInstance(context)
    val oldSetting = settingVM.setting
    // Forcing right-to-left layout shows the tile rows and text mirrored, as they would be under
    // an RTL locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ShopSettings(settingVM, oldSetting)
    }
}
