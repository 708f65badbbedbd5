/*
 * Lazy-list item that shows the receive totals. It collects the screen view model's sums flow as
 * Compose state and passes the current value to SumReceives, so the row recomposes whenever the
 * sums change.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.SumReceives

private class SearchReceiveSumsItem(private val screenVM: ReceivesScreenVM)
    : @Composable LazyItemScope.() -> Unit
{
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        SumReceives(sums = screenVM.sums.collectAsState().value)
    }
}
