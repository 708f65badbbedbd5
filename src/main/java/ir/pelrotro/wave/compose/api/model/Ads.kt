package ir.pelrotro.wave.compose.api.model

/**
 * A server banner. It shows while today lies between [start_at] and [end_at] ("yyyy-MM-dd");
 * [action] says how [url] opens.
 */
data class Ads(
    var id: Long = 0,
    var title: String? = null,
    var img: String? = null,
    var type: String? = null,
    var action: String? = null,
    var url: String? = null,
    var start_at: String? = null,
    var end_at: String? = null,
)
