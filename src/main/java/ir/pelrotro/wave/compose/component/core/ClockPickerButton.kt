/*
 * Shows a full-width rounded button with an icon and a two-line label: the title above the given
 * time, or above a not-specified string. Tapping it opens a time picker dialog. Confirming reports
 * the chosen time to onChangedDate as zero-padded "HH:mm" and closes the dialog. A remembered
 * boolean controls whether the dialog is shown: a click sets it true, and dismiss or confirm sets
 * it false. The shown time always comes from the caller, so the parent must feed the reported
 * value back in for the label to change.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreTime
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.WaveTimePickerDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClockPickerButton(
    modifier: Modifier = Modifier,
    title: String,
    time: String?,
    style: TextStyle = MaterialTheme.typography.bodySmall,
    icon: ImageVector = Icons.Rounded.MoreTime,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = Color.White
    ),
    onChangedDate: (String) -> Unit,
) {
    // Kept across recompositions so the dialog stays open until dismissed; while false, the dialog
    // is not composed at all.
    val timePickerDialog = remember {
        mutableStateOf(false)
    }
    if (timePickerDialog.value)
        WaveTimePickerDialog(
            onDismiss = {
                timePickerDialog.value = false
            },
            onConfirm = remember(onChangedDate) {
                {
                    // Pads each field to two digits, so hour 9 and minute 5 become "09:05"; the
                    // confirm lambda is remembered per onChangedDate, so it is rebuilt only when
                    // the callback changes.
                    onChangedDate(
                        "${
                            it.hour.toString().padStart(2, '0')
                        }:${
                            it.minute.toString().padStart(2, '0')
                        }"
                    )

                    // Hides the dialog only after the caller has received the value.
                    timePickerDialog.value = false
                }
            }
        )

    // Zero padding adds no inset beyond what the caller's modifier already sets.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                all = 0.dp
            ),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = colors,
        onClick = {
            timePickerDialog.value = true
        }
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(
                    size = ButtonDefaults.IconSize
                )
        )

        Spacer(
            modifier = Modifier
                .size(
                    size = ButtonDefaults.IconSpacing
                )
        )
        // A null, empty or whitespace-only time counts as unset and shows the not-specified string
        // under the title.
        Text(
            text = if (time.isNullOrBlank().not())
                "$title\n$time"
            else
                "$title\n${stringResource(R.string.not_specified)}",
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = style
        )
    }

}
