/*
 * Draws a lender's avatar at input-chip avatar size, using the customer's avatar when there is one
 * and otherwise the lender's icon resource, clipped to a circle and tinted with the theme's
 * primary color.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.compose.model.personal.LoanLender

@Composable
fun LenderIcon(lender: LoanLender) {
    // The customer is checked first, so it wins over noCustomerIcon, and when both are null
    // nothing is drawn.
    if (lender.customer != null) {
        CustomerIconWithPersonSelector(
            lender.customer,
            { },
            null,
            size = InputChipDefaults.AvatarSize
        )
    } else if (lender.noCustomerIcon != null) {
        Icon(
            painter = painterResource(id = lender.noCustomerIcon),
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .size(InputChipDefaults.AvatarSize),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
