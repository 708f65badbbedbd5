/*
 * Builds the bottom app bar of the add-installment screen. The delete action goes in the bar's
 * action row and the save button in its floating-button slot. Both get the state and view model
 * this bar was built with.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import android.content.Context
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable

/**
 * نوار پایین صفحه افزودن قسط با دکمه‌های حذف و ذخیره.
 */
class AddPInstallmentBottomBar(
    private val uiState: AddPInstallmentUiState,
    private val pageVM: AddPInstallmentPageVM,
    private val context: Context,
    private val onClose: () -> Unit,
    private val onError: (String) -> Unit,
) {

    @Composable
    fun Content() {
        // Both helpers are rebuilt on every recomposition and only hold the constructor values
        // passed to them.
        val bottomActions = AddPInstallmentFabContent(uiState, pageVM)
        val save = AddPInstallmentSaveButton(pageVM, uiState, context, onClose, onError)
        BottomAppBar(
            actions = { bottomActions.run { Content() } },
            floatingActionButton = { save.Content() }
        )
    }
}
