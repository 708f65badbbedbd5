package ir.pelrotro.wave.compose.api.model

/** A plan the user holds, from [startAt] to [expireAt] ("yyyy-MM-dd"). */
data class UserPlans(
    var planId: Int? = null,
    var name: String? = null,
    var startAt: String? = null,
    var expireAt: String? = null,
)
