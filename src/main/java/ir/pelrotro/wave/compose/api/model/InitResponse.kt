package ir.pelrotro.wave.compose.api.model

/**
 * The start-up config. [banks] holds only what changed since the regex version the app sent;
 * [regexVersion] is the server's current one.
 */
data class InitResponse(
    var clarityEnable: Boolean = false,
    var bannerAds: List<Ads> = emptyList(),
    var menus: List<AppMenus> = emptyList(),
    var banks: List<Bank> = emptyList(),
    var regexVersion: Long = 0,
    var wizardConfig: WizardConfigResponse = WizardConfigResponse(),
)
