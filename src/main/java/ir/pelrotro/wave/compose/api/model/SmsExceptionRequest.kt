package ir.pelrotro.wave.compose.api.model

/** A bank SMS the app could not read, reported so a pattern can be written for it. */
data class SmsExceptionRequest(
    var bankName: String? = null,
    var number: String? = null,
    var sms: String? = null,
)
