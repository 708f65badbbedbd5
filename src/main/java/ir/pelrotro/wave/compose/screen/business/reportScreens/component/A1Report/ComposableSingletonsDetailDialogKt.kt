/*
 * Supplies two icon lambdas as object fields, and every read returns the same instance.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsDetailDialogKt {

    /**
     * Both fields are built once, when the object is first accessed.
     */
    @JvmField
    val checkLambda: @Composable () -> Unit = { Icon(Icons.Rounded.Check, "تایید") }

    @JvmField
    val infoLambda: @Composable () -> Unit = { Icon(Icons.Rounded.Info, "info") }
}
