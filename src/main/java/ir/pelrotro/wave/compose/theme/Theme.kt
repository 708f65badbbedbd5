package ir.pelrotro.wave.compose.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/** The invoice screens' accent (their header colour while no plan is active). */
val iconPurple = IconPurple

val LightPurpleBlueScheme = lightColorScheme(
    primary = pb_light_primary,
    onPrimary = pb_light_onPrimary,
    primaryContainer = pb_light_primaryContainer,
    onPrimaryContainer = pb_light_onPrimaryContainer,
    secondary = pb_light_secondary,
    onSecondary = pb_light_onSecondary,
    secondaryContainer = pb_light_secondaryContainer,
    onSecondaryContainer = pb_light_onSecondaryContainer,
    background = light_background,
    surface = light_card,
)

val DarkPurpleBlueScheme = darkColorScheme(
    primary = pb_dark_primary,
    onPrimary = pb_dark_onPrimary,
    primaryContainer = pb_dark_primaryContainer,
    onPrimaryContainer = pb_dark_onPrimaryContainer,
    secondary = pb_dark_secondary,
    onSecondary = pb_dark_onSecondary,
    secondaryContainer = pb_dark_secondaryContainer,
    onSecondaryContainer = pb_dark_onSecondaryContainer,
    background = dark_background,
    surface = dark_card,
)

val LightPinkGreenScheme = lightColorScheme(
    primary = pg_light_primary,
    onPrimary = pg_light_onPrimary,
    primaryContainer = pg_light_primaryContainer,
    onPrimaryContainer = pg_light_onPrimaryContainer,
    secondary = pg_light_secondary,
    onSecondary = pg_light_onSecondary,
    secondaryContainer = pg_light_secondaryContainer,
    onSecondaryContainer = pg_light_onSecondaryContainer,
    background = light_background,
    surface = light_card,
)

val DarkPinkGreenScheme = darkColorScheme(
    primary = pg_dark_primary,
    onPrimary = pg_dark_onPrimary,
    primaryContainer = pg_dark_primaryContainer,
    onPrimaryContainer = pg_dark_onPrimaryContainer,
    secondary = pg_dark_secondary,
    onSecondary = pg_dark_onSecondary,
    secondaryContainer = pg_dark_secondaryContainer,
    onSecondaryContainer = pg_dark_onSecondaryContainer,
    background = dark_background,
    surface = dark_card,
)

/** Colours of the app's own card surfaces. */
data class CardColor(val background: Color, val textColor: Color)

/** What the theme gives beyond Material's colour scheme. */
data class WaveTheme(val isDark: Boolean, val cardColor: CardColor)

private fun waveThemeOf(isDark: Boolean) = WaveTheme(
    isDark = isDark,
    cardColor = if (isDark) CardColor(dark_card, Color(0xFFE6E1EA)) else CardColor(light_card, Color(0xFF1C1B1F)),
)

val LocalTheme = staticCompositionLocalOf { waveThemeOf(false) }

/** Dark mode setting: 1 light, 2 dark, -1 (and anything else but 1 and 2) follows the system. */
@Composable
fun isWaveDark(darkMode: Int): Boolean = when (darkMode) {
    1 -> false
    2 -> true
    else -> isSystemInDarkTheme()
}

/**
 * The app's Material 3 theme from the settings: light or dark ([darkMode]), the colour theme
 * ([themeType]; DYNAMIC takes the wallpaper's colours on Android 12 and later and is purple-blue
 * before that) and the font ([fontType]). By default each is read from [SettingVM], so a change
 * made in the settings recolours the open screens.
 */
@Composable
fun WaveAndroidTheme(
    darkMode: Int = SettingVM.getInstance(LocalContext.current).darkMode.intValue,
    themeType: BaseContract.ThemeType = SettingVM.getInstance(LocalContext.current).theme.value,
    fontType: BaseContract.FontType = SettingVM.getInstance(LocalContext.current).fontApp.value,
    content: @Composable () -> Unit,
) {
    val isDark = isWaveDark(darkMode)
    val context = LocalContext.current
    val colorScheme: ColorScheme = when {
        themeType == BaseContract.ThemeType.DYNAMIC && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)

        themeType == BaseContract.ThemeType.PINK_GREEN ->
            if (isDark) DarkPinkGreenScheme else LightPinkGreenScheme

        else -> if (isDark) DarkPurpleBlueScheme else LightPurpleBlueScheme
    }
    CompositionLocalProvider(LocalTheme provides waveThemeOf(isDark)) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = remember(fontType) { waveTypography(fontFamilyOf(fontType)) },
            content = content,
        )
    }
}
