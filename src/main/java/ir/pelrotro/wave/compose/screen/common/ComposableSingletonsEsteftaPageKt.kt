/*
 * Builds one composable lambda for RowScope content from EsteftaPageLambda2009644401, which
 * callers then share.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$EsteftaPageKt` {
    // Shared composable lambda instance, created once and reused across recompositions
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$2009644401`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(2009644401, false, EsteftaPageLambda2009644401) as Function3<RowScope, Composer, Int, Unit>
}
