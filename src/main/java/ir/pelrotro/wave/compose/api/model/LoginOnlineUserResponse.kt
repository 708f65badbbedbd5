package ir.pelrotro.wave.compose.api.model

/** A sign-in's answer: the token later calls carry in Authorization, and the user. */
data class LoginOnlineUserResponse(
    var token: String? = null,
    var user: User? = null,
)
