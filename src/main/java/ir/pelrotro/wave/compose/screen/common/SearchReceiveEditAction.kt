package ir.pelrotro.wave.compose.screen.common

import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat

/** A receive's edit menu item: opens the form on that receive. */
internal class SearchReceiveEditAction(
    private val navController: NavController,
    private val rcvItem: ReceiveWithCardAndCat
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = "EditReceiveById/${rcvItem.receive.id}")
    }
}
