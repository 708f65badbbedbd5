package ir.pelrotro.wave.compose.component.core.dialog

/** One version in the change log: its name, release date and the changes it brought. */
data class VersionLog(
    val versionName: String,
    val changeDate: String,
    val changes: MutableList<String>,
)
