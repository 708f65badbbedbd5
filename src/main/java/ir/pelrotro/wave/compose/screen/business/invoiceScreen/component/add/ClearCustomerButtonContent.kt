/*
 * Shows an icon button that clears the invoice's selected customer by writing null into the view
 * model's customer state.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

class ClearCustomerButtonContent(
    private val screenVM: AddInvoiceVM
) {

    /**
     * Declared on AnimatedVisibilityScope, so it can only be called from inside an animated
     * visibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.content() {

        // Keyed on screenVM, the same click lambda is reused across recompositions and rebuilt
        // only when the view model instance changes.
        val onClick = remember(screenVM) {
            {
                screenVM.customer.value = null
            }
        }
        IconButton(
            onClick = onClick,
            content = {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = null
                )
            },
        )
    }
}
