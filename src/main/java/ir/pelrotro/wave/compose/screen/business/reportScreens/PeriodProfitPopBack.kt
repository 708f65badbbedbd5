/*
 * No-argument callback that pops the navigation back stack and ignores the Boolean it returns.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import androidx.navigation.NavController

private class PeriodProfitPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
