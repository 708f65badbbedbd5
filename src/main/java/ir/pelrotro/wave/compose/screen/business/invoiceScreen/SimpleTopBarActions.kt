/*
 * Fills the top bar's actions row with two animated slots, driven by whether the view model has
 * selected invoices. The clear-selection button shows while any invoice is selected, and the
 * more-options menu shows while none are.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** محتوای actions های نوار بالا */
internal class SimpleTopBarActions(
	private val screenVM: AllInvoicesScreenVM,
	private val context: Context
) {
	@Composable
	context(rowScope : RowScope)
	fun Content() {
		
		rowScope.AnimatedVisibility(visible = screenVM.selectedInvoices.isNotEmpty()) {
			with(ClearSelectionButtonContent(screenVM)) { Content() }
		}
		
		rowScope.AnimatedVisibility(visible = screenVM.selectedInvoices.isEmpty()) {
			with(SelectionMenuContent(screenVM, context)) { Content() }
		}
	}
}
