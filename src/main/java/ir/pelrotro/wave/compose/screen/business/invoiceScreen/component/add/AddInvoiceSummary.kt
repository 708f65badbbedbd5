/*
 * Renders the summary card of the add-invoice screen from AddInvoiceVM state: a pay-status
 * spinner, an optional list of receives, a save button, and a column of totals. Totals are built
 * as arithmetic strings and evaluated by Extra.CalculatorString, then formatted by
 * Extra.seRaghmBandi. Which total rows appear is decided by index into the invoicePrefs list from
 * Setting. Tapping the totals column outside view mode opens a dialog that writes transport cost,
 * tax and general discount back into the view model, and the totals are then computed again from
 * those values.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveInputsDialog
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.extension.removeLeadingZeros
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.InvoiceStatusSpinner

@Composable
fun AddInvoiceSummary(
    navController: NavController,
    vm: AddInvoiceVM = hiltViewModel()
) {

    // toMutableList makes a local copy, so the removeAt below changes only what this card sums and
    // not the view model's list.
    val invoiceItems = vm.invoiceItems.collectAsState().value.toMutableList()
    // the first item is left out of the summary
    if (invoiceItems.isNotEmpty())
        invoiceItems.removeAt(0)
    val mContext = LocalContext.current
    val currentStting = Setting(mContext)
    val preference = currentStting.invoicePrefs
    val moneyUnit = currentStting.moneyUnitText
    // rememberSaveable keeps the dialog's open state across configuration changes.
    val showSummaryDetail = rememberSaveable { mutableStateOf(false) }
//        rcvCalc is sum of receives
    val rcvs = vm.receives.collectAsState().value
    // Receive prices are joined into one expression such as "100+200" and evaluated as a single
    // sum. The result can be null, which is handled where it is used.
    val rcvCalc = Extra.CalculatorString(rcvs.joinToString("+") { it.receive.price })
    val totalCount = Extra.seRaghmBandi(vm.totalCount())
    // sum(false) and sum(true) give each item's total without and with its row discount. Their
    // difference becomes the row-discount line below.
    val sumAll = vm.df.format(invoiceItems.sumOf { it.sum(false) })
    val sumAllWithDiscounts = vm.df.format(invoiceItems.sumOf { it.sum(true) })

    //        left balance: items with discounts, plus transport and tax, minus general discount and receives
    val t = vm.transportCost.value.ifBlank { "0" }
    val tx = vm.invoiceTax.value.ifBlank { "0" }
    val gdis = vm.generalDiscount.value.ifBlank { "0" }
    // Following the comment above, with 900 after discounts, transport 50, tax 10, general
    // discount 20 and receives 300, the string is "900 + 50+10-20- 300", which gives a left
    // balance of 640.
    val headSum = "$sumAllWithDiscounts + $t+$tx-$gdis- ${rcvCalc ?: "0"}"
    val mValue = Extra.CalculatorString(headSum)

    WaveShadowCard(
        modifier = Modifier.fillMaxWidth()
    ) {


        Row(Modifier.padding(12.dp)) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.weight(2f)
            ) {

                // The spinner is read-only in view mode. Otherwise a new selection is written
                // straight into vm.invoicePayStatus.
                InvoiceStatusSpinner(
                    current = vm.invoicePayStatus.intValue,
                    editable = !vm.isViewMode.value,
                    onChange = { selectedIndex ->
                        vm.invoicePayStatus.intValue = selectedIndex

                    })

                // Only rendered when the showRcvDtlInvoice setting is on.
                if (currentStting.showRcvDtlInvoice) RcvsDtls(vm, moneyUnit, mContext)

                FilledTonalButton(
                    modifier = Modifier,
                    onClick = {
                        vm.saveInvoice(mContext) { i, exsist ->
                            if (!exsist)
                                navController.navigate("SearchReceives/${vm.invoiceId}")
                        }
                    }, enabled = !vm.isViewMode.value
                ) {
                    // When the receive sum is exactly "0", the label prompts for cash or check
                    // payments. Otherwise it shows the formatted receive total. isSell chooses
                    // between the received and paid wording.
                    val text =
                        "${
                            if (rcvCalc == "0") "${mContext.resources.getString(if (vm.isSell.value) R.string.received_amount else R.string.paid_amount)} ${stringResource(R.string.cash_check_payments)}"
                            else "${stringResource(R.string.sum)} ${mContext.resources.getString(if (vm.isSell.value) R.string.received_amount else R.string.paid_amount)} : ${
                                Extra.seRaghmBandi(rcvCalc)
                            }"
                        }"
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodySmall,
                    )

                }
            }

            Column(
                modifier = Modifier
                    .weight(2f)
                    .clickable {
                        // In view mode the column still shows totals, but tapping it does nothing.
                        if (!vm.isViewMode.value)
                            showSummaryDetail.value = true
                    },
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // Each row is shown when its preference slot equals 1. getOrElse defaults to 1, so
                // a preference list too short for an index still shows that row. Slots used here
                // are 9 for the total, 4 for row discount, 2 for general discount, 0 for
                // transport, 1 for tax, 3 for left balance and 7 for the item count.
                if (preference.getOrElse(9) { 1 } == 1) {
                    Item("${stringResource(R.string.total_sum)}:", Extra.seRaghmBandi(sumAll))
                }
                if (preference.getOrElse(4) { 1 } == 1) {
                    val subTitle = "${stringResource(R.string.row_discount)}:"
                    val subVal =
                        Extra.seRaghmBandi(Extra.CalculatorString("$sumAll - $sumAllWithDiscounts"))
                    Item(subTitle, subVal)
                }
                if (preference.getOrElse(2) { 1 } == 1) {
                    val subTitle = currentStting.getGeneralDiscountTitle(true)
                    // Shows the raw field value, which can be blank, unlike the "0" fallback used
                    // in the balance.
                    val cost = Extra.seRaghmBandi(vm.generalDiscount.value)
                    Item(subTitle, cost)
                }

                if (preference.getOrElse(0) { 1 } == 1) {
                    val subTitle = currentStting.getTransportTitle(true)
                    val cost = Extra.seRaghmBandi(vm.transportCost.value)
                    Item(subTitle, cost)
                }
                if (preference.getOrElse(1) { 1 } == 1) {
                    val subTitle = currentStting.getTaxTitle(true)
                    val cost = Extra.seRaghmBandi(vm.invoiceTax.value)
                    Item(subTitle, cost)
                }
                if (preference.getOrElse(3) { 1 } == 1) {
                    Item("${stringResource(R.string.left_balance)}:", Extra.seRaghmBandi(mValue))
                }
                if (preference.getOrElse(7) { 1 } == 1)
                    Item("${stringResource(R.string.total_items)}:", totalCount)
            }
        }

    }

    if (showSummaryDetail.value) {
        // The dialog's three inputs are ordered transport, tax, general discount, and the same
        // order is used in initialValues, placeholders, enabledStates and the get indices on
        // confirm.
        WaveInputsDialog(initialValues = listOf(
            vm.transportCost.value,
            vm.invoiceTax.value,
            vm.generalDiscount.value
        ),
            onCloseClick = { showSummaryDetail.value = false },
            onConfirmClick = {
                it.apply {
                    // The dialog is closed first, then each value is stored after
                    // removeLeadingZeros. Changing these state values recomposes the card with new
                    // totals.
                    showSummaryDetail.value = false
                    vm.transportCost.value = get(0).removeLeadingZeros()
                    vm.invoiceTax.value = get(1).removeLeadingZeros()
                    vm.generalDiscount.value = get(2).removeLeadingZeros()

                }
            },
            title = stringResource(R.string.more_options),
            description = stringResource(R.string.enable_disable_row_column_discounts_tax_transport),
            icon = Icons.Rounded.LocalShipping,
            placeholders = listOf(
                stringResource(R.string.transport_cost),
                stringResource(R.string.tax),
                stringResource(R.string.general_discount)
            ),
            enabledStates = listOf(
                preference.getOrElse(0) { 1 } == 1,
                preference.getOrElse(1) { 1 } == 1,
                preference.getOrElse(2) { 1 } == 1
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            )

        )
    }
}

/**
 * Lays out one label and value pair on a single line.
 */
@Composable
private fun Item(
    subTitle: String,
    subVal: String
) {
    Row {
        Text(
            text = subTitle,
            style = MaterialTheme.typography.bodySmall,
        )
        // The weighted spacer takes the free width, pushing the value to the far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = subVal,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Lists each receive on its own line as a formatted price, the money unit and a type-specific
 * suffix.
 */
@Composable
private fun RcvsDtls(
    vm: AddInvoiceVM,
    moneyUnit: String,
    mContext: Context
) {
    // Collects vm.receives on its own, separately from the parent's receive total.
    val rcvs = vm.receives.collectAsState().value
    Text(
        text = rcvs.joinToString("\n") { rcvEntity ->
            "${Extra.seRaghmBandi(rcvEntity.receive.price)}$moneyUnit${
                when (rcvEntity.receive.type) {
                    BaseContract.RecevieType.CHECK.value ->
                        " چک (${rcvEntity.receive.chequeNumber}) ${
                            Extra.Milady2Persian(
                                rcvEntity.receive.checkDate
                            )
                        }"

                    BaseContract.RecevieType.NAGHD.value ->
                        " نقد (${
                            rcvEntity.card?.bankName?.replace(
                                mContext.resources.getString(R.string.pasargard),
                                mContext.resources.getString(R.string.pasargard),
                            ) ?: ""
                        }) ${Extra.Milady2Persian(rcvEntity.receive.date)}"
                    else -> ""
                }

            }"
        },

        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
    )
}
