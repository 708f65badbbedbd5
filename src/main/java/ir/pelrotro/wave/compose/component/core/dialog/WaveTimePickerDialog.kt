/*
 * Shows a 24-hour time picker in a dialog and passes the picker state to onConfirm when ok is
 * pressed. Cancel and outside taps both call onDismiss.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable

import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaveTimePickerDialog(
    hour: Int? = null,
    minute: Int? = null,
    onDismiss: () -> Unit,
    onConfirm: (TimePickerState) -> Unit
) {
    val calendar = Calendar.getInstance()
    // Hour and minute each fall back to the device clock separately, so passing only hour 9 at
    // 14:35 starts at 09:35. The remembered state uses these values only when it is first created.
    val timePickerState = rememberTimePickerState(
        initialHour = hour ?: calendar.get(Calendar.HOUR_OF_DAY),
        initialMinute = minute ?: calendar.get(Calendar.MINUTE),
        is24Hour = true,
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(timePickerState) }) { Text(text = "ok") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = "cancel") }
        },
        text = { TimePicker(state = timePickerState) }
    )
}
