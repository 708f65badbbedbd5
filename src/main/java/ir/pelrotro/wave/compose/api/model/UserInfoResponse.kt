package ir.pelrotro.wave.compose.api.model

/** The stored usage report's time ("yyyy-MM-dd HH:mm:ss"). */
data class UserInfoResponse(
    var updatedAt: String? = null,
)
