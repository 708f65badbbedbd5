/*
 * Shows a numeric status as a rounded Material 3 filter chip, choosing its label and colors in two
 * separate `when` blocks. Because of that split, a status can get a resource label but still use
 * the default colors. The selected state and the click callback go straight to the chip.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.all

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.business.Receive

@Composable
fun ReceiveChip(
    modifier: Modifier = Modifier,
    status: Int,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // The array index is the status code, so status 1 shows `chk_status[1]`, while negative or
    // too-large codes fall through to the unknown label.
    val chkStatus = context.resources.getStringArray(R.array.chk_status)

    val label = when (status) {
        // This branch is checked first, so it wins even if the constant is also a valid array
        // index.
        Receive.STATUS_KHARJ_SHODE -> stringResource(R.string.spent)
        in chkStatus.indices -> chkStatus[status]
        else -> stringResource(R.string.unknown)
    }

    val chipShape = RoundedCornerShape(24.dp)

    val chipColors = when (status) {
        // These branches run in order, so statuses 3 and 4 always get error colors first.
        3, 4 -> FilterChipDefaults.filterChipColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            labelColor = MaterialTheme.colorScheme.onErrorContainer
        )
        Receive.STATUS_KHARJ_SHODE, 2 -> FilterChipDefaults.filterChipColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            labelColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
        else -> FilterChipDefaults.filterChipColors()
    }

    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        modifier = modifier,
        shape = chipShape,
        colors = chipColors,
    )
}
