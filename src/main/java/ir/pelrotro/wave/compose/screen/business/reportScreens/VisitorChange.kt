/*
 * Callback that stores the picked Customer, or null, in the view model's selectedVisitor holder.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.model.common.Customer

internal class VisitorChange(private val screenVM: BuyAndSellReportVM) : Function1<Customer?, Unit> {
    override fun invoke(visitor: Customer?): Unit {
        screenVM.selectedVisitor.value = visitor
    }

}
