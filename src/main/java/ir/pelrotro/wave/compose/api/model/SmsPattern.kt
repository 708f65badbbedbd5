package ir.pelrotro.wave.compose.api.model

/**
 * An SMS-panel template. [message] holds the text with its parameter keys (BaseContract
 * .SmsPatternParam), which the server fills per receiver.
 */
data class SmsPattern(
    var id: Int = 0,
    var title: String? = null,
    var message: String? = null,
)
