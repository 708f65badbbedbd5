/*
 * Zero-argument callback that switches the view model's payment type to the NAGHD receive type
 * when invoked.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

class SetNaghdTypeAction(private val viewModel: ReceivesScreenVM) : () -> Unit {

    override fun invoke() {
        viewModel.updateTypePayment(BaseContract.RecevieType.NAGHD.value)
    }
}
