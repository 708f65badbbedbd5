/*
 * Provides three reusable composable lambdas: two 18 dp auto-mirrored arrow icons and a
 * month-title block that takes an AnimatedContentScope and a Calendar. None of them captures
 * outside state, so each is built once and shared by every composition that uses it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateMonthText
import java.util.Calendar

// Shared, capture-free composable lambdas used by PersonalTransactionList.
object `ComposableSingletons$PersonalTransactionListKt` {
    /**
     * Auto-mirrored icons flip in right-to-left layouts, so KeyboardArrowLeft points right on
     * screen under such a layout. Its literal content description differs from the one on the
     * right-arrow lambda below.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$_309419838`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -309419838,
        tracked = false,
        block = @Composable { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, "بعدی", modifier = Modifier.size(18.dp)) }
    ) as Function2<Composer, Int, Unit>

    /**
     * Uses the same 18 dp size and rounded style as the left arrow, so the pair renders
     * symmetrically. Only the icon and its literal description differ.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1018155883`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1018155883,
        tracked = false,
        block = @Composable { Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, "قبلی", modifier = Modifier.size(18.dp)) }
    ) as Function2<Composer, Int, Unit>

    /**
     * Shaped as AnimatedContent content. It ignores the scope and takes the target Calendar as its
     * second argument, so each animated state renders DateMonthText with that state's own date
     * beside the transactionss string. The trailing Composer and Int make it a Function4.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1686766761`: Function4<AnimatedContentScope, Calendar, Composer, Int, Unit> = composableLambdaInstance(
        key = 1686766761,
        tracked = false,
        block = @Composable { _: AnimatedContentScope, currentDate: Calendar ->
            DateMonthText(text = stringResource(R.string.transactionss), currentDate = currentDate)
        }
    ) as Function4<AnimatedContentScope, Calendar, Composer, Int, Unit>
}
