/*
 * Keeps the main screen's fixed composable lambdas in one object so each is built once and passed
 * by reference as slot content.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.ExitDialog

object ComposableSingletonsMainScreenKt {
    /**
     * The AnimatedVisibilityScope receiver means this only fits AnimatedVisibility content, which
     * animates ExitDialog in and out.
     */
    internal val exitDialogContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ExitDialog()
    }

    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel2),
        )
    }

    /**
     * The RowScope receiver places the label and then the download icon side by side in a button
     * row.
     */
    internal val updateButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.update),
        )
        Icon(Icons.Rounded.Download, "دانلود")
    }

    internal val infoIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Info, "info")
    }
}
