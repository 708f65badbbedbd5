/*
 * Holds a column-scoped composable lambda whose only job is to render ProductBaseInfo with no
 * arguments.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object AddNewProductBaseInfoLambda {
    val content: @Composable ColumnScope.() -> Unit = {
        ProductBaseInfo()
    }
}
