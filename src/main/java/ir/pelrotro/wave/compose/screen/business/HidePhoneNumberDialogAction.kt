/*
 * Closes the phone number dialog by clearing screenVM's isShowPhoneNumberDialog flag.
 */
package ir.pelrotro.wave.compose.screen.business

class HidePhoneNumberDialogAction(
    private val screenVM: CustomerListScreenVM,
) : () -> Unit {
    override fun invoke() {
        screenVM.isShowPhoneNumberDialog.value = false
    }
}
