/*
 * Holds the ARGB constants behind the app's colours: two accent colours, light and dark
 * backgrounds for screens and cards, and light and dark role colours for two Material 3 palettes.
 * Theme.kt builds its colour schemes from the pb_ and pg_ values and uses the backgrounds as
 * background and surface. The internal modifier keeps the role values inside this module.
 */
package ir.pelrotro.wave.compose.theme

import androidx.compose.ui.graphics.Color

// The app's accent colours, as the icons and headers use them.
val IconPurple = Color(0xFF7B4DC4)
val IconBlue = Color(0xFF2F80ED)

// Screen and card backgrounds behind the colour scheme (mowjBg, cardBg).
val light_background = Color(0xFFF5F3F9)
/**
 * Both palettes share these backgrounds. Switching between purple-blue and pink-green changes the
 * accents, not the screen or card background.
 */
val dark_background = Color(0xFF131218)
/**
 * The card colours also feed CardColor in Theme.kt, so the app's own cards match Material
 * surfaces.
 */
val light_card = Color(0xFFFFFFFF)
val dark_card = Color(0xFF1F1D26)

// Purple-blue theme: purple primary with a blue secondary, as the app's gradients run.
internal val pb_light_primary = Color(0xFF6A45B8)
/**
 * Each on* value is the colour for text and icons drawn over its matching role, such as onPrimary
 * over primary. Changing a role without its on* partner can leave text unreadable.
 */
internal val pb_light_onPrimary = Color(0xFFFFFFFF)
internal val pb_light_primaryContainer = Color(0xFFE9DDFF)
internal val pb_light_onPrimaryContainer = Color(0xFF22005D)
internal val pb_light_secondary = Color(0xFF2F6FD6)
internal val pb_light_onSecondary = Color(0xFFFFFFFF)
internal val pb_light_secondaryContainer = Color(0xFFD8E2FF)
internal val pb_light_onSecondaryContainer = Color(0xFF001A43)
internal val pb_dark_primary = Color(0xFFD0BCFF)
internal val pb_dark_onPrimary = Color(0xFF3A1A85)
internal val pb_dark_primaryContainer = Color(0xFF52319E)
/**
 * The dark onPrimaryContainer reuses the light primaryContainer value, and the dark
 * onSecondaryContainer reuses the light secondaryContainer value. Keep each pair in step when
 * editing either.
 */
internal val pb_dark_onPrimaryContainer = Color(0xFFE9DDFF)
internal val pb_dark_secondary = Color(0xFFADC6FF)
internal val pb_dark_onSecondary = Color(0xFF002E6B)
internal val pb_dark_secondaryContainer = Color(0xFF0E4EA8)
internal val pb_dark_onSecondaryContainer = Color(0xFFD8E2FF)

// Pink-green theme: pink primary with a green secondary.
internal val pg_light_primary = Color(0xFFB3276B)
/**
 * Mirrors the purple-blue set field for field. Theme.kt uses it only for PINK_GREEN; DYNAMIC
 * before Android 12 falls back to purple-blue.
 */
internal val pg_light_onPrimary = Color(0xFFFFFFFF)
internal val pg_light_primaryContainer = Color(0xFFFFD9E4)
internal val pg_light_onPrimaryContainer = Color(0xFF3E0021)
internal val pg_light_secondary = Color(0xFF1B7F5A)
internal val pg_light_onSecondary = Color(0xFFFFFFFF)
internal val pg_light_secondaryContainer = Color(0xFFA3F2CB)
internal val pg_light_onSecondaryContainer = Color(0xFF002114)
internal val pg_dark_primary = Color(0xFFFFB0CB)
internal val pg_dark_onPrimary = Color(0xFF640038)
internal val pg_dark_primaryContainer = Color(0xFF8D0C52)
internal val pg_dark_onPrimaryContainer = Color(0xFFFFD9E4)
internal val pg_dark_secondary = Color(0xFF87D5B0)
internal val pg_dark_onSecondary = Color(0xFF003826)
internal val pg_dark_secondaryContainer = Color(0xFF005139)
internal val pg_dark_onSecondaryContainer = Color(0xFFA3F2CB)
