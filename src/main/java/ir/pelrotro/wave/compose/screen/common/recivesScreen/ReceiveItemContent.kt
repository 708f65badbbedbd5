/*
 * Renders one receive row of a lazy list by index. It passes ReceiveItem the item's animation
 * modifier, the receive, the customer repository and three action objects for status change,
 * removal and edit.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.SearchReceiveEditAction
import ir.pelrotro.wave.compose.screen.common.SearchReceiveRemoveAction
import ir.pelrotro.wave.compose.screen.common.SearchReceiveStatusChange
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveItem

class ReceiveItemContent(
    private val items: List<ReceiveWithCardAndCat>,
    private val screenVM: ReceivesScreenVM,
    private val navController: NavController,
    private val pageVM: ReceivesPageVM) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items, or this throws.
        val receive = items[index]
        // Each action is remembered with its inputs as keys. It is rebuilt only when the receive,
        // navigation controller or view model changes, not on every recomposition.
        ReceiveItem(
            Modifier.animateItem(),
            receive,
            screenVM.customerRepository,
            remember(navController, receive, pageVM) { SearchReceiveStatusChange(navController, receive, pageVM) },
            remember(screenVM, receive) { SearchReceiveRemoveAction(screenVM, receive) },
            remember(navController, receive) { SearchReceiveEditAction(navController, receive) })
    }
}
