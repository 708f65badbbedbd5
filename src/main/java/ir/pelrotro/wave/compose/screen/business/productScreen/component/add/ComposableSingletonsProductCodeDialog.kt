/*
 * Defines three text labels with a RowScope receiver for a product code dialog, each reading one
 * string resource. As top-level values, every caller shares the same lambda instance.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

@kotlin.jvm.JvmSynthetic()
internal val lastCodePlusOneLabel: @Composable
RowScope.() -> Unit = @Composable {
    // stringResource only works during composition, so the text is looked up inside the lambda
    // rather than stored as a value.
    Text(stringResource(id = R.string.last_code_plus_one))
}

@kotlin.jvm.JvmSynthetic()
internal val largestCodePlusOneLabel: @Composable
RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.largest_code_plus_one))
}

@kotlin.jvm.JvmSynthetic()
internal val smallestCodeMinusOneLabel: @Composable
RowScope.() -> Unit = @Composable {
    Text(stringResource(id = R.string.smallest_code_minus_one))
}
