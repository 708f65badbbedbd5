/*
 * Provides composable lambdas for a report bottom bar as object properties, so each lambda
 * instance is built once, on first access to the object. Two draw fixed icons with content
 * descriptions. The third receives the Boolean target state that an AnimatedContent passes in and
 * chooses between a spinner and a search icon.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A2Report

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

object ComposableSingletonsA2BottomBar {

    // --- Excel export icon ---
    internal val excelIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_export_excel),
            contentDescription = "Excel"
        )
    }

    // --- Print icon ---
    internal val printIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Print,
            contentDescription = "Print"
        )
    }

    // --- Animated content: progress indicator while loading, search icon otherwise ---
    internal val searchOrProgressContent: @Composable AnimatedContentScope.(Boolean) -> Unit = { isLoading ->
        if (isLoading) {
            // Scaled to 0.6, which shrinks only the drawn spinner, not the space it takes in
            // layout.
            CircularProgressIndicator(
                modifier = Modifier.scale(.6f)
            )
        } else {
            // Reached when isLoading is false.
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "Search"
            )
        }
    }
}
