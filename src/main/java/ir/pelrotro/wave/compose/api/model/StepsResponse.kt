package ir.pelrotro.wave.compose.api.model

/** One business-wizard step ([key] of WizardContract.WizardStep) and whether it is done. */
data class StepsResponse(
    var key: String = "",
    var done: Boolean = false,
)
