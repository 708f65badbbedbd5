/*
 * Callback that stores each incoming date string unchanged in the view model's fromDate value.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class PeriodProfitFromDateChanged(
    private val screenVM: PeriodProfitVM
) : (String) -> Unit {
    override fun invoke(date: String) {
        screenVM.fromDate.value = date
    }
}
