package ir.pelrotro.wave.Other

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import ir.pelrotro.wave.R

/**
 * Shows an ad to a user without a subscription before a paid feature: a rewarded ad, or an
 * interstitial one when [interstitial]. [onPurchased] runs only after an ad was watched to its
 * end. The Adivery stand-in here loads no ad, so none is ever ready: the user is told the feature
 * is for subscribers and [onCanceled] gets that message; the feature stays locked.
 */
fun showAd(
    context: Context,
    interstitial: Boolean,
    onCanceled: (String) -> Unit,
    onPurchased: () -> Unit,
) {
    val message = context.getString(R.string.feature_enabled_for_subscribed_users)
    // Callers may be off the main thread (a coroutine); the toast and callback run on it.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        onCanceled(message)
    }
}
