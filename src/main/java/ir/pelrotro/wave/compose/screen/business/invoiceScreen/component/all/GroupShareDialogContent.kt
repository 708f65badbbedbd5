/*
 * Builds the body of a dialog for sharing a group of invoices: a block of group share options,
 * then a scrollable list of radio buttons for the printer target and, for PDF output, a template.
 * Every selection is read from and written to state held on the view model, so tapping a button
 * recomposes the dialog with the new choice. The MutableState values given to the constructor are
 * only passed on, unchanged, to GroupShareOptions.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.Mode

/**
 * Implementing a composable function type lets an instance be passed wherever a composable lambda
 * is expected, with its dependencies captured as constructor fields.
 */
class GroupShareDialogContent(private val vm: AllInvoicesScreenVM
, private val showDescInRemittance :MutableState<Boolean>
, private val showBedInShareInvoice :MutableState<Boolean>
, private val setting: Setting,
                              private val bedType :MutableIntState
) : @Composable() () ->Unit {

    @Composable
    override operator fun invoke() {
        Column (Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.Start){

            // Right-to-left direction applies only to the options block; the radio list below
            // keeps the surrounding layout direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl){
                GroupShareOptions(vm,showDescInRemittance,showBedInShareInvoice,setting,bedType)
            }

            // The remembered scroll state keeps the list's scroll position across recompositions.
            Column (Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment =
                Alignment.Start){
                WaveRadioButton(selected = vm.selectedPrinter.value== PrinterType.PDF
                    , title = stringResource(R.string.pdf_normal_printers)){
                    vm.selectedPrinter.value=PrinterType.PDF}

                WaveRadioButton(selected =  vm.selectedPrinter.value== PrinterType.All_MOBILE_PRINTERS
                    , title = stringResource(R.string.all_bluetooth_printers)){
                    vm.selectedPrinter.value=PrinterType.All_MOBILE_PRINTERS}

                HorizontalDivider()
                // selectedInvoicesPdfType false means template 1 and true means template 2.
                if(vm.selectedPrinter.value==PrinterType.PDF){
                    WaveRadioButton(selected = !vm.selectedInvoicesPdfType.value, title = stringResource(R.string.template_1)
                        ){vm.selectedInvoicesPdfType.value=false}
                    // Template 2 is offered only when the view model's mode is Mode.Invoice, while
                    // template 1 is shown in every mode.
                    if(vm.selectedInvoicesMode.value== Mode.Invoice){
                        WaveRadioButton(selected = vm.selectedInvoicesPdfType.value, title = stringResource(R.string.template_2)
                            ){vm.selectedInvoicesPdfType.value=true}
                    }
                }

            }
        }
    }
}
