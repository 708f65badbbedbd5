/*
 * Shows the invoice's two stamp-and-signature panels side by side in one shadow card: the left
 * column holds the locally stored stamp and signature images, and the right column holds the
 * counterparty's signature from AddInvoiceVM. In edit mode the draw button first saves the invoice
 * through the view model, and only a save that yields a person with an invoice records that
 * invoice id and opens SignaturePicker. The picker's confirmation and the activity launcher's
 * result both run their handlers on the composable's coroutine scope, outside composition.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.material3.Icon
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.Icons
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SignaturePicker
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import kotlinx.coroutines.launch

@Composable
fun SignStamp(vm: AddInvoiceVM = hiltViewModel()) {

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The two addresses differ only in the boolean flag, and they feed the two images in the left
    // column in this order.
    val signStampImgAdrs = Extra.getSignaturStampImgAdrs(context, false)
    val signStampImgAdrs1 = Extra.getSignaturStampImgAdrs(context, true)

    val showSignatureDialog = remember { mutableStateOf(false) }
    // Stays 0L until a save returns an invoice, and SignaturePicker receives whatever id is held
    // here when the dialog opens.
    val invoiceIdSignature = remember { mutableLongStateOf(0L) }

    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The activity result itself is not read; handleSignResult runs for every returned
            // result, whatever its code.
            scope.launch { handleSignResult(vm, context) }
        }

    WaveShadowCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(8.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {

                // Labels swap on vm.isSell, so when selling the left column reads as the seller's
                // and the right column as the buyer's, and the reverse otherwise.
                Text(
                    text = "${
                        if (vm.isSell.value) stringResource(R.string.seller_stamp_signature) 
                        else stringResource(R.string.buyer_stamp_signature)
                    }:",
                    style = MaterialTheme.typography.titleSmall
                )

                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // When Extra.isExpire returns true the row stays empty, while the heading
                    // above it is still shown.
                    if (!Extra.isExpire(context)) {
                        AsyncImage(
                            model = signStampImgAdrs,
                            contentDescription = "لوگو فروشگاه",
                            modifier = Modifier.size(125.dp)
                        )
                        AsyncImage(
                            model = signStampImgAdrs1,
                            contentDescription = "امضا فروشگاه",
                            modifier = Modifier.size(125.dp)
                        )
                    }
                }
            }



            Column(modifier = Modifier.weight(1f)) {

                Text(
                    text = "${if (vm.isSell.value) stringResource(R.string.buyer_stamp_signature) 

                        else stringResource(R.string.seller_stamp_signature)
                    }:",
                    style = MaterialTheme.typography.titleSmall
                )

                // In view mode no sign button is offered, and the column shows only the stored
                // customer signature.
                if (!vm.isViewMode.value)
                    // Saving comes before signing so the picker gets a persisted invoice id; a
                    // null person or null invoice leaves the dialog closed without any message.
                    FilledTonalIconButton(onClick = {
                        vm.saveInvoice(context) { person, _ ->
                            if (person != null)
                                if (person.invoice != null) {
                                    invoiceIdSignature.longValue = person.invoice!!.id
                                    showSignatureDialog.value = true
                                }
                        }
                    }) {
                        Icon(Icons.Rounded.Draw, "sign")
                    }
                // Reading customerSignAdrsState here recomposes this image whenever the view model
                // updates the signature address.
                AsyncImage(
                    model = vm.customerSignAdrsState.value,
                    contentDescription = "امضا فروشگاه",
                    modifier = Modifier.size(125.dp)
                )

            }


        }
    }


    // The picker exists only while the flag is true; handleSignatureConfirm receives the flag
    // state itself so it can close the dialog after handling the signature.
    if (showSignatureDialog.value)
        SignaturePicker(
            invoiceId = invoiceIdSignature.longValue,
            onDismiss = {
                showSignatureDialog.value = false
            }, onSignatureChange = { isSell ->
                scope.launch {
                    handleSignatureConfirm(
                        vm,
                        isSell,
                        context,
                        showSignatureDialog
                    )
                }
            }
        )
}
