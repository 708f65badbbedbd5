/*
 * Turns an activity result launcher into a no-argument callback that starts a new voiceIntent() on
 * each call; results arrive through the launcher's registered callback.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import ir.pelrotro.wave.compose.util.voiceIntent

private class LaunchVoiceTitle(
    private val voiceTitleLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {

    override fun invoke() {
        voiceTitleLauncher.launch(voiceIntent())
    }

}
