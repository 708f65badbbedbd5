/*
 * Holds a column-scoped composable lambda that renders ProductPriceInfo with false, null and true
 * as its three positional arguments.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.screen.business.productScreen.component.add.ProductPriceInfo

internal object AddNewProductPriceInfoLambda {
    val content: @Composable ColumnScope.() -> Unit = {
        ProductPriceInfo(false, null, true)
    }
}
