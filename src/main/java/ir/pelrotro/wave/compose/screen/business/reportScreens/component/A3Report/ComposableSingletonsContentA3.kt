package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Singletons for ContentA3 component.
 */

// Lazy list item lambdas for simple composables
internal val tableHeaderItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // The LazyItemScope receiver matches the content of LazyListScope.item, and this single
    // top-level instance is reused on every recomposition.
    TableHeader()
}

internal val footerItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    Footer()
}
