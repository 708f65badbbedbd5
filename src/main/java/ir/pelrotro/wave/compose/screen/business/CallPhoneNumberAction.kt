package ir.pelrotro.wave.compose.screen.business

import android.content.Context

import ir.pelrotro.wave.compose.component.customer.callPhoneNumber

/**
 * Adapts the context's callPhoneNumber extension to a single-string callback for the phone dialog.
 */
class CallPhoneNumberAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        context.callPhoneNumber(phoneNumber)
    }
}
