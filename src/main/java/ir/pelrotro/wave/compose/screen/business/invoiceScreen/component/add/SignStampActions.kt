package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

/** Shows the saved invoice's customer signature again (the image file may have just changed). */
internal fun handleSignResult(vm: AddInvoiceVM, context: Context) {
    val id = vm.invoiceIdAsState.value ?: return
    vm.customerSignAdrsState.value = null
    vm.customerSignAdrsState.value = Extra.getInvoiceCustomerSignaturImgAdrs(context, id)
}

/** The signature pad reported [saved]: closes it and, when a signature was saved, shows it. */
internal fun handleSignatureConfirm(vm: AddInvoiceVM, saved: Boolean, context: Context, dialog: MutableState<Boolean>) {
    dialog.value = false
    if (saved) handleSignResult(vm, context)
}
