/*
 * Closes the Excel export dialog by clearing screenVM's isShowExcelDialog flag.
 */
package ir.pelrotro.wave.compose.screen.business

class HideExcelDialogAction(
    private val screenVM: CustomerListScreenVM,
) : () -> Unit {
    override fun invoke() {
        screenVM.isShowExcelDialog.value = false
    }
}
