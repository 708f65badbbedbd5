// Stand-in for in-app billing through the Myket market (a billing service, not rebuilt here): it
// binds to nothing and its billing counts as ready, but the market takes no payment: a purchase
// never starts, so the screen says the purchase was not made and every plan stays unpaid.
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

class MyketPay(@Suppress("unused") private val activity: Activity?) {

    /** [onError] gets the string resource of a set-up error; the stand-in has none. */
    @Suppress("UNUSED_PARAMETER")
    fun setupBilling(onError: (Int) -> Unit) {}

    /** Opens no purchase page: false, as when the market refuses the purchase. */
    @Suppress("UNUSED_PARAMETER")
    fun purchase(sku: String, launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean = false

    fun release() {}
}
