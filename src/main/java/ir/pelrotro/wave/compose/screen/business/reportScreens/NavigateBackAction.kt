/*
 * No-argument callback that pops the NavController back stack to return to the previous
 * destination.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.navigation.NavController

internal class NavigateBackAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }

}
