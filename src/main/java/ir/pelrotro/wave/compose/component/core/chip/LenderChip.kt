/*
 * Shows a loan lender as a filter chip labelled with its name, with its icon in front. The caller
 * supplies the selection state, the trailing content and the click handling.
 */
package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.pelrotro.wave.compose.component.core.LenderIcon
import ir.pelrotro.wave.compose.model.personal.LoanLender

@Composable
fun LenderChip(
    lender: LoanLender,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // The corners are rounded by the avatar size, matching the customer and tag chips.
    val shape = RoundedCornerShape(InputChipDefaults.AvatarSize)
    // The lender parameter is non-null, so a chip is always drawn.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(lender.name) },
        modifier = modifier,
        leadingIcon = {
            LenderIcon(lender = lender)
        },
        trailingIcon = trailingIcon,
        shape = shape
    )
}
