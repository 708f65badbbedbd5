/*
 * Renders the bottom bar of the upgrade screen: either an error message or the selected plan with
 * its discounted price and a buy button. Tapping the button passes the activity, plan and a result
 * launcher to the view model's pay, which starts an intent sender. When it returns, the launcher
 * callback pulls the purchase data and signature from the result and hands them to purchaseMyket
 * with the plan price. The view model's errorStringId state decides which of the two contents the
 * bar shows.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Plan
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM
import ir.pelrotro.wave.compose.theme.hGradiant3
import ir.pelrotro.wave.pay_util.Purchase

@Composable
fun BottomBar(plan: Plan, vm: UpgradeScreenVM = hiltViewModel()) {
    // The safe cast gives null when the context is not an Activity, and the buy tap then does
    // nothing.
    val activity = LocalContext.current as? Activity
    // The discounted price is divided by 10 before formatting, falling back to 0 when
    // priceDiscount returns null. For example, 500000 becomes "50000", goes through
    // Extra.seRaghmBandi, and is shown as "name( <formatted> toman )".
    val name = plan.name + "( " + Extra.seRaghmBandi((vm.priceDiscount(plan)?.div(10) ?: 0).toString()) + " " + stringResource(
        R.string.toman
    ) + " )"
    val context = LocalContext.current
    // The launcher is remembered across recompositions, so the callback below runs when the intent
    // sender started by vm.pay returns a result.
    val launch = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        val data = it.data
        // A cancelled purchase, or one with no result intent, only shows a support toast and stops
        // here.
        if (it.resultCode != Activity.RESULT_OK || data == null) {
            Toast.makeText(
                context, R.string.billing_myket_purchase_error_support_message, Toast.LENGTH_SHORT
            ).show()
            return@rememberLauncherForActivityResult
        }
        // Both extras must be present; if either is missing, the result is dropped without any
        // message.
        val purchaseData =
            it.data?.extras?.getString("INAPP_PURCHASE_DATA")
        val dataSignature = it.data?.extras?.getString("INAPP_DATA_SIGNATURE")
        if (purchaseData != null && dataSignature != null) {
            val purchase = Purchase("inapp", purchaseData, dataSignature)
            // A plan with a null price is sent as "0".
            vm.purchaseMyket(purchase, plan.price ?: "0")
        }

    }
    BottomAppBar(modifier = Modifier
        .fillMaxWidth()
        .clip(shape = RoundedCornerShape(24.dp, 24.dp))) {
        // -1 means there is no error; any other value is a string resource id that replaces the
        // whole plan row.
        if (vm.errorStringId.intValue != -1) {
            Text(
                text = stringResource(id = vm.errorStringId.intValue),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        } else
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill = false lets this column shrink, so a long plan name cannot
                // push the buy button out of the row.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(16.dp), horizontalAlignment = Alignment.Start
                ) {
                    Text(text = stringResource(R.string.selected_plan))
                    // The text animates whenever the composed name string changes, such as when
                    // the discount changes.
                    AnimatedContent(targetState = name) {
                        Text(text = it)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WaveShadowCard(modifier = Modifier
                        .padding(end = 8.dp)
                        .wrapContentWidth()) {
                        Box(
                            modifier = Modifier
                                .background(
                                    brush = hGradiant3(
                                        colorStart = Color(0xFFB7E0F0),
                                        colorMiddle = Color(0xFF7077E4),
                                        colorEnd = Color(0xFFC379A9)
                                    )
                                )
                                .padding(8.dp), contentAlignment = Alignment.TopStart
                        ) {

                            Text(
                                text = stringResource(id = R.string.buy_subscription),
                                modifier = Modifier.clickable {
                                    // Without an Activity the payment flow cannot start, so the
                                    // tap is ignored.
                                    if (activity != null) {
                                        vm.pay(activity, plan, launch)
                                    }
                                }, color = Color.White,
                                fontSize = MaterialTheme.typography.titleLarge.fontSize
                            )
                        }
                    }
                }
            }
    }


}
