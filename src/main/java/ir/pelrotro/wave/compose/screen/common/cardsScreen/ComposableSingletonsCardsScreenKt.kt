/*
 * Holds Compose content lambdas as properties of one object, so each is built once when the object
 * first loads and the same instance is reused on every recomposition instead of a new lambda being
 * allocated. Most wrap a body kept in a separate INSTANCE singleton, while the two icon lambdas
 * define their bodies inline.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by CardsScreen, each registered under its fixed group key
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CardsScreenKt` {

    /**
     * Passing false as the tracked flag tells the runtime the lambda reads no changing captured
     * values. The returned lambda object is then cast to a plain function type, which is why
     * unchecked casts are suppressed on the object.
     */
    internal val `lambda$_2020689750`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2020689750,
        false,
        `ComposableSingletons$CardsScreenKt$2`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1383277949`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1383277949,
        false,
        `ComposableSingletons$CardsScreenKt$lambda$1383277949$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$122400211`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        122400211,
        false,
        `ComposableSingletons$CardsScreenKt$lambda$122400211$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$_1200410980`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1200410980,
        false,
        `ComposableSingletons$CardsScreenKt$1`.INSTANCE,
    ) as Function2<Composer, Int, Unit>

    //region edit and delete icons
    internal val `lambda$1421871767`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1421871767,
        false,
        @Composable {
            // The content description gives screen readers a fixed Persian label. No tint or
            // modifier is set, so the icon takes its colour from the surrounding content.
            Icon(
                imageVector = Icons.Rounded.Delete,
                contentDescription = "حذف",
            )
        },
    ) as Function2<Composer, Int, Unit>

    internal val `lambda$1930571071`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1930571071,
        false,
        @Composable {
            // This matches the delete icon above: one fixed Persian label and no tint, so both
            // icons look alike wherever they are placed.
            Icon(
                imageVector = Icons.Rounded.Edit,
                contentDescription = "ویرایش",
            )
        },
    ) as Function2<Composer, Int, Unit>
    //endregion

    internal val `lambda$1085625883`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1085625883,
        false,
        `ComposableSingletons$CardsScreenKt$lambda$1085625883$1`.INSTANCE,
    ) as Function3<RowScope, Composer, Int, Unit>
}
