/*
 * Holds a lambda that AnimatedVisibility can take as content, wrapping
 * AddNewProductCardContentLambda.content in a WaveShadowCard.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveShadowCard

internal object AddNewProductVisibilityCardLambda {
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        WaveShadowCard(
            Modifier.padding(7.dp).fillMaxWidth(),
            content = AddNewProductCardContentLambda.content
        )
    }
}
