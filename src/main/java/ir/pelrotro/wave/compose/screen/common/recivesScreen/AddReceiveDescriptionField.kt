/*
 * Renders the add-receive form's description input: the field shows uiState.desc and passes every
 * edit to screenVM.updateDesc.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTextField

/**
 * As a ColumnScope extension, it can only be called inside a Column's content.
 */
@Composable
internal fun ColumnScope.AddReceiveDescriptionField(
    uiState: AddReceivePageUiState,
    screenVM: AddReceivePageVM,
) {
        // run simply executes its block once and adds no condition.
        run {
            // The edit icon's null contentDescription marks it as decorative.
            WaveTextField(
                value = uiState.desc,
                onValueChange = { screenVM.updateDesc(it) },
                placeholder = stringResource(id = R.string.description_ellipsis),
                leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
            )
        }
}
