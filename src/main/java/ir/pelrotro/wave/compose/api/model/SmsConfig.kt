package ir.pelrotro.wave.compose.api.model

/** What the paid services cost, in [costUnit]. */
data class SmsConfig(
    var smsCost: SmsCost? = null,
    var costUnit: String? = null,
)

/** The price of one SMS sent through the panel and of one backup sent to Bale. */
data class SmsCost(
    var panel: Long? = null,
    var backup: Long? = null,
)
