/*
 * Renders a centered, clickable subscription status line on the upgrade screen, but only when the
 * view model's plan list is non-empty. It turns the end times of the current plans into a day
 * count. It then builds an annotated string from a status label, a bold part reading loading, free
 * or the day count, and a highlighted details link. A tap anywhere on the full-width line calls
 * the caller's callback.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM

@Composable
fun TextDetail(vm: UpgradeScreenVM = hiltViewModel(), clicked: () -> Unit) {

    // This is overwritten on every recomposition below, so the remembered zero is replaced before
    // it is ever read.
    var remainingDays by remember { mutableStateOf(0L) }

    // Days left until the latest end time among the current plans
    val compareList = ArrayList<String>()
    // End times are passed as strings, and with no current plans the list stays empty.
    vm.cpPlans.value.forEach { it1 -> compareList.add(it1.endTime.toString()) }

    val lastTime = Extra.compareLastTimes(compareList)
    // Adding one means a raw result of 0 shows as 1 day, and only a raw result of -1 or lower
    // reaches the free branch.
    remainingDays = Extra.getDaysRemaining(lastTime) + 1


    if (vm.plans.value.isNotEmpty()) {
        val text = buildAnnotatedString {

            append(stringResource(R.string.subscription_status))

            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // The loading flag takes priority because the day count may come from plans that
                // have not loaded yet.
                if (vm.isLoadingCurrentPlan.value) {
                    append(" ${stringResource(R.string.loading)} ")
                } else {
                    if (remainingDays <= 0) {
                        append(" ${stringResource(R.string.free)} ")
                    } else {
                        append(" ${remainingDays} ${stringResource(R.string.day)} ")
                    }
                }
            }
            withStyle(
                SpanStyle(
                    color = MaterialTheme.colorScheme.secondary, fontWeight = FontWeight.Bold

                )
            ) {
                append("( ${stringResource(R.string.details)} )")
            }
        }
        val modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .clickable(onClick = clicked)

        Text(
            text = text,
            modifier = modifier,
            fontSize = 14.sp,
            textAlign = TextAlign.Center

        )
    }
}
