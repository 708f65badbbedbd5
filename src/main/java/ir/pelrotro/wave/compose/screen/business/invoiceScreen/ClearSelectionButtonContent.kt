/*
 * Renders a text button that empties the screen view model's selected invoices, meant to be
 * composed inside an animated-visibility block.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** محتوای دکمهٔ «پاک‌کردن انتخاب» در نوار بالا */
internal class ClearSelectionButtonContent(
	private val screenVM: AllInvoicesScreenVM
) {
	@Composable
	context(_ : AnimatedVisibilityScope)
	fun Content() {
		// The lambda is remembered per view model, so the same instance is reused across
		// recompositions.
		val onClick = remember(screenVM) {
			{ screenVM.selectedInvoices.clear() }
		}
		
		TextButton(onClick = onClick) {
			ClearSelectionLabel()
		}
	}
}
