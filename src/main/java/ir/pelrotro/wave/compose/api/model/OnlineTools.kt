package ir.pelrotro.wave.compose.api.model

/** The online tools the main screen offers: the server's links. */
data class OnlineTools(
    var menus: List<AppMenus> = emptyList(),
)
