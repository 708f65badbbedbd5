/*
 * Invokes loadMore once per call, only while reachedBottom currently reads true.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.runtime.State

suspend fun loadMoreWhenBottom(loadMore: () -> Unit, reachedBottom: State<Boolean>) {
    if (reachedBottom.value)
        loadMore()
}
