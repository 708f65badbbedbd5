/*
 * Holds one composable lambda with no receiver that draws the rounded plus icon, labelled "add"
 * for accessibility services.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AddNewProductAddIconLambda {
    val content: @Composable () -> Unit = {
        Icon(Icons.Rounded.Add, "add")
    }
}
