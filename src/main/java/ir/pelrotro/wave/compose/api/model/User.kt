package ir.pelrotro.wave.compose.api.model

/** The signed-in user as the server describes them; cached as JSON in TinyDB under "jUser". */
data class User(
    var uName: String? = null,
    var uMobile1: String? = null,
    /** Wallet balance in rial, spent on the SMS panel and backups sent to Bale. */
    var credit: Long = 0,
)
