package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.getIntentBarCode

/** The top bar's back arrow. */
@Composable
internal fun BackIcon() = Icon(Icons.AutoMirrored.Rounded.ArrowBack, "back")

/**
 * A floating button with [mainIcon] that opens the floating buttons of [content] above it; a tap
 * on it again (a close icon while open) folds them away.
 */
@Composable
internal fun WaveFabAutoMenu(mainIcon: ImageVector, content: @Composable ColumnScope.() -> Unit) {
    var open by remember { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        AnimatedVisibility(open) {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
        }
        FloatingActionButton(onClick = { open = !open }) {
            Icon(if (open) Icons.Rounded.Close else mainIcon, "menu")
        }
    }
}

/** Opens the camera barcode scanner; its answer comes back to [launcher]. */
internal fun launchScanner(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    getIntentBarCode(context)?.let { launcher.launch(it) }
}

/** Without a plan the free invoices are used up: says so and leaves the invoice form. */
internal fun showFreeModeLimit(context: Context, navController: NavController) {
    Toast.makeText(context, context.getString(R.string.feature_enabled_for_subscribed_users), Toast.LENGTH_LONG).show()
    navController.popBackStack()
}
