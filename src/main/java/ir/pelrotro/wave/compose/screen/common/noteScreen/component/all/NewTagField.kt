/*
 * Draws a full-width, single-line text field that reads and writes the shared newTag state, so
 * AddTagButton sees each keystroke and can clear the field by resetting that state.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTextField

@Composable
internal fun NewTagField(
    newTag: MutableState<String>,
) {
    WaveTextField(
        value = newTag.value,
        onValueChange = { newTag.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(R.string.new_label),
        singleLine = true,
    )
}
