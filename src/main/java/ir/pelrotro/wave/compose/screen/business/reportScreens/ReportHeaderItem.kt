/*
 * Lazy list item that draws the report Header for the given shop name.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ReportHeaderItem(private val shopName: String) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Header(shopName)
    }
}
