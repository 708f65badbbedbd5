/*
 * Renders a column holding a checkbox and a two-segment selector. The checkbox's new value goes
 * both into the shared showBedInShareInvoice state and to setting.showBedehkaryInShareInvoice. The
 * segment row is built by SharePrintBottomSheetBedTypeSegments, which gets the same bedType state
 * and setting, so both parts work on one shared selection.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.res.stringResource

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox

internal class SharePrintBottomSheetBedInvoiceContent (private val showBedInShareInvoice: MutableState<Boolean>,
    private val setting: Setting,
    private val bedType: MutableIntState
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = AbsoluteAlignment.Left
        ) {
            WaveCheckbox(
                title = stringResource(id = R.string.add_total_debt_credit_to_invoice),
                checked = showBedInShareInvoice.value,
                onCheckedChange = remember(
                    showBedInShareInvoice, setting
                ) {
                    {
                        // The lambda is remembered with the state and setting objects as keys, so
                        // it is rebuilt only when one of them is replaced. It sets the state read
                        // by checked above and hands the same Boolean to setting.
                        showBedInShareInvoice.value = it
                        setting.showBedehkaryInShareInvoice(it)
                    }
                }
            )
            SingleChoiceSegmentedButtonRow {
                // A new segments object is made on each recomposition; it keeps only the
                // references passed in and holds no state of its own.
                SharePrintBottomSheetBedTypeSegments(
                    bedType = bedType, setting = setting
                ).invoke(this)
            }
        }
    }
}
