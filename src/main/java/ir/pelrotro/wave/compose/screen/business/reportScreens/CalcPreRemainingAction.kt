/*
 * Checkbox callback that copies the checked state into the view model's calcPreRemaining flag.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

private class CalcPreRemainingAction(private val screenVM: MoeenReportVM) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        screenVM.calcPreRemaining.value = isChecked
    }
}
