package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class InOutPrdChange(private val screenVM: BuyAndSellReportVM) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        screenVM.isContainInOutPrd.value = it
        // keep at least one of the two sources selected
        if (!it && !screenVM.isContainInvoice.value) {
            screenVM.isContainInvoice.value = true
        }
    }

}
