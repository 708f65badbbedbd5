/*
 * Holds two lambdas for list content: one calls Footer inside a LazyItemScope, and the other draws
 * a note icon.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsReportListKt {

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as item content in a lazy
     * list.
     */
    @JvmField
    val footerLambda: @Composable LazyItemScope.() -> Unit = { Footer() }

    /**
     * The icon size is fixed at 24 dp. Its tint is the theme's secondary color, read from
     * MaterialTheme when composed.
     */
    @JvmField
    val noteLambda: @Composable (String) -> Unit = {
        Icon(
            Icons.AutoMirrored.Rounded.Note,
            "note",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.secondary
        )
    }
}
