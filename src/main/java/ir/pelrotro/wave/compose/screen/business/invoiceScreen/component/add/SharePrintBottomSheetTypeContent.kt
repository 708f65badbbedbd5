/*
 * Renders one page of the invoice share/print bottom sheet inside a full-width shadow card. The
 * composable builds a SharePrintBottomSheetTypeDetail from every argument it receives and calls
 * DrawContent with that object as receiver. The mutable state holders are owned by the caller and
 * handed over as they are, so changes made by the detail show up in the caller's sheet state.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson

// Animated content of the share/print sheet for the current type and mode.
@Composable
internal fun AnimatedContentScope.SharePrintBottomSheetTypeContent(
    invoice: InvoiceWithPerson,
    share: InvoiceShareExt,
    invoiceItems: List<InvoiceItemWithProduct>,
    selectedMode: MutableState<Mode>,
    selects: Array<Int?>,
    showBedInShareInvoice: MutableState<Boolean>,
    bedType: MutableIntState,
    bedehkaryT1: MutableState<String>,
    bedehkaryT2: MutableState<String>,
    showDescInRemittance: MutableState<Boolean>,
    activity: Activity,
    showUserSign: Boolean,
    showSignPlace: Boolean,
    setting: Setting,
    smsPanelDialog: MutableState<Boolean>,
    typeMode: Pair<Type, Mode>
) {
    // A new detail object is built each time the card content recomposes, and it holds no state of
    // its own between passes. The caller's smsPanelDialog is passed on under the name smsPanel.
    WaveShadowCard(
        modifier = Modifier.fillMaxWidth(),
        content = {
            with(SharePrintBottomSheetTypeDetail(
                invoice = invoice,
                share = share,
                invoiceItems = invoiceItems,
                typeMode = typeMode,
                selectedMode = selectedMode,
                selects = selects,
                showBedInShareInvoice = showBedInShareInvoice,
                bedType = bedType,
                bedehkaryT1 = bedehkaryT1,
                bedehkaryT2 = bedehkaryT2,
                showDescInRemittance = showDescInRemittance,
                activity = activity,
                showUserSign = showUserSign,
                showSignPlace = showSignPlace,
                setting = setting,
                smsPanel = smsPanelDialog
            )) { DrawContent() }
        }
    )
}
