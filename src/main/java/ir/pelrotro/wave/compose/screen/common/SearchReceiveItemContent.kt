/*
 * Renders one row of a lazy receive list by looking up the captured items list at the given index
 * and drawing a ReceiveItem for it. Each row gets its own action objects. A status change goes to
 * SearchReceiveStatusChange with the NavController and page view model. A delete goes to
 * SearchReceiveRemoveAction on the screen view model, and an edit goes to SearchReceiveEditAction.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesPageVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all.ReceiveItem

private class SearchReceiveItemContent(
    private val items: List<ReceiveWithCardAndCat>,
    private val screenVM: ReceivesScreenVM,
    private val navController: NavController,
    private val pageVM: ReceivesPageVM
) : @Composable LazyItemScope.(index: Int) -> Unit
{
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The lazy list supplies the index, so the item count it was given must not exceed
        // items.size, or this lookup throws.
        val item = items[index]
        // Null fade specs turn off the fade-in and fade-out, so animateItem animates only
        // placement when rows move.
        ReceiveItem(
            modifier = with(itemScope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
            rcvItem = item, customerRepository = screenVM.customerRepository,
            callback = SearchReceiveStatusChange(
                        navController = navController,
                        rcvItem = item,
                        pageVM = pageVM
                    ),
            delCallback = SearchReceiveRemoveAction(screenVM = screenVM, rcvItem = item),
            editCallback = SearchReceiveEditAction(navController, item)
        )
    }
}
