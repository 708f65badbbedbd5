package ir.pelrotro.wave.compose.screen.business.customerScreen.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Non-null description means screen readers announce this check mark rather than skip it.
 */
@Composable
internal fun CheckIcon(){
    Icon(
        imageVector = Icons.Rounded.Check,
        contentDescription = "تایید"
    )
}
