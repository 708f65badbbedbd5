package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [BottomCard] with a [title] over the content and no extra buttons; the close button calls
 * [onDismiss] (none without it).
 */
@Composable
fun BottomCard(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    onDismiss: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) = BottomCard(modifier = modifier, fabButtons = {}, onClose = onDismiss) {
    title()
    content()
}
