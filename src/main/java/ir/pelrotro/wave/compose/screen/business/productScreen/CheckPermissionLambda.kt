/*
 * Wraps one suspend call to showAd: it passes the context, a true flag, a callback that ignores
 * its argument, and a callback that pops the navigation back stack.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen

import android.content.Context
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.showAd

/**
 * Shows an ad and then leaves the screen.
 */
class CheckPermissionLambda(
    private val context: Context,
    private val navController: NavController,
) {
    suspend operator fun invoke() {
        showAd(
            context,
            true,
                            { _ -> },
            { navController.popBackStack() }
        )
    }
}
