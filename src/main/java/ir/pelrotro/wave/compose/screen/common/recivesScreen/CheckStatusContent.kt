/*
 * Builds the cheque-status section of the add-receive page as content for an AnimatedVisibility
 * block. It reads the status names from resources, labels a button with the name at index
 * uiState.chequeStatus, and on click asks screenVM to open the status dialog. The list is rebuilt
 * on every composition.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.model.business.Receive

internal fun CheckStatusContent(
    resources: Resources,
    uiState: AddReceivePageUiState,
    screenVM: AddReceivePageVM,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val chkStatuses = resources.getStringArray(R.array.chk_status).toMutableList().apply {
        // The "spent" status is only offered when the edited cheque already has it
        if (uiState.editReceive?.receive?.status == Receive.STATUS_KHARJ_SHODE)
            // This inserts at the index equal to the status code rather than appending, so the
            // list position lines up with the status value that getOrNull looks up below.
            add(Receive.STATUS_KHARJ_SHODE, resources.getString(R.string.spent))
    }

    Column(horizontalAlignment = Alignment.Start, modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {

        Text(text = stringResource(id = R.string.check_status_single) + " :")

        // Falls back to "--" when chequeStatus is outside the list. Keying remember on screenVM
        // keeps one click lambda across recompositions.
        WaveButton(
            name = chkStatuses.getOrNull(uiState.chequeStatus) ?: "--",
            onClick = remember(screenVM) {
                { screenVM.updateShowStatusDialog(true) }
            }
        )
    }
}
