/*
 * Shows a more-options icon button and the dropdown menu it opens, both in one Box. The remembered
 * expanded flag is set true by the button and false on dismiss.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

/** دکمهٔ منو (More) و منوی کشویی آن در نوار بالا */
internal class SelectionMenuContent(
	private val screenVM: AllInvoicesScreenVM,
	private val context: Context
) {
	@Composable
	context(_ : AnimatedVisibilityScope)
	fun Content() {
		val expanded = remember { mutableStateOf(false) }
		
		Box(contentAlignment = Alignment.TopStart) {
			val onOpen = remember {
				{ expanded.value = true }
			}
			
			IconButton(onClick = onOpen) {
				SelectionMenuIcon()
			}
			
			val onDismiss = remember {
				{ expanded.value = false }
			}

			DropdownMenu(expanded = expanded.value, onDismissRequest = onDismiss) {
				// The same expanded state object is passed to the items, so choosing an item also
				// closes this menu.
				with(DropdownMenuItemsContent(screenVM, context, expanded)) { Content() }
			}
		}
	}
}
