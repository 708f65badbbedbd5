/*
 * Shows a delete floating button in the bottom bar's action row, but only while an existing
 * installment is being edited. A tap only asks the view model to show the removal dialog and does
 * not delete anything itself.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

/**
 * دکمه حذف قسط که فقط در حالت ویرایش نمایش داده می‌شود.
 */
class AddPInstallmentFabContent(
    private val uiState: AddPInstallmentUiState,
    private val pageVM: AddPInstallmentPageVM,
) {

    @Composable
    fun RowScope.Content() {
        // When editPInstallment is null the action row stays empty.
        if (uiState.editPInstallment != null) {
            // Keyed on pageVM, so the same click lambda is reused across recompositions until the
            // view model instance changes.
            val onDelete = remember(pageVM) {
                {
                    pageVM.updateShowRemoveDialog(true)
                }
            }

            FloatingActionButton(
                onClick = onDelete,
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.error
            ) {
                Icon(painter = painterResource(R.drawable.delete_24px), contentDescription = null)
            }
        }
    }
}
