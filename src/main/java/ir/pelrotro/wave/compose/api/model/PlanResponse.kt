package ir.pelrotro.wave.compose.api.model

/** The plans on sale, and the text shown under them. */
data class PlanResponse(
    var plans: List<Plan> = emptyList(),
    var description: String? = null,
)
