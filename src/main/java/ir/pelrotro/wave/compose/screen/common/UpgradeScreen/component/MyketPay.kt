// Stand-in for in-app billing through the Myket market (a billing service, not rebuilt here): it
// binds to nothing, reports that the market's billing can't be used, and starts no purchase, so
// every plan stays unpaid.
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import ir.pelrotro.wave.R

class MyketPay(@Suppress("unused") private val activity: Activity?) {

    /** [onError] gets the string resource of the message to show: billing can't be used here. */
    fun setupBilling(onError: (Int) -> Unit) {
        onError(R.string.myket_not_installed)
    }

    /** Opens no purchase page: false, as when billing is not ready. */
    @Suppress("UNUSED_PARAMETER")
    fun purchase(sku: String, launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false

    fun release() {}
}
