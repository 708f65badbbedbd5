/*
 * Lazy list item that draws TitleRow from isTitlesRprt, which it reads during composition.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class TitleRowItem(private val screenVM: MoeenReportVM) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        TitleRow(screenVM.isTitlesRprt.value)
    }
}
