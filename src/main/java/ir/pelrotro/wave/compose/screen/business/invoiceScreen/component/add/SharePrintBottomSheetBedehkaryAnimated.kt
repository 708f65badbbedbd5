/*
 * Passes bedType.intValue as the targetState of WaveAnimatedContent. Its content lambda gets an
 * Int and forwards it to SharePrintBottomSheetBedehkaryText, which shows bedehkaryT1 for 0 and
 * bedehkaryT2 for any other value.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent

internal class SharePrintBottomSheetBedehkaryAnimated (private val bedType: MutableIntState, private val bedehkaryT1: MutableState<String>, private val bedehkaryT2: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        WaveAnimatedContent(targetState = bedType.intValue, content = {
            SharePrintBottomSheetBedehkaryText(
                bedehkaryT1, bedehkaryT2
            ).invoke(it)
        })
    }
}
