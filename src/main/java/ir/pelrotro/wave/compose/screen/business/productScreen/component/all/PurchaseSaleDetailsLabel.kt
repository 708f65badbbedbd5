/*
 * Shows the localized purchase and sale details text as a label, at labelSmall font size.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/**
 * The RowScope receiver means it can only be used inside a Row, although the body makes no use of
 * the scope.
 */
@Composable
fun RowScope.PurchaseSaleDetailsLabel() {
    Text(
        text = stringResource(id = R.string.purchase_sale_details),
        fontSize = MaterialTheme.typography.labelSmall.fontSize
    )
}
