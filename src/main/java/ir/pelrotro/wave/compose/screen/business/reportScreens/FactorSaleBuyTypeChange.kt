/*
 * Callback that writes the chosen invoice and product type into the view model's factorSaleBuyType
 * holder.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import ir.pelrotro.wave.compose.component.core.InvoiceAndProductType

internal class FactorSaleBuyTypeChange(
    private val screenVM: BuyAndSellReportVM,
) : Function1<InvoiceAndProductType, Unit> {
    override fun invoke(type: InvoiceAndProductType): Unit {
        screenVM.factorSaleBuyType.value = type
    }

}
