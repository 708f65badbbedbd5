/*
 * Shows a bottom sheet for reading older SMS within a date range. It has two date pickers and two
 * checkboxes bound to BankSmsScreenVM state, plus a floating button that starts the read. The read
 * progress is local state owned by ReadSmsBottomSheet and passed down to FabRead, which receives
 * updates through the callback it hands to vm.readSms. While progress is nonzero, the inputs are
 * disabled, closing shows a toast instead, and button taps do nothing. At 100 the sheet hides
 * itself through the view model.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM

@Composable
fun ReadSmsBottomSheet(
    vm: BankSmsScreenVM = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()

    // Zero means no read is running. FabRead treats 0 and 100 specially and shows any other value
    // as a percentage.
    var progress by remember { mutableIntStateOf(0) }

    // Closing is blocked while reading is in progress
    val onDismiss = remember(vm, context) {
        {
            // progress is read through its state when the lambda runs, so this callback sees the
            // current progress even though progress is not a key of its remember.
            if (progress == 0)
                // Hiding goes through the view model's flag, so this sheet never dismisses itself
                // directly.
                vm.updateShowReadOldSms(false)
            else
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.please_wait_for_end),
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    BottomCard(
        fabButtons = { FabRead(progress) { progress = it } },
        onClose = onDismiss,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both pickers are disabled once progress leaves zero, which keeps the range fixed for
            // the read under way. Remembering the method reference on vm keeps the same callback
            // across recompositions.
            DatePickerButton(
                title = stringResource(R.string.start_date),
                date = uiState.readOldSmsFrom,
                enabled = progress == 0,
                modifier = Modifier.weight(1f),
                onChangedDate = remember(vm) { vm::updateReadOldSmsFrom }
            )
            DatePickerButton(
                title = stringResource(R.string.end_date),
                date = uiState.readOldSmsTo,
                enabled = progress == 0,
                modifier = Modifier.weight(1f),
                onChangedDate = remember(vm) { vm::updateReadOldSmsTo }
            )
        }

        WaveRtlCheckbox(
            title = stringResource(R.string.read_registered_deleted_sms),
            checked = uiState.isReadOldMessagesRegister,
            onCheckedChange = remember(vm) { vm::updateIsReadOldMessagesRegister },
        )

        WaveRtlCheckbox(
            title = stringResource(R.string.skip_sms_with_exception_words),
            checked = uiState.isSkipSmsWithExceptionWords,
            onCheckedChange = remember(vm) { vm::updateIsSkipSmsWithExceptionWords },
        )
    }
}

@Composable
private fun FabRead(
    progress: Int,
    vm: BankSmsScreenVM = hiltViewModel(),
    onProgressChange: (Int) -> Unit
) {
    val context = LocalContext.current

    // Progress is a key here because the lambda reads the plain parameter, not a state object.
    // Without this key, the lambda would keep the value from its first composition.
    val onClick = remember(progress, vm, context, onProgressChange) {
        {
            // Taps are ignored while a read is running, so a second read cannot start on top of
            // the first.
            if (progress == 0) vm.readSms(context, onProgressChange)
        }
    }

    FloatingActionButton(
        onClick = onClick
    ) {
        // The content is animated on each change of the progress value. For example, going from 0
        // to 5 swaps the icon for the text "5%".
        WaveAnimatedContent(progress) {
            when (it) {
                0 -> Icon(
                    Icons.Rounded.Done,
                    "خواندن"
                )

                // Reading finished, close the sheet
                100 -> vm.updateShowReadOldSms(false)

                else -> Text("$it%")
            }
        }
    }
}
