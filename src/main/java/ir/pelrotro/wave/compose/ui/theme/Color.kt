package ir.pelrotro.wave.compose.ui.theme

import androidx.compose.ui.graphics.Color

/** Strong blue of the report bars' icons. */
val BlueHigh = Color(0xFF1565C0)
