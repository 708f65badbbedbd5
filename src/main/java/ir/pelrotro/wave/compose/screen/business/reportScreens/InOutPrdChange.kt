package ir.pelrotro.wave.compose.screen.business.reportScreens

internal class InOutPrdChange(private val screenVM: BuyAndSellReportVM) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        screenVM.isContainInOutPrd.value = checked
        // keep at least one of the two sources selected
        if (!checked && !screenVM.isContainInvoice.value) {
            screenVM.isContainInvoice.value = true
        }
    }

}
