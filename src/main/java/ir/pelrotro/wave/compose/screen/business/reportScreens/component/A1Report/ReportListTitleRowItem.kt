/*
 * Adapts the column-title row to a lazy-list item lambda. It reads the view model's isTitlesRprt
 * flag on each composition and passes it to TitleRow.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.screen.business.reportScreens.A1ReportVM

internal class ReportListTitleRowItem(
    private val screenVM: A1ReportVM
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope
    ) {
        TitleRow(screenVM.isTitlesRprt.value)
    }
}
