package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Singletons for SearchA3Card component lambdas.
 */

// Bottom card content with the FAB buttons
internal val fabButtonsRowLambda: @Composable RowScope.() -> Unit = @Composable {
    // The RowScope receiver lets this be passed directly where row content is expected, and being
    // top-level, one instance is shared by all callers.
    FabButtons()
}

// Search icon
internal val searchRoundedIconLambda = @Composable {
    Icon(
        imageVector = Icons.Rounded.Search,
        contentDescription = "جستجو"
    )
}
