package ir.pelrotro.wave.compose.screen.common.mainScreen.component

/** The paid one-tap actions the main screen's dialogs offer, paid from the user's wallet. */
enum class ONE_TAP_ACTIONS {
    /** Sends a backup of the database to the user's Bale account. */
    BACKUP,
}
