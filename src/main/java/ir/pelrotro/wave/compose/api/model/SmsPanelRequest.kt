package ir.pelrotro.wave.compose.api.model

/** One SMS to send: the receiver and the values for the pattern's parameter keys. */
data class SmsPanelRequest(
    var mobile: String = "",
    var params: Map<String, String> = emptyMap(),
)
