package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.app.Activity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Warehouse
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.extension.InvoiceShareExt
import ir.pelrotro.wave.compose.model.business.InvoiceItemWithProduct
import ir.pelrotro.wave.compose.model.business.InvoiceWithPerson
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

/**
 * Holds no state of its own. Every MutableState comes from the caller, so choices made in this
 * sheet stay visible to the caller and survive this object being rebuilt.
 */
class SharePrintBottomSheetContent(
    private val invoice: InvoiceWithPerson,
    private val selectedMode: MutableState<Mode>,
    private val share: InvoiceShareExt,
    private val activity: Activity,
    private val showDescInRemittance: MutableState<Boolean>,
    private val showBedInShareInvoice: MutableState<Boolean>,
    private val setting: Setting,
    private val bedType: MutableIntState,
    private val bedehkaryT1: MutableState<String>,
    private val bedehkaryT2: MutableState<String>,
    private val selectedType: MutableState<Type>,
    private val invoiceItems: List<InvoiceItemWithProduct>,
    private val selects: Array<Int>,
    private val showUserSign: Boolean,
    private val showSignPlace: Boolean,
    private val smsPanelDialog: MutableState<Boolean>
) : @Composable (ColumnScope.() -> Unit) {


    @Composable
    override fun invoke(columnScope: ColumnScope) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each option takes weight 1, so the row splits evenly into two or three columns
            // depending on whether the post label option is shown.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {

                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f),
                    selected = selectedMode.value == Mode.Invoice,
                    text = stringResource(id = R.string.invoice),
                    icon = Icons.AutoMirrored.Rounded.ReceiptLong,
                    onClick = {
                        selectedMode.value = Mode.Invoice
                    }
                )

                WaveRadioButtonVertical(
                    modifier = Modifier.weight(1f),
                    selected = selectedMode.value == Mode.Remittance,
                    text = stringResource(id = R.string.warehouse_transfer),
                    icon = Icons.Rounded.Warehouse,
                    lottiePath = "forklift.json",
                    onClick = {
                        selectedMode.value = Mode.Remittance
                    }
                )

                // The post label option is offered only when the invoice type is 1. For any other
                // type the mode row holds just two options.
                if (invoice.invoice.invoiceType == 1)
                    WaveRadioButtonVertical(
                        modifier = Modifier.weight(1f),
                        selected = selectedMode.value == Mode.PostLabel,
                        text = stringResource(id = R.string.post_label),
                        icon = Icons.Rounded.LocalShipping,
                        // Prints the label right away instead of switching the mode
                        onClick = {
                            printPostLabel(share, activity, invoice)
                        }
                    )

            }


            // Shares the mode and the remittance and debt option states with the animated block
            // below. Edits here take effect there without extra wiring.
            WaveShadowCard(modifier = Modifier.fillMaxWidth()) {

                ShareOptionsContent(
                    selectedMode,
                    showDescInRemittance,
                    showBedInShareInvoice,
                    setting,
                    bedType,
                    bedehkaryT1,
                    bedehkaryT2
                )

            }


            Text(
                text = stringResource(id = R.string.output_type) + ":",
                style = MaterialTheme.typography.titleSmall
            )
            // The four output buttons take equal widths. Each click replaces selectedType, so only
            // one of them is selected at a time.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.text),
                    icon = Icons.Rounded.Sms,
                    selected = selectedType.value == Type.Text,
                    onClick = {
                        selectedType.value = Type.Text
                    }
                )
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.image),
                    icon = Icons.Rounded.Image,
                    selected = selectedType.value == Type.Image,
                    onClick = {
                        selectedType.value = Type.Image
                    }
                )

                DashboardButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.print_pdf),
                    icon = Icons.Rounded.Print,
                    selected = selectedType.value == Type.PrintPdf,
                    onClick = {
                        selectedType.value = Type.PrintPdf
                    }
                )
                DashboardButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.portable_printers),
                    icon = Icons.Rounded.Bluetooth,
                    selected = selectedType.value == Type.BluetoothPrinter,
                    onClick = {
                        selectedType.value = Type.BluetoothPrinter
                    }
                )

            }

            // The target is the pair of output type and mode, so changing either one swaps the
            // animated block below.
            AnimatedContent(targetState = selectedType.value to selectedMode.value, label = "itmsAnm") {
                // Gets the same state objects as the options card, so toggles made there change
                // what is produced here.
                AnimatedItems(
                    invoice,
                    share,
                    invoiceItems,
                    selectedMode,
                    selects,
                    showBedInShareInvoice,
                    bedType,
                    bedehkaryT1,
                    bedehkaryT2,
                    showDescInRemittance,
                    activity,
                    showUserSign,
                    showSignPlace,
                    setting,
                    smsPanelDialog
                )
            }


        }



    }

    /**
     * Builds the print job name as customer name, localized "post label" text and invoice code,
     * joined by underscores. For example, a customer shown as "A" and code 12 give "A_<post
     * label>_12". If the customer is null, the safe call yields null and string concatenation
     * writes the literal text "null" in its place.
     */
    private fun printPostLabel(share: InvoiceShareExt, activity: Activity, invoice: InvoiceWithPerson) {

        val label = share.getLabelPostPrint(activity, false)
        Extra.NormalPrinter(
            label,
            activity,
            invoice.customer?.showName + "_" + activity.getString(R.string.post_label) + "_" + invoice.invoice.code,
            false,
            "print"
        )

    }



}
