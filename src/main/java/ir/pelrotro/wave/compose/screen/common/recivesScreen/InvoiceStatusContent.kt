/*
 * Builds the invoice-status section of the add-receive page as content for an AnimatedVisibility
 * block. A dropdown shows the current status from uiState.invoiceStatus and the choices from
 * uiState.invoiceStatusList. A selection is stored on screenVM, then passed to changeGroupStatus.
 * Its callback returns a string resource id, which is shown as a short toast from a coroutine in
 * scope.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.InvoiceStatusDropdownMenu
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun InvoiceStatusContent(
    uiState: AddReceivePageUiState,
    screenVM: AddReceivePageVM,
    scope: CoroutineScope,
    context: Context,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.Top, modifier = Modifier) {

        Text(text = stringResource(id = R.string.change_status_invoice) + " :")

        Spacer(modifier = Modifier.height(8.dp))

        // A null invoiceStatus is passed as -1. Each value in invoiceStatusList must match the
        // statue of some InvoiceStatus entry, or first throws.
        InvoiceStatusDropdownMenu(
            status = BaseContract.InvoiceStatus.fromCategoryId(uiState.invoiceStatus ?: -1),
            statuses = uiState.invoiceStatusList.map { s -> BaseContract.InvoiceStatus.entries.first { it.statue == s } },
            onSelected = remember(screenVM, scope, context) {
                {
                    // A null selection leaves both the stored status and the group status
                    // untouched.
                    if (it != null) {
                        // The chosen status is stored before the group change starts.
                        screenVM.updateInvoiceStatus(it.categoryId.toInt())
                        screenVM.changeGroupStatus(it) {
                            scope.launch { GroupStatusChange(context, it) }
                        }
                    }
                }
            }
        )
    }
}

/** Tells the user what became of the invoice's status; [message] is the string to show. */
internal fun GroupStatusChange(context: Context, message: Int) =
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
