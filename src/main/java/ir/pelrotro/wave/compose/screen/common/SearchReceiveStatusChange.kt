package ir.pelrotro.wave.compose.screen.common

import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesPageVM

internal class SearchReceiveStatusChange(
    private val navController: NavController,
    private val rcvItem: ReceiveWithCardAndCat,
    private val pageVM: ReceivesPageVM
) : (Int) -> Unit
{
    override fun invoke(status: Int) {
        // A spent cheque is handled on its own screen instead of just changing the status
        if (status == Receive.STATUS_KHARJ_SHODE) {
            // Only the receive id is passed in the route, and the status is left unchanged here.
            navController.navigate(route = "SpendCheque/${rcvItem.receive.id}")
        } else {
            // A copy of the receive with the new status goes to updateReceive.
            pageVM.updateReceive(rcvItem = rcvItem.copy(receive = rcvItem.receive.copy(status = status)))
        }
    }
}
