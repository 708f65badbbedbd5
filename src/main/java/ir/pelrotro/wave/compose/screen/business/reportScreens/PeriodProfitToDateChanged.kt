/*
 * Callback that stores each incoming date string unchanged in the view model's toDate value.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class PeriodProfitToDateChanged(
    private val screenVM: PeriodProfitVM
) : (String) -> Unit {
    override fun invoke(date: String) {
        screenVM.toDate.value = date
    }
}
