/*
 * Holds three icon lambdas as shared single instances, each wrapping a category top bar icon block
 * in a keyed composable lambda typed as a function of a Composer and an Int.
 */
package ir.pelrotro.wave.compose.component.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TopBarKt` {
    /**
     * The cast is unchecked, which the suppression above allows; each key is a fixed integer
     * distinct from the other two.
     */
    internal val orderIcon: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            -136537468,
            false,
            categoryTopBarOrderIcon
        ) as Function2<Composer?, Int, Unit?>

    internal val expandAllIcon: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            2130357883,
            false,
            categoryTopBarExpandAllIcon
        ) as Function2<Composer?, Int, Unit?>

    /**
     * Like the entries above, this is built once when the object is first accessed, so every read
     * returns the same instance.
     */
    internal val helpIcon: Function2<Composer?, Int, Unit?> =
        composableLambdaInstance(
            2140128444,
            false,
            categoryTopBarHelpIcon
        ) as Function2<Composer?, Int, Unit?>
}
