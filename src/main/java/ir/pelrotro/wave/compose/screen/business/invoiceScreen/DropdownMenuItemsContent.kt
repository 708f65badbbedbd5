/*
 * Supplies the top bar dropdown's single item: tapping it asks the view model to recalculate the
 * invoice summary using the given context, then closes the menu.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** گزینه‌های منوی کشویی نوار بالا */
internal class DropdownMenuItemsContent(
	private val screenVM: AllInvoicesScreenVM,
	private val context: Context,
	private val expanded: MutableState<Boolean>
) {
	@Composable
	context(columnScope: ColumnScope)
	fun Content() {
		
		val onClick = remember(screenVM, context) {
			{
				screenVM.recalculateInvoiceSummary(context)
				// The expanded state is owned by the caller that shows the menu, so writing false
				// here collapses that menu after the recalculation call returns.
				expanded.value = false
			}
		}
		
		DropdownMenuItem(
			text = { DropdownMenuItemLabel() },
			onClick = onClick
		)
	}
}
