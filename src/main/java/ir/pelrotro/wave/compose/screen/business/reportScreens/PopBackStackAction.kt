/*
 * Pops the top entry off navController's back stack as a no-argument callback.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.navigation.NavController

private class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override operator fun invoke() {
        navController.popBackStack()
    }
}
