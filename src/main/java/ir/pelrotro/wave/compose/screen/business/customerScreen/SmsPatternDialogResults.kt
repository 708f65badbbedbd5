package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Context
import android.widget.Toast

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.BaseResponseModel
import ir.pelrotro.wave.compose.api.model.InitUserResponse
import ir.pelrotro.wave.compose.infrastructure.BaseContract

// What the panel-SMS dialog tells the user; each runs on the main thread.

/** Tells why the patterns could not be loaded; a successful answer says nothing. */
internal fun smsPanelResult(context: Context, response: BaseResponseModel<InitUserResponse>) {
    if (response.status != "success") {
        Toast.makeText(context, response.message ?: context.getString(R.string.sms_panel_load_error), Toast.LENGTH_SHORT).show()
    }
}

/** Tells why the message could not be made for the receivers. */
internal fun smsPlanError(context: Context, errorCode: Int) {
    Toast.makeText(context, context.getString(smsErrorText(errorCode)), Toast.LENGTH_SHORT).show()
}

internal fun onSaveError(context: Context, errorCode: Int) = smsPlanError(context, errorCode)

/** Shows the server's answer to the send and ends the dialog's loading state. */
internal fun onSaveResult(screenVM: SmsPatternDialogVM, context: Context, response: BaseResponseModel<Unit>) {
    val success = response.status == "success"
    screenVM.loadingStatus.value =
        if (success) BaseContract.WalletLoadingStatus.Done else BaseContract.WalletLoadingStatus.Error
    val text = response.message
        ?: context.getString(if (success) R.string.sms_panel_sent else R.string.sms_panel_send_error)
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

private fun smsErrorText(errorCode: Int): Int = when (errorCode) {
    SmsPatternDialogVM.ERROR_EMPTY_PATTERN -> R.string.sms_panel_empty_pattern
    SmsPatternDialogVM.ERROR_NO_RECEIVER -> R.string.sms_panel_no_receiver
    else -> R.string.sms_panel_send_error
}
