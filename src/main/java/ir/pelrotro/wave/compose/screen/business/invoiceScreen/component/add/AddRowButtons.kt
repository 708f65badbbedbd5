/*
 * Renders two extended floating action buttons in a row for adding rows to an invoice, both
 * sharing one container and content color. The barcode button builds an intent and hands it to the
 * caller's launcher, so the scan result arrives in the caller's result callback. The other button
 * only writes to the view model's showAddInvoiceItem state, leaving the reaction to whatever
 * observes it. The expanded flag is passed to both buttons unchanged.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.getIntentBarCode
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
fun AddRowButtons(
    expanded: Boolean, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
     vm: AddInvoiceVM = hiltViewModel()
) {

    val context = LocalContext.current
    // When Extra.isExpire returns true, the default container color replaces the shop color held
    // by the view model.
    val containerColor = if (Extra.isExpire(context))
        FloatingActionButtonDefaults.containerColor
    else vm.shopColor.value

    // contentColorFor returns Color.Unspecified for a color outside the theme's scheme, such as a
    // custom shop color, so white is used then.
    val contentColor = MaterialTheme.colorScheme.contentColorFor(containerColor).let {
        if (it == Color.Unspecified) Color.White
        else it
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    )
    {
        ExtendedFloatingActionButton(
            text = { Text(stringResource(id = R.string.barcode)) },
            icon = { Icon(painter = painterResource(R.drawable.ic_barcode), contentDescription = "") },
            onClick = remember(context,launcher)  {
                {
                    val inText = getIntentBarCode(context)
                    // A null intent means nothing is launched and the click has no effect.
                    if (inText != null) launcher.launch(inText)
                }
            },
            expanded = expanded,
            containerColor =  containerColor,
            contentColor = contentColor
        )

        ExtendedFloatingActionButton(
            text = { Text(stringResource(id = R.string.more)) },
            icon = { Icon(painter = painterResource(R.drawable.ic_add), contentDescription = "") },
            onClick  = remember(vm) {{
            // The pair's first element is true and its second is null.
            vm.showAddInvoiceItem.value = true to null}} ,
            expanded = expanded,
            containerColor =  containerColor,
            contentColor = contentColor
        )

    }
}
