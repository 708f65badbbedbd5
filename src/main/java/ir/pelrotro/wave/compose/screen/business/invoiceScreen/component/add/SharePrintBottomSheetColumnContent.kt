/*
 * Renders the option area of a share/print bottom sheet, choosing which option sections appear
 * from the currently selected mode. The caller owns every state and passes it in, so the child
 * sections read and write that caller state directly. Remittance mode shows the description
 * checkbox, and Invoice mode shows the two sections for the bed options. For any other mode value,
 * the padded column stays empty.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Setting

internal class SharePrintBottomSheetColumnContent(
    private val selectedMode: MutableState<Mode>,
    private val showDescInRemittance: MutableState<Boolean>,
    private val showBedInShareInvoice: MutableState<Boolean>,
    private val setting: Setting,
    private val bedType: MutableIntState,
    private val bedehkaryT1: MutableState<String>,
    private val bedehkaryT2: MutableState<String>,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading selectedMode here means a mode change recomposes this content, which
            // animates the matching sections in or out.
            AnimatedVisibility(selectedMode.value == Mode.Remittance) {
                SharePrintBottomSheetDescCheckbox(
                    showDescInRemittance = showDescInRemittance
                )(this)
            }

            // Both Invoice sections get the same bedType state instance, so a value written
            // through one is seen by the other.
            AnimatedVisibility(selectedMode.value == Mode.Invoice) {
                SharePrintBottomSheetBedInvoiceContent(
                    showBedInShareInvoice = showBedInShareInvoice,
                    setting = setting,
                    bedType = bedType
                )(this)
            }

            AnimatedVisibility(selectedMode.value == Mode.Invoice) {
                SharePrintBottomSheetBedehkaryAnimated(
                   bedType = bedType,
                    bedehkaryT1 = bedehkaryT1,
                    bedehkaryT2 = bedehkaryT2
                )(this)
            }
        }
    }
}
