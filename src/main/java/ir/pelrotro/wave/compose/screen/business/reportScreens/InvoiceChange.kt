package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class InvoiceChange(private val screenVM: BuyAndSellReportVM) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        screenVM.isContainInvoice.value = checked
        // keep at least one of the two sources selected
        if (!checked && !screenVM.isContainInOutPrd.value) {
            screenVM.isContainInOutPrd.value = true
        }
    }

}
