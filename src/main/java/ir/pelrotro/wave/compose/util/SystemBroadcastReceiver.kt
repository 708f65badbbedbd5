package ir.pelrotro.wave.compose.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

/**
 * This are java receiver which registers to the given [systemAction]
 * When the system sends a broadcast message a event is emitted with the content of this broadcast
 * The receiver is registered when this composable enters the composition and unregister when it leaves
 */
@Composable
fun SystemBroadcastReceiver(
    // Broadcast you are listening e.g Intent.ACTION_BATTERY_CHANGED
    systemAction: String,
    //called when the broadcast emits an event
    onSystemEvent: (intent: Intent) -> Unit,
) {
    // Grab the current context in this part of the UI tree
    val context = LocalContext.current
    // Use the latest callback function without re-creating it or re-launching the effect and
    // creating a new receiver if the given callback has changed.
    val currentOnSystemEvent by rememberUpdatedState(onSystemEvent)

    // If either context or systemAction change, dispose and re-launch the effect.
    DisposableEffect(context, systemAction) {
        // Create an IntentFilter for the provided systemAction.
        val intentFilter = IntentFilter(systemAction)
        // Construct a BroadcastReceiver that Calls currentOnSystemEvent(intent)
        // each time we receive an intent with a matching action.
        val broadcast = object : BroadcastReceiver() {
            // Runs currentOnSystemEvent rather than onSystemEvent, so the newest callback gets
            // each intent without re-registering. The context parameter here shadows the outer
            // one.
            override fun onReceive(context: Context?, intent: Intent) {
                // Delegate to the latest system event callback.
                currentOnSystemEvent(intent)
            }
        }
        // Register the receiver with the given context and intent filter.
        context.registerReceiver(broadcast, intentFilter)
        // When this composable leaves the composition or the key changes,
        // unregister the receiver to prevent leaks.
        onDispose {
            // Unregisters with the same context captured at registration. Unregistering a receiver
            // that is not registered throws IllegalArgumentException.
            context.unregisterReceiver(broadcast)
        }
    }
}
