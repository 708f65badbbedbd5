/*
 * Callback that sets the view model's isShowSearchCard to true; nothing here sets it false.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class PeriodProfitShowSearch(
    private val screenVM: PeriodProfitVM
) : () -> Unit {
    override fun invoke() {
        screenVM.isShowSearchCard.value = true
    }
}
