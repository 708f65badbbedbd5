/*
 * Lets the user choose a subscription code for the customer being added, based on the code
 * statistics in AddCustomerVM. The body lists the last, largest and smallest codes from
 * userCodeStatus; a missing value prints as "null". Each of the three buttons writes a derived
 * subscriptCode into customerItem and then clears isShowCodeStatusDialog, which the dialog never
 * reads itself.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM

/**
 * hiltViewModel() returns the instance scoped to the current ViewModelStoreOwner, so this edits
 * the same customer state as a caller in that scope.
 */
@Composable
fun SubscribeDialog(
    vm: AddCustomerVM = hiltViewModel(),
) {
    // Dismissing clears the flag only and leaves subscriptCode unchanged.
    AlertDialog(onDismissRequest = {
        vm.isShowCodeStatusDialog.value = false
    }, confirmButton = {
        Row(
            modifier = Modifier
                .padding(7.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(7.dp)

        ) {
            // Smallest code minus one, e.g. minCode "100" gives "99"; if the status is null or
            // minCode does not parse as a Long, the current code is kept.
            TextButton(onClick = {
                vm.customerItem.value = vm.customerItem.value.copy(
                    subscriptCode = vm.userCodeStatus.value?.minCode?.toLongOrNull()?.minus(1)?.toString()
                        ?: vm.customerItem.value.subscriptCode
                )
                vm.isShowCodeStatusDialog.value = false
            }) {
                Text(text = stringResource(R.string.dialog_minus_one))
            }
            // Largest code plus one, e.g. maxCode "250" gives "251"; unlike the first button, a
            // missing or unparseable value falls back to 0 and yields "1".
            TextButton(onClick = {
                vm.customerItem.value = vm.customerItem.value.copy(
                    subscriptCode = ((vm.userCodeStatus.value?.maxCode?.toLongOrNull() ?: 0L) + 1L).toString()
                )
                vm.isShowCodeStatusDialog.value = false
            }) {
                Text(text = stringResource(R.string.dialog_plus_one))
            }
            // Same rule applied to lastCode: "37" gives "38", and a missing value gives "1".
            TextButton(onClick = {
                vm.customerItem.value = vm.customerItem.value.copy(
                    subscriptCode = ((vm.userCodeStatus.value?.lastCode?.toLongOrNull() ?: 0L) + 1L).toString()
                )
                vm.isShowCodeStatusDialog.value = false
            }) {
                Text(text = stringResource(R.string.dialog_last_plus_one))
            }
        }
    }, dismissButton = {
    }, title = {
    },
        icon = {
        },
        text = {
            val lastNoon = stringResource(R.string.last_subscription_code)
            val lastNo = vm.userCodeStatus.value?.lastCode
            val maxCase = stringResource(R.string.largest_subscription_code)
            val max = vm.userCodeStatus.value?.maxCode
            val min = vm.userCodeStatus.value
            val minCase = stringResource(R.string.smallest_subscription_code)
            Text(
                modifier = Modifier,
                textAlign = TextAlign.Right,
                text =
                """
                        ${lastNoon}:${lastNo}
                        ${maxCase}:${max}
                        ${minCase}:${min?.minCode}
                        ${stringResource(R.string.no_subscription_code_hint)}
                    """.trimIndent().trim()
            )
        })


}
