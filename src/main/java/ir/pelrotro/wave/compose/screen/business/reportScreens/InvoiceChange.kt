package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class InvoiceChange(private val screenVM: BuyAndSellReportVM) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        screenVM.isContainInvoice.value = it
        // keep at least one of the two sources selected
        if (!it && !screenVM.isContainInOutPrd.value) {
            screenVM.isContainInOutPrd.value = true
        }
    }

}
