/*
 * A money-unit dialog whose keys are the positions of the monetary_unit string array, so its
 * second entry has key 1.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.general

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Money
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveDialogSelector

/**
 * The current unit index is preselected, and the first confirmed index goes to onSelect before
 * onClose.
 */
@Composable
fun MoneyUnitSelector(
    selectedMoneyUnit: Int,
    onClose: () -> Unit,
    onSelect: (Int) -> Unit
) = WaveDialogSelector(
    title = stringResource(R.string.select_money_unit),
    items = stringArrayResource(R.array.monetary_unit).mapIndexed { i,it-> i to it }.toMap(),
    selectedItems = listOf(selectedMoneyUnit),
    confirm = stringResource(R.string.select),
    icon = Icons.Rounded.Money,
    onConfirmClick = {
        onSelect.invoke(it[0])
        onClose()
    },
    onCloseClick = { onClose() }
)
