package ir.pelrotro.wave.compose.component.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts of composableLambdaInstance results to Function2 are unchecked, so the warning is
 * suppressed.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TopBarKt` {
    /**
     * Each lambda is built once in this object and the same instance is reused on every
     * composition.
     */
    internal val lambda_1: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            -136537468,
            false,
            ComposableSingletonsTopBar1
        ) as Function2<Composer?, Int, Unit?>

    internal val lambda_2: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            2130357883,
            false,
            ComposableSingletonsTopBar2
        ) as Function2<Composer?, Int, Unit?>

    internal val lambda_3: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            2140128444,
            false,
            ComposableSingletonsTopBar3
        ) as Function2<Composer?, Int, Unit?>
}
