/*
 * Parameterless callback that sets the receives view model's payment type to the value of
 * BaseContract.RecevieType.CHECKandNAGHD, passing the same fixed value on every call.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveCheckPaymentType(private val viewModel: ReceivesScreenVM)
    : () -> Unit {
    override fun invoke() {
        viewModel.updateTypePayment(BaseContract.RecevieType.CHECKandNAGHD.value)
    }
}
