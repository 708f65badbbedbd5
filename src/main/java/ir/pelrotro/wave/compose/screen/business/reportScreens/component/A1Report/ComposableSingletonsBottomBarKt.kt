/*
 * Keeps four icon lambdas as fixed values on one object. Three draw Material vector icons, and one
 * loads a drawable through painterResource.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A1Report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.ChecklistRtl
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

object ComposableSingletonsBottomBarKt {

    /**
     * Content descriptions in this object are literal strings rather than resources, so they do
     * not change with the device locale.
     */
    @JvmField
    val searchLambda: @Composable () -> Unit = { Icon(Icons.Filled.Search, "جستجو") }

    @JvmField
    val checklistLambda: @Composable () -> Unit = { Icon(Icons.Rounded.ChecklistRtl, "حالت بررسی") }

    @JvmField
    val printLambda: @Composable () -> Unit = { Icon(Icons.Rounded.Print, "پرینت") }

    /**
     * painterResource has to run during composition, so the drawable is loaded inside the lambda
     * body rather than stored in the field.
     */
    @JvmField
    val excelLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_export_excel),
            "اکسل"
        )
    }
}
