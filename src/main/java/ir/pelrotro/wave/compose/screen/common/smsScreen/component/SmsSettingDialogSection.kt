/*
 * Builds the body of the bank-SMS settings dialog as one vertically scrolling column. It has a
 * global switch for receiving bank SMS, a bank picker, a per-bank enable switch and the list of
 * numbers registered for the chosen bank. Changes go straight into the Setting object, and the
 * disabled-bank list is then copied back into the view model, so the switches redraw from stored
 * values. The dialog flags and the number chosen for removal are MutableState objects owned by the
 * caller, and this code writes to them.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BanksDropdownMenu
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenUiState
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM

@Composable
internal fun SmsSettingDialogSection(
    isCheckedActiveDialog: MutableState<Boolean>,
    isShowPermissionDialog: MutableState<Boolean>,
    setting: Setting,
    uiState: BankSmsScreenUiState,
    screenVM: BankSmsScreenVM,
    selectedNumberForRemove: MutableState<String?>
) {
    // The column scrolls as a whole. The fixed-height number list below therefore scrolls inside
    // it.
    Column(
        modifier = Modifier
            .padding(1.dp)
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Turning this switch on or off also sets the permission-dialog flag to the same value.
        // Only enabling it asks the caller to show that dialog.
        WaveRtlCheckbox(
            title = stringResource(R.string.enable_receive_bank_sms),
            checked = isCheckedActiveDialog.value,
            modifier = Modifier.fillMaxWidth(),
            onCheckedChange = {
                isShowPermissionDialog.value = it
                setting.activeSmsReceive = it
                // Reflect the value actually stored in the settings
                isCheckedActiveDialog.value = setting.activeSmsReceive
            },
        )

        HorizontalDivider(modifier = Modifier.alpha(.5f))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.registered_numbers_for_bank),
            textAlign = TextAlign.Right
        )
        // Choosing a bank stores the selection, requests that bank's numbers and then reloads the
        // disabled-bank list from the settings.
        BanksDropdownMenu(
            uiState.selectedBankName,
            uiState.bankNameList,
            onItemSelected = {
                screenVM.updateSelectedBankName(it)
                screenVM.getBankNumbers()
                screenVM.updateDisabledBanksSms(setting.disabledBanksSms())
            })

        // The per-bank switch and its divider appear only after a bank has been chosen.
        if (uiState.selectedBankName != null) {
            WaveRtlCheckbox(
                modifier = Modifier
                    .fillMaxWidth(),
                title = stringResource(R.string.sms_bank) + " "
                        + uiState.selectedBankName + " "
                        + stringResource(R.string.active_in) + " ",
                checked = !uiState.disabledBanksSms.contains(uiState.selectedBankName),
                onCheckedChange = {
                    setting.toggleBankSms(uiState.selectedBankName)
                    screenVM.updateDisabledBanksSms(setting.disabledBanksSms())
                }
            )
            HorizontalDivider(
                modifier = Modifier.alpha(.5f),
            )
        }

        // The spinner sits above the list while the numbers are refreshing.
        if (uiState.isRefreshing) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator()
            }
        }
        // The height is fixed because a lazy list cannot be measured with unbounded height inside
        // a vertically scrolling parent.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            // While refreshing, the list is left empty but keeps its 300 dp height.
            if (!uiState.isRefreshing) {
                val numbers = uiState.selectedBankNumbers
                itemsIndexed(
                    numbers,
                    key = { i, number -> "${i}-${number.id}-${number.number}" }
                ) { i, number ->
                    SmsSettingNumberItem(
                        number = number,
                        selectedNumberForRemove = selectedNumberForRemove
                    )
                }
            }
        }
    }
}
