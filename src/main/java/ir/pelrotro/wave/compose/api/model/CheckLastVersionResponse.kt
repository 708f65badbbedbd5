package ir.pelrotro.wave.compose.api.model

/** The latest release, and whether the running one must update (force 1) or may (0). */
data class CheckLastVersionResponse(
    var force: Int = 0,
    var versionInfo: VersionInfo? = null,
) {
    fun isForce(): Int = force
}

/** A release: its name and where it is downloaded. */
data class VersionInfo(
    var version: String? = null,
    var versionCode: Int = 0,
    var link: String? = null,
)
