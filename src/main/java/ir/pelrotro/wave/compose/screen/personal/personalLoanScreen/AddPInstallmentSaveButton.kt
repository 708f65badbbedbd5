/*
 * Draws the save floating button. A tap passes the page view model, the current UI state, the
 * context and both callbacks to onSaveClick, with onClose supplied as its onDone callback.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import android.content.Context
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

/**
 * دکمه ذخیره قسط.
 */
class AddPInstallmentSaveButton(
    private val pageVM: AddPInstallmentPageVM,
    private val uiState: AddPInstallmentUiState,
    private val context: Context,
    private val onClose: () -> Unit,
    private val onError: (String) -> Unit,
) {

    @Composable
    fun Content() {
        // Keyed on every input, so a new uiState or callback rebuilds the lambda and a tap saves
        // with the values shown at that moment.
        val onSave = remember(pageVM, uiState, context, onClose, onError) {
            {
                onSaveClick(
                    pageVM = pageVM,
                    uiState = uiState,
                    context = context,
                    onDone = onClose,
                    onError = onError,
                )
            }
        }

        FloatingActionButton(
            onClick = onSave
        ) {
            Icon(painter = painterResource(R.drawable.done_24px), contentDescription = null)
        }
    }
}
