package ir.pelrotro.wave.compose.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.pelrotro.wave.compose.screen.common.LockScreen

/**
 * MainComposeActivity's content: the PIN lock while the PIN is still to be checked (back on the
 * lock leaves the app), then the app's navigation starting at [dest].
 */
@Composable
fun MainContent(activity: MainComposeActivity, dest: String, isPinChecked: MutableState<Boolean>) {
    if (isPinChecked.value) {
        activity.Navigate(dest)
    } else {
        LockScreen(onSucceeded = { isPinChecked.value = true })
    }
}
