/*
 * Holds one reusable composable lambda that shows the all_accounts string resource as a
 * full-width, start-aligned Text. It captures nothing, so the single instance is shared wherever
 * the header uses it.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.personal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ir.pelrotro.wave.R

// Shared, capture-free composable lambdas used by PersonalHeader.
object `ComposableSingletons$PersonalHeaderKt` {
    /**
     * The label is read through stringResource when the lambda composes, so it follows the current
     * configuration. The unchecked cast exposes the lambda as a plain Function2 of Composer and
     * Int, so callers can pass it where a content slot of that shape is expected.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$2048097872`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 2048097872,
        tracked = false,
        block = @Composable { Text(text = stringResource(R.string.all_accounts), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Start) }
    ) as Function2<Composer, Int, Unit>
}
