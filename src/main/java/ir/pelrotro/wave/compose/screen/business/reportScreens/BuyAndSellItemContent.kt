/*
 * Renders one row of a lazy report list: for the given index it takes that entry from the held
 * product list and passes it to Item, along with the navigation controller and view model.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.ReportProductUsed

class BuyAndSellItemContent(
    private val items: List<ReportProductUsed>,
    private val navHostController: NavController,
    private val screenVm: BuyAndSellReportVM,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // index must lie within items, or the list lookup throws.
        Item(navHostController, items[index], index, screenVm)
    }

}
