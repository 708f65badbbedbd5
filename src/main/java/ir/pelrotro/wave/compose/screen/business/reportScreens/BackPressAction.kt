/*
 * Back action that pops the top destination off the navigation back stack.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.navigation.NavController

private class BackPressAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
