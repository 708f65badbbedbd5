/*
 * Deletes one receive: when invoked, it passes the Receive wrapped inside the captured
 * ReceiveWithCardAndCat to the screen view model's removeReceive.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

internal class SearchReceiveRemoveAction(
    private val screenVM: ReceivesScreenVM,
    private val rcvItem: ReceiveWithCardAndCat
) : () -> Unit {
    override fun invoke() {
        screenVM.removeReceive(rcvItem = rcvItem.receive)
    }
}
