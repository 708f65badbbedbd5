/*
 * Lays out the new-version dialog's text from the main screen state: the update notice every time,
 * and a second line saying the update is required when the version info marks it so.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The new-version dialog's text: the update notice, and that it is required when it is. */
@Composable
fun versionInfoRtlContent(state: MainScreenUiState) {
    Column(Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.update_hint), style = MaterialTheme.typography.bodyMedium)
        // A null versionInfo makes this null, not 1, so only the notice shows.
        if (state.versionInfo?.isForce() == 1)
            Text(stringResource(R.string.update_required), style = MaterialTheme.typography.bodyMedium)
    }
}
