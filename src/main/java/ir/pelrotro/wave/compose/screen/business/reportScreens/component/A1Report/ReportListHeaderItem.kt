/*
 * Adapts the report header to a lazy-list item lambda, passing shopName to Header after a non-null
 * assertion.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ReportListHeaderItem(
    private val shopName: String?
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope
    ) {
        Header(shopName!!)
    }
}
