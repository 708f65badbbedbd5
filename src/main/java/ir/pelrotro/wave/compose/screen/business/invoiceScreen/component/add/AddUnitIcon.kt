/*
 * Shows a rounded add icon that, when tapped, navigates the given NavController to the
 * "ProductUnitsSettings" route.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

@Composable
internal fun AddUnitIcon(
    navController: NavController,
) {
    Icon(
        Icons.Rounded.Add,
        contentDescription = "add Unit",
        modifier = Modifier.clickable(
            onClick = remember(navController) {
                {
                    navController.navigate("ProductUnitsSettings")
                }
            },
        ),
    )
}
