/*
 * Wraps Material 3 AlertDialog and the lower-level Dialog into the app's prompt and card dialogs.
 * The two WaveDialog overloads differ in whether buttons arrive as fixed confirm and close labels
 * or as a caller-supplied composable, and both send dismiss requests to the close callback.
 * NoPaddingAlertDialog and WaveCardDialog turn off the platform default width, draw their own
 * Surface and force right-to-left layout for the body. WaveCardDialog hands the header, scrollable
 * body and button row to the private ContentWaveCard, which must be called inside a Column because
 * it emits sibling Columns.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ir.pelrotro.wave.R

/**
 * Confirm-and-close prompt. Tapping outside or pressing back calls onCloseClick, just like the
 * close button, so the caller cannot tell these apart. The default labels are read from string
 * resources during composition.
 */
@Composable
fun WaveDialog(
    title: String,
    text: String,
    confirm: String = stringResource(R.string.yes),
    close: String = stringResource(R.string.alrt_cansel),
    icon: ImageVector,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Only the body text is wrapped in right-to-left direction; the title and icon keep the
    // surrounding direction.
    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {
            TextButton(onClick = { onConfirmClick() }) {
                Text(text = confirm)
            }
        },
        dismissButton = {
            TextButton(onClick = { onCloseClick() }) {
                Text(text = close)
            }
        },
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = title
            )
        },
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall
            )
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Text(text = text)
            }
        }
    )
}

/**
 * Variant that puts arbitrary buttons in the confirm slot. A null close leaves out the dismiss
 * slot entirely, but dismiss requests still reach onCloseClick.
 */
@Composable
fun WaveDialog(
    title: String,
    text: String,
    buttons: @Composable () -> Unit,
    close: String?,
    icon: ImageVector,
    onCloseClick: () -> Unit,
) {
    // The two branches differ only in dismissButton, so any change to the icon, title or text must
    // be made in both.
    return if (close == null) {
        AlertDialog(
            onDismissRequest = { onCloseClick() },
            confirmButton = buttons,
            icon = {
                Icon(
                    imageVector = icon,
                    contentDescription = title
                )
            },
            title = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall
                )
            },
            text = {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )
            }
        )
    } else {
        AlertDialog(
            onDismissRequest = { onCloseClick() },
            confirmButton = buttons,
            dismissButton = {
                TextButton(onClick = { onCloseClick() }) {
                    Text(text = close)
                }
            },
            icon = {
                Icon(
                    imageVector = icon,
                    contentDescription = title
                )
            },
            title = {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall
                )
            },
            text = {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Right
                )
            }
        )
    }
}

/**
 * Draws a dialog whose content reaches the Surface edges, with the button row placed under it.
 * Unlike AlertDialog, it adds no padding and has no title or icon slot.
 */
@Composable
fun NoPaddingAlertDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.medium
) {
    // Turning off usePlatformDefaultWidth lets the dialog take the width its content asks for
    // instead of the platform's fixed width.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false // full width support
        ),
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Surface(shape = shape) {
                Column {
                    content()
                    // Under the right-to-left direction set above, Arrangement.End packs the
                    // buttons to the left edge, and the first child, dismissButton, sits rightmost
                    // of the pair. When dismissButton is null, only confirmButton is shown.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        dismissButton?.invoke()
                        confirmButton()
                    }
                }
            }
        }
    }
}


/**
 * Card-style dialog. A null onClose makes both the dismiss request and the click on the
 * surrounding Box do nothing, so only the caller's own controls can close it.
 */
@Composable
fun WaveCardDialog(
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    onClose: (() -> Unit)?,
    buttons: @Composable (RowScope.() -> Unit),
    header: @Composable (ColumnScope.() -> Unit) = {},
    contentLayoutType: String = "column",
    content: @Composable (ColumnScope.() -> Unit),
) {
    // containerSize is in pixels, and converting it through the current density gives dp; for
    // example, 2400 px at density 3 becomes 800 dp, which then caps the Surface height below.
    val screenHeightPx = LocalWindowInfo.current.containerSize.height
    val screenHeightDp = with(LocalDensity.current) { screenHeightPx.toDp() }


    Dialog(
        onDismissRequest = { onClose?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Clicks on this Box, including its 24 dp padding around the Surface, call onClose. Its
        // width is bounded by maxWidth.
        Box(
            modifier = Modifier
                .clickable { onClose?.invoke() }
                .widthIn(min = 0.dp, max = maxWidth)
                .padding(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Surface(
                    modifier = Modifier.heightIn(max = screenHeightDp),
                    shape = MaterialTheme.shapes.medium,
                    color = backgroundColor
                ) {
                    // ContentWaveCard emits two sibling Columns, so this Column stacks the header
                    // above the padded body.
                    Column {
                        ContentWaveCard(
                            buttons = buttons,
                            header = header,
                            content = content
                        )
                    }
                }
            }
        }
    }

}

/**
 * Lays out the card as two stacked Columns: first the header at full width with no padding, then a
 * 16 dp padded block that holds the scrollable content and the button row.
 */
@Composable
private fun ContentWaveCard(
    buttons: @Composable (RowScope.() -> Unit),
    header: @Composable (ColumnScope.() -> Unit) = {},
    content: @Composable (ColumnScope.() -> Unit)
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        header()
    }

    Column(
        modifier = Modifier
            .zIndex(2f)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight with fill set to false lets the content take only the height it needs, but shrink
        // to whatever is left after the button row is measured. Under the Surface height cap, long
        // content therefore scrolls while the buttons stay visible. For example, with 800 dp
        // available and a 60 dp button row, the content gets at most 740 dp and scrolls past that.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }

        // Buttons are spaced 52 dp apart, and in right-to-left direction the first button is
        // placed rightmost.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(52.dp),
            verticalAlignment = Alignment.Top,
        ) {
            buttons()
        }
    }
}
