/*
 * Shows, in a bottom card dialog, the plans the user holds, as UpgradeScreenVM.cpPlans keeps them
 * after loadUserData. The state values are read inside composition, so the dialog redraws when a
 * load fills or clears them. With the default hiltViewModel(), the instance belongs to the
 * enclosing ViewModel store owner, so the dialog shares the list the upgrade screen loaded.
 */
package ir.pelrotro.wave.compose.screen.common.UpgradeScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCardDialog
import ir.pelrotro.wave.compose.screen.common.UpgradeScreen.UpgradeScreenVM

/**
 * The plans the user holds, as the server lists them: each with its start and end day and the days
 * left. The free label shows when there is none. [onDismiss] closes it.
 */
@Composable
fun CurrentPlanDetails(vm: UpgradeScreenVM = hiltViewModel(), onDismiss: () -> Unit) {
    // The close button and the dialog's own close both call onDismiss, so the caller alone decides
    // what closing does.
    BottomCardDialog(
        fabButtons = {
            FloatingActionButton(onClick = onDismiss) {
                Icon(Icons.Rounded.Close, contentDescription = stringResource(R.string.close))
            }
        },
        onClose = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = stringResource(R.string.subscription_status), style = MaterialTheme.typography.titleMedium)
            val plans = vm.cpPlans.value
            when {
                // Loading is tested before emptiness, so the free label is not shown while the
                // list is still being fetched.
                vm.isLoadingCurrentPlan.value -> CircularProgressIndicator()
                plans.isEmpty() -> Text(text = stringResource(R.string.free))
                else -> plans.forEach { plan ->
                    val left = plan.endTime?.let { Extra.getDaysRemaining(it) + 1 } ?: 0
                    // left is Extra.getDaysRemaining of the end day plus one, or 0 when there is
                    // no end day. Any value of 0 or less shows the free label: a result of -1
                    // gives 0 and shows free.
                    Column {
                        Text(text = plan.name.orEmpty(), style = MaterialTheme.typography.titleSmall)
                        Text(text = "${plan.startTime.orEmpty()} - ${plan.endTime.orEmpty()}")
                        Text(
                            text = if (left > 0) "$left ${stringResource(R.string.day)} ${stringResource(R.string.days_left)}"
                            else stringResource(R.string.free)
                        )
                    }
                }
            }
        }
    }
}
