/*
 * Keeps a single reusable composable lambda that draws the rounded Search icon, for use as an icon
 * slot in the search bar.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, capture-free composable lambdas used by PersonalSearchBar.
object `ComposableSingletons$PersonalSearchBarKt` {
    /**
     * The content description is a fixed literal rather than a string resource, so it does not
     * change with the app locale. The key argument identifies this lambda's group in composition.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1021015279`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1021015279,
        tracked = false,
        block = @Composable { Icon(Icons.Rounded.Search, "جستجو") }
    ) as Function2<Composer, Int, Unit>
}
