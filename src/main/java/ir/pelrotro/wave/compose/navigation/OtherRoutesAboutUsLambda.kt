/*
 * Holds the About Us screen as a composable destination lambda that ignores its back stack entry
 * and shows only AboutUsScreen.
 */
package ir.pelrotro.wave.compose.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ir.pelrotro.wave.compose.screen.other.AboutUsScreen

@Suppress("unused")
internal object OtherRoutesAboutUsLambda {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AboutUsScreen()
    }
}
