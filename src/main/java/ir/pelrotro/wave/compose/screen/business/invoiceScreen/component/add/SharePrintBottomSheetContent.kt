package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardIcon

/**
 * Holds everything the share/print sheet needs. The MutableState fields are handed over as the
 * holders themselves, so the click handler gets the caller's live state objects rather than copied
 * values.
 */
private class SharePrintBottomSheetContent(
    private val invoice: InvoiceWithPerson,
    private val typeMode: Pair<Type, Mode>,
    private val share: InvoiceShareExt,
    private val invoiceItems: List<InvoiceItemWithProduct>,
    private val selectedMode: MutableState<Mode>,
    private val selects: Array<Int?>,
    private val showBedInShareInvoice: MutableState<Boolean>,
    private val bedType: MutableIntState,
    private val bedehkaryT1: MutableState<String>,
    private val bedehkaryT2: MutableState<String>,
    private val showDescInRemittance: MutableState<Boolean>,
    private val activity: Activity,
    private val showUserSign: Boolean,
    private val showSignPlace: Boolean,
    private val setting: Setting,
    private val smsPanelDialog: MutableState<Boolean>
){
    /**
     * Declared on ColumnScope, so it can only be called from inside a Column-style scope such as a
     * bottom sheet's content lambda.
     */
    @Composable
    fun ColumnScope.DrawContent() {
        // Label built as "<name> _ <type> _ <code> ", trailing space included; for example "Ali _
        // Sale _ 1024 ".
        val selectedItem = invoice.customer?.showName +
                " _ " +
                invoice.invoice.getTypeAsString(true) +
                " _ " +
                invoice.invoice.code +
                " "
        // Keeps only entries whose type matches the first element of typeMode and whose mode list
        // contains the second. Rows follow enum declaration order, and no match leaves the column
        // empty.
        val itemList: List<ExportItem> = ExportItem.entries.filter {
            it.type == typeMode.first && it.mode.contains(typeMode.second)
        }
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            itemList.forEachIndexed { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The row and its icon both trigger the same handler with
                                // identical arguments, so a change to one call has to be made to
                                // the other as well.
                                sharePrintBottomSheetOnClick(
                                    share = share,
                                    invoiceItems = invoiceItems,
                                    selects = selects,
                                    activity = activity,
                                    showUserSign = showUserSign,
                                    showSignPlace = showSignPlace,
                                    temp = invoice,
                                    setting = setting,
                                    selectedMode = selectedMode,
                                    showBedInShareInvoice = showBedInShareInvoice,
                                    bedType = bedType,
                                    bedehkaryT1 = bedehkaryT1,
                                    bedehkaryT2 = bedehkaryT2,
                                    showDescInRemittance = showDescInRemittance,
                                    smsPanelDialog = smsPanelDialog,
                                    item = item,
                                    selectedItem = selectedItem
                                )
                            },
                        horizontalArrangement = Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // isSelected only alternates by position (rows 0, 2, 4 on, rows 1, 3 off)
                        // and does not reflect any real selection.
                        DashboardIcon(
                            icon = item.icon,
                            contentDescription = stringResource(item.title),
                            isSelected = index % 2 == 0,
                            onClick = {
                                sharePrintBottomSheetOnClick(
                                    share = share,
                                    invoiceItems = invoiceItems,
                                    selects = selects,
                                    activity = activity,
                                    showUserSign = showUserSign,
                                    showSignPlace = showSignPlace,
                                    temp = invoice,
                                    setting = setting,
                                    selectedMode = selectedMode,
                                    showBedInShareInvoice = showBedInShareInvoice,
                                    bedType = bedType,
                                    bedehkaryT1 = bedehkaryT1,
                                    bedehkaryT2 = bedehkaryT2,
                                    showDescInRemittance = showDescInRemittance,
                                    smsPanelDialog = smsPanelDialog,
                                    item = item,
                                    selectedItem = selectedItem
                                )
                            }
                        )
                        // weight(1f) lets the title take the width left after the icon.
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.weight(1f)
                        )
                    }
            }
        }
    }
}
