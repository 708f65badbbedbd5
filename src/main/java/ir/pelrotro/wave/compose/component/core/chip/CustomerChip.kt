/*
 * Shows a customer as a filter chip that is never marked selected, with the customer's avatar in
 * front of the name. It draws nothing when there is no customer or the customer has no display
 * name.
 */
package ir.pelrotro.wave.compose.component.core.chip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.model.common.Customer

@Composable
fun PersonChip(
    modifier: Modifier = Modifier,
    customer: Customer? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: (Customer) -> Unit = {},
) {
    // The corner radius equals the avatar size, the same shape the lender and tag chips use.
    val shape = RoundedCornerShape(InputChipDefaults.AvatarSize)

    // The whole chip is skipped when customer or showName is null, so callers get no empty
    // placeholder.
    customer?.showName?.let {
        // The click lambda passes the non-null customer back to onClick.
        FilterChip(
            selected = false,
            onClick = { customer?.let { onClick(it) } },
            label = { Text(it) },
            modifier = modifier,
            leadingIcon = {
                CustomerIconWithPersonSelector(
                    customer = customer,
                    {},
                    controller = null,
                    size = InputChipDefaults.AvatarSize,
                )
            },
            trailingIcon = trailingIcon,
            shape = shape
        )
    }
}
