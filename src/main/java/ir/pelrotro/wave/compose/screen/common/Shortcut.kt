package ir.pelrotro.wave.compose.screen.common

import androidx.compose.ui.graphics.vector.ImageVector

/** One item of the quick-add sheet's folders (AddTransSheet): its label, icon and action. */
data class Shortcut(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
