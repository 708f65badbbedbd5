package ir.pelrotro.wave.compose.screen.business

import android.content.Context

import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber

/**
 * Adapts callPhoneNumber to a single-string callback for the phone dialog.
 */
class CallPhoneNumberAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        callPhoneNumber(context, phoneNumber)
    }
}
