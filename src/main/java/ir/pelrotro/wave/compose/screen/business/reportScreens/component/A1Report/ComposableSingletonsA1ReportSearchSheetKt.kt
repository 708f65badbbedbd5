/*
 * Holds two composable lambdas as fields of one object. Each is created once, when the object
 * initializes, and can then be passed wherever a RowScope content slot or a plain icon slot is
 * expected.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

object ComposableSingletonsA1ReportSearchSheetKt {

    @JvmField
    val fabButtonsLambda: @Composable RowScope.() -> Unit = { FabButtons() }

    @JvmField
    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Search,
            stringResource(R.string.search)
        )
    }
}
