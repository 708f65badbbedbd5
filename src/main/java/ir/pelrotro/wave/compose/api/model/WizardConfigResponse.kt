package ir.pelrotro.wave.compose.api.model

/**
 * The business wizard's state: [status] "OPEN", "CLOSE" (closed by the user) or "COMPLETE", and
 * the reward given for finishing it.
 */
data class WizardConfigResponse(
    var status: String? = null,
    var reward: Long? = null,
    var unit: String? = null,
)
