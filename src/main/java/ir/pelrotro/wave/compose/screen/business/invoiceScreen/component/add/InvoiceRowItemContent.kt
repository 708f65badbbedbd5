/*
 * Renders one invoice row inside a reorderable list, as a composable function value with a
 * ReorderableScope receiver that can be passed wherever the list expects per-item content. Each
 * call wraps InvoiceItems in a Surface whose shadow animates while the row is dragged. It attaches
 * a long-press drag handle that gives haptic feedback at start and end. On click it writes the
 * item, and the row at the same index, into two shared MutableStates that the caller reads to show
 * dialogs.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.HapticFeedbackConstantsCompat
import androidx.core.view.ViewCompat
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceRowWithProduct
import sh.calvin.reorderable.ReorderableScope

/**
 * The two MutableStates are owned by the caller; this class only writes to them.
 */
private class InvoiceRowItemContent(
    private val invoicePrefs: Array<Int>?,
    private val hdrColor: Color,
    private val view: View,
    private val enabled: Boolean,
    private val rows: List<InvoiceRowWithProduct>,
    private val showDialogV2State: MutableState<InvoiceItemWithProduct>,
    private val showDialogState: MutableState<InvoiceRowWithProduct>,
) :
    @Composable ReorderableScope.(index: Int, InvoiceItemWithProduct, isDragging: Boolean) -> Unit {

    @Composable
    override fun invoke(
        scope: ReorderableScope,
        index: Int,
        item: InvoiceItemWithProduct,
        isDragging: Boolean,
    ) {
        with(scope) {
            // Keying on the item keeps the remembered animation state with the item when rows are
            // reordered, rather than with a list position.
            key(item) {
                // Elevation animates between 0dp at rest and 4dp while dragging.
                val elevation by animateDpAsState(
                    if (isDragging) 4.dp
                    else
                        0.dp,
                    label = "elevation"
                )
                Surface(shadowElevation = elevation) {
                    // invoicePrefs must be non-null here, because !! throws otherwise; the drag
                    // handle is enabled only for index > 1, so rows at indices 0 and 1 cannot be
                    // dragged.
                    InvoiceItems(
                        index = index,
                        item = item,
                        invoicePrefs = invoicePrefs!!,
                        MainR = hdrColor,
                        modifier = Modifier
                            .longPressDraggableHandle(
                                enabled = index > 1,
                                onDragStarted = remember(view) { { ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_START) } },
                                onDragStopped = remember(view) { { ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.GESTURE_END) } }
                            ), onClick = remember(enabled, item, rows, index) {
                            {
                                // When enabled is false the click does nothing; otherwise rows
                                // must be indexed in step with the items, since rows[index] is
                                // read by the same index.
                                if (enabled) {
                                    showDialogV2State.value = item
                                    showDialogState.value = rows[index]
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
