/*
 * Confirms the moeen report alert: it saves a false flag in Setting, opens the receive editor for
 * the selected row, then hides the alert.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Setting

internal class AlertMsgNavigateAction(
    private val context: Context,
    private val navController: NavController,
    private val moeenReportVM: MoeenReportVM,
) : () -> Unit {
    override fun invoke() {
        Setting(context).setIsFrst("showalrtmoeenrctchng", false)
        // With no selected row, the route ends in the text null.
        navController.navigate("EditReceiveById/${moeenReportVM.selectedRow.value?.id}")
        moeenReportVM.isShowAlertMessage.value = false
    }
}
