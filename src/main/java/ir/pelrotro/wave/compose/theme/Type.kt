package ir.pelrotro.wave.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract

// The font files in res/font are copies of the Noto Arabic-script fonts (Persian glyphs):
// kalameh* of Noto Kufi Arabic, iransans* of Noto Sans Arabic.

/** The Kalameh family, for figures and chart labels. */
val kalameh = FontFamily(
    Font(R.font.kalameh, FontWeight.Normal),
    Font(R.font.kalameh_bold, FontWeight.Bold),
)

/**
 * Kalameh for Persian-digit text. The font draws the digits it is given, so text meant to show
 * Persian digits holds them already (Extra.changeEn2FaNumber).
 */
val kalamehFaNum = kalameh

/** The IRANSans family, the app's default text font. */
val iranSans = FontFamily(
    Font(R.font.iransans, FontWeight.Normal),
    Font(R.font.iransans_bold, FontWeight.Bold),
)

/** The family a font setting stands for. */
fun fontFamilyOf(fontType: BaseContract.FontType): FontFamily = when (fontType) {
    BaseContract.FontType.IRANSANS -> iranSans
    BaseContract.FontType.KALAMEH -> kalameh
}

/** Material's type scale, every style set in [fontFamily]. */
fun waveTypography(fontFamily: FontFamily): Typography {
    val base = Typography()
    fun TextStyle.withFont() = copy(fontFamily = fontFamily)
    return Typography(
        displayLarge = base.displayLarge.withFont(),
        displayMedium = base.displayMedium.withFont(),
        displaySmall = base.displaySmall.withFont(),
        headlineLarge = base.headlineLarge.withFont(),
        headlineMedium = base.headlineMedium.withFont(),
        headlineSmall = base.headlineSmall.withFont(),
        titleLarge = base.titleLarge.withFont(),
        titleMedium = base.titleMedium.withFont(),
        titleSmall = base.titleSmall.withFont(),
        bodyLarge = base.bodyLarge.withFont(),
        bodyMedium = base.bodyMedium.withFont(),
        bodySmall = base.bodySmall.withFont(),
        labelLarge = base.labelLarge.withFont(),
        labelMedium = base.labelMedium.withFont(),
        labelSmall = base.labelSmall.withFont(),
    )
}
