/*
 * Draws two segmented buttons for bedType values 0 and 1. A button shows as selected when
 * bedType.intValue equals its index. Clicking a button writes that index to the shared
 * MutableIntState and to setting.bedehkaryTypeInShareInvoice, so the caller that owns the state
 * sees the new choice.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R

internal class SharePrintBottomSheetBedTypeSegments(private val bedType: MutableIntState, private val setting: Setting
) {
    /**
     * This must run inside a SingleChoiceSegmentedButtonRow, because SegmentedButton is an
     * extension on that row's scope; SharePrintBottomSheetBedInvoiceContent calls it by passing
     * the row's this.
     */
    @Composable
    operator fun invoke(
        scope: SingleChoiceSegmentedButtonRowScope
    ) {
        // Each segment updates the UI state and persists the chosen type
        scope.SegmentedButton(
            shape = SegmentedButtonDefaults.itemShape(
                index = 0, count = 2
            ), selected = bedType.intValue == 0, onClick = remember(
                bedType, setting
            ) {
                {
                    bedType.intValue = 0
                    setting.bedehkaryTypeInShareInvoice(0)
                }
            }, label = {
                Text(
                    text = stringResource(id = R.string.bed_type_first)
                )
            })
        // Mirrors the first button with index 1, so its shape is the trailing end of a two-item
        // row. The selected checks compare against exactly 0 and 1, so any other bedType leaves
        // neither button selected.
        scope.SegmentedButton(
            shape = SegmentedButtonDefaults.itemShape(
                index = 1, count = 2
            ), selected = bedType.intValue == 1, onClick = remember(
                bedType, setting
            ) {
                {
                    bedType.intValue = 1
                    setting.bedehkaryTypeInShareInvoice(1)
                }
            }, label = {
                Text(
                    text = stringResource(id = R.string.bed_type_second)
                )
            })
    }
}
