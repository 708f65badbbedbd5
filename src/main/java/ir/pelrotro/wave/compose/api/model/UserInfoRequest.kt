package ir.pelrotro.wave.compose.api.model

/**
 * The usage report: the device and app, how much data the user keeps (partsCount invoices,
 * productionIgnoreCount products, absPartsCount transactions) and where they came from.
 */
data class UserInfoRequest(
    var userMarket: String? = null,
    var appVersion: String? = null,
    var os: String? = null,
    var device: String? = null,
    var packageName: String? = null,
    var adId: String? = null,
    var partsCount: String? = null,
    var productionIgnoreCount: String? = null,
    var customerCount: String? = null,
    var absPartsCount: String? = null,
    var adsName: String? = null,
    var adsGroup: String? = null,
    var campaign: String? = null,
    var adsNetwork: String? = null,
    var adsSubGroup: String? = null,
    var isIntegrityOk: Boolean? = null,
    var adTraceDetails: AddtraceDeails? = null,
)

/** The attribution SDK's view of the install. */
data class AddtraceDeails(
    var platform: String? = null,
    var adid: String? = null,
    var store: String? = null,
)
