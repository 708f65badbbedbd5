/*
 * Shows two share-invoice controls in a left-aligned column: a checkbox for adding the total
 * debt/credit to shared invoices, and a two-segment choice of a numeric type. Each control writes
 * its new value into the caller's state holder and passes the same value to Setting.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

@Composable
fun AnimatedVisibilityScope.BedehkaryShareOptions(
    showBedInShareInvoice: MutableState<Boolean>,
    setting: Setting,
    bedType: MutableIntState,
) {
    Column(horizontalAlignment = AbsoluteAlignment.Left) {
        // The state is set before Setting is called, so the checkbox shows the new value on the
        // next recomposition; Setting gets the same Boolean.
        WaveCheckbox(
            title = stringResource(R.string.add_total_debt_credit_to_invoice),
            checked = showBedInShareInvoice.value,
            onCheckedChange = {
                showBedInShareInvoice.value = it
                setting.showBedehkaryInShareInvoice(it)
            }
        )

        // The stored value is the segment index, not the label; the labels 0 and 1 match their
        // indices, so picking "1" stores 1.
        val options = listOf(0, 1)
        // Reading intValue here makes a write in onClick recompose this row, which moves the
        // selected highlight.
        val selectedIndex = bedType.intValue
        SingleChoiceSegmentedButtonRow {
            options.forEachIndexed { index, label ->
                SegmentedButton(
                    shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                    onClick = {
                        bedType.intValue = index
                        setting.bedehkaryTypeInShareInvoice(index)
                    },
                    selected = index == selectedIndex,
                    label = { Text(label.toString()) },
                )
            }
        }
    }
}
