/*
 * Draws a two-row grid of shop setting tiles, three tiles per row, and turns taps into dialog
 * requests by setting caller-owned MutableState flags to true. Nothing here sets those flags back
 * to false, so they are the class's only output. The address-and-phone tile keeps its own local
 * expanded flag and routes through a dropdown to one of two flags. settingVM is read only to tint
 * the invoice color icon.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ColorLens
import androidx.compose.material.icons.rounded.FilePresent
import androidx.compose.material.icons.rounded.HistoryEdu
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.StoreMallDirectory
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.datastore.SettingVM

/**
 * Each constructor flag is tied to one tile or menu entry, so one instance always raises the same
 * set of dialog states.
 */
internal class ShopSettings11(
    private val showShopDialog: MutableState<Boolean>,
    private val settingVM: SettingVM,
    private val showSellColorDialog: MutableState<Boolean>,
    private val showAdrsDialog: MutableState<Boolean>,
    private val showTelDialog: MutableState<Boolean>,
    private val showLogoDialog: MutableState<Boolean>,
    private val showStampDialog: MutableState<Boolean>,
    private val showSignatureDialog: MutableState<Boolean>
) {

    /**
     * As an operator, the instance can be called like a composable function, with a ColumnScope
     * passed in.
     */
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // Each tile gets weight(1F), so the three cells in a row split the width equally. For
        // example, 360dp of width minus 14dp of total padding leaves 346dp, or about 115.3dp per
        // cell.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            //item 1
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Keying remember on the state object keeps the same onClick lambda across
                // recompositions, and rebuilds it only if a different MutableState is passed in.
                ShopItem(
                    modifier = Modifier.weight(1F),
                    text = stringResource(R.string.shop_name),
                    icon = Icons.Rounded.StoreMallDirectory,
                    onClick = remember(showShopDialog) { { showShopDialog.value = true } },
                )
                // The weight goes on this Box rather than the tile, so the cell stays one third
                // wide and the DropdownMenu is placed relative to this cell.
                Box(
                    modifier = Modifier.weight(1F),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // address and phone share one item that opens a menu to pick which to edit
                    var expanded by remember { mutableStateOf(false) }
                    // An unkeyed remember is enough here because the lambda writes to the
                    // delegated expanded state, which survives recomposition.
                    ShopItem(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.shop_address_and_phone),
                        icon = Icons.Rounded.LocationOn,
                        showDivider = true,
                        onClick = remember { { expanded = true } },
                    )
                    // The menu is visible only while expanded is true; tapping outside it calls
                    // onDismissRequest, which closes it without raising any dialog flag.
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = remember { { expanded = false } },
                    ) {
                        // Raising the dialog flag and collapsing the menu in one click means the
                        // menu is closed when the address dialog is requested.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.shop_address)) },
                            leadingIcon = { Icon(Icons.Rounded.LocationOn, contentDescription = null) },
                            onClick = { showAdrsDialog.value = true; expanded = false },
                        )
                        // Mirrors the address entry, but raises the phone flag instead.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.shop_tel)) },
                            leadingIcon = { Icon(Icons.Rounded.Phone, contentDescription = null) },
                            onClick = { showTelDialog.value = true; expanded = false },
                        )
                    }
                }
                // Color(Int) reads the stored int as packed ARGB, so the icon shows the current
                // invoice color.
                ShopItem(
                    modifier = Modifier.weight(1F),
                    text = stringResource(R.string.invoice_color),
                    icon = Icons.Rounded.ColorLens,
                    tint = Color(settingVM.sellInvoiceColor.intValue),
                    onClick = remember(showSellColorDialog) { { showSellColorDialog.value = true } },
                )
            }
            //item 2
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ShopItem(
                    modifier = Modifier.weight(1F),
                    text = stringResource(R.string.shop_logo),
                    icon = Icons.Rounded.Verified,
                    showDivider = true,
                    onClick = remember(showLogoDialog) { { showLogoDialog.value = true } },
                )
                // Only the stamp tile passes showDivider = false; the logo and signature tiles
                // pass true, and the first-row tiles other than address and phone use ShopItem's
                // default.
                ShopItem(
                    modifier = Modifier.weight(1F),
                    text = stringResource(R.string.shop_stamp),
                    icon = Icons.Rounded.FilePresent,
                    showDivider = false,
                    onClick = remember(showStampDialog) { { showStampDialog.value = true } },
                )
                // Last tile of the second row; a tap only raises the signature dialog flag.
                ShopItem(
                    modifier = Modifier.weight(1F),
                    text = stringResource(R.string.shop_signature),
                    icon = Icons.Rounded.HistoryEdu,
                    showDivider = true,
                    onClick = remember(showSignatureDialog) { { showSignatureDialog.value = true } },
                )
            }
        }
    }
}
