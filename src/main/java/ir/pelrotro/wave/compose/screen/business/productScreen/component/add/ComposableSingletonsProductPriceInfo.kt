/*
 * Supplies one shared composable that draws the rounded Add icon for the product price section.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Accessibility services read out the "add" content description.
 */
@kotlin.jvm.JvmSynthetic()
internal val addPriceIcon: @Composable
() -> Unit = @Composable { Icon(Icons.Rounded.Add, "add") }
