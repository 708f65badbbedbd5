package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.screen.common.recivesScreen.AddReceivePageUiState

/**
 * Renders the due date and time inputs of one ReceiveRow inside the caller's column.
 */
internal class ReceiveRowDatesContent(
    private val columnScope: ColumnScope,
    private val row: ReceiveRow,
    private val expireDateEnabled: Boolean,
    private val onChanged: (ReceiveRow) -> Unit,
    private val uiState: AddReceivePageUiState
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The receiver is needed because Modifier.weight is an extension available only inside
        // ColumnScope, so the weights below depend on the scope passed to the constructor.
        with(receiver = columnScope) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Edits never mutate row. A copy with only expireDate replaced goes to onChanged,
                // and the caller must feed it back for the change to show.
                DatePickerButton(
                    label = stringResource(R.string.due_date),
                    date = row.expireDate,
                    enabled = expireDateEnabled,
                    modifier = Modifier.weight(weight = 1f),
                    onValueChanged = { onChanged(row.copy(expireDate = it)) }
                )
                // The time picker is shown only when a cheque status is set
                if (uiState.chequeStatus != 0) {
                    // Both buttons take weight 1f, so they split the row equally. When this one is
                    // absent, the date button fills the row alone.
                    ClockPickerButton(
                        modifier = Modifier.weight(weight = 1f),
                        label = "ساعت",
                        time = row.expireDateTime,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = Color.White
                        ),
                        onValueChanged = { onChanged(row.copy(expireDateTime = it)) }
                    )
                }
            }
        }
    }
}
