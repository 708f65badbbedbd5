package ir.pelrotro.wave.compose.api.model

/**
 * A server-provided drawer link. [action] "webview" opens [endpoint] inside the app, anything
 * else in the browser.
 */
data class AppMenus(
    var action: String? = null,
    var endpoint: String? = null,
    var menu: Menu? = null,
)

/** Where a link belongs ([slug]: "menus", "user-activities", "profile-edit") and how it shows. */
data class Menu(
    var slug: String? = null,
    var name: String? = null,
    /** An image URL. */
    var icon: String? = null,
)
