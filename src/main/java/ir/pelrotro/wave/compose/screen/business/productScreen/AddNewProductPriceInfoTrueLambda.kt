/*
 * Holds a column-scoped lambda rendering ProductPriceInfo(true, null, true), which differs from
 * AddNewProductPriceInfoLambda only in its first argument.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.screen.business.productScreen.component.add.ProductPriceInfo

internal object AddNewProductPriceInfoTrueLambda {
    val content: @Composable ColumnScope.() -> Unit = {
        ProductPriceInfo(true, null, true)
    }
}
