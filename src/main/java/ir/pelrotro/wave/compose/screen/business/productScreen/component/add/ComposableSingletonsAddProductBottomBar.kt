/*
 * Holds two composable lambdas for the add-product bottom bar, created once as top-level values so
 * every caller reuses the same instances.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@kotlin.jvm.JvmSynthetic()
internal val emptyBottomBarActions: @Composable
/**
 * Draws nothing; it is a no-op RowScope slot for a bar with no actions.
 */
RowScope.() -> Unit = @Composable { }

@kotlin.jvm.JvmSynthetic()
internal val saveIcon: @Composable
() -> Unit = @Composable { Icon(Icons.Rounded.Done, "save") }
