/*
 * Renders the two party cards of an invoice form: one for the shop, read from Setting, and one for
 * the counterparty, taken from the view model's customer list. Their role labels are set by
 * vm.isSell so the two cards always show opposite roles. All selection state lives in AddInvoiceVM
 * (customer, selectedVisitors, isViewMode, shopColor), so choices made here are written straight
 * back to the view model. The counterparty card shows either the chosen customer's details, with a
 * tappable phone that opens the dialer through calling, or selectors plus an add-person dialog.
 * View mode hides the editing controls.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PersonSearch
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.PersonSelectorIconOnly
import ir.pelrotro.wave.compose.component.core.PersonSelectorTextFiled
import ir.pelrotro.wave.compose.component.core.VisitorSelector
import ir.pelrotro.wave.compose.component.core.dialog.AddCustomerDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

@Composable
fun BuyerSellerInfo(navController: NavController, vm: AddInvoiceVM = hiltViewModel(),){
    val context = LocalContext.current
    // Created on each recomposition; it supplies the shop name, address, phone and visitor flag
    // used in the first card.
    val setting = Setting(context)

    // Subscribes to the customer flow so the card recomposes when the list changes; an empty list
    // swaps the selector for a hint.
    val customers by vm.allCustomer.collectAsState()

    // Controls the AddCustomerDialog at the bottom; remember keeps it across recompositions but
    // not across configuration changes.
    var showAddEditCustomer by remember{mutableStateOf(false)}

    ir.pelrotro.wave.compose.component.core.WaveShadowCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The Row's IntrinsicSize.Min height lets fillMaxHeight stretch this colored strip to
            // the card's content height, while rotate turns the role label sideways.
            Box(
                modifier = Modifier
                    .background(vm.shopColor.value)
                    .rotate(90f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The shop is the seller when isSell is true and the buyer otherwise; the second
                // card uses the inverted test, so isSell true gives "seller:" here and "buyer:"
                // there.
                Text(
                    text = if (vm.isSell.value) "${stringResource(id = R.string.seller)}:" else "${
                        stringResource(
                            id = R.string.buyer
                        )
                    }:",
                    modifier = Modifier.widthIn(min = 50.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.titleSmall,
                )
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Address and phone are shown only together with a non-empty shop name; otherwise
                // a single prompt to fill in the shop settings is shown.
                if (setting.shopName.isNotEmpty()) {
                    Text(
                        text = setting.shopName,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(text = "${stringResource(id = R.string.address)}: ${setting.shopAdrs}")
                    Text(text = "${stringResource(id = R.string.phone)}: ${setting.shopTel}")
                } else {
                    Text(text = stringResource(id = R.string.enter_shop_info_settings))
                }

                // The visitor picker appears only when the setting enables visitors and the
                // invoice is editable; its choice is stored directly in vm.selectedVisitors.
                if (setting.showVisitor() && !vm.isViewMode.value) {
                    VisitorSelector(
                        customer = vm.selectedVisitors.value,
                        allVisitors = vm.allVisitors,
                        allVisitorsTitle = stringResource(id = R.string.select_visitor),
                        negativeButtonTitle = stringResource(id = R.string.no_option),
                        onChange = { vm.selectedVisitors.value = it },
                    )
                }

            }

        }

    }
    Spacer(modifier = Modifier.size(8.dp))
    ir.pelrotro.wave.compose.component.core.WaveShadowCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .background(vm.shopColor.value)
                    .rotate(90f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (!vm.isSell.value) "${stringResource(id = R.string.seller)}:" else "${
                        stringResource(
                            id = R.string.buyer
                        )
                    }:",
                    modifier = Modifier.widthIn(min = 50.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.titleSmall,
                )
            }

            // weight(1F) gives this column the remaining width, which keeps the AnimatedVisibility
            // content pinned to the row's end.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // A selected customer renders its details; null falls through to the selector
                // branch. The elvis fires only on null, because the details block ends with a Text
                // call that returns Unit.
                vm.customer.value.let {
                    it?.run {
                        // An economic code takes precedence over meliCode, and no suffix is added
                        // when showName is null. For example, showName "A" with economicnumbers
                        // "12" gives "A (<economic_code label>: 12)".
                        var name = showName
                        if (name != null) {
                            if (!economicnumbers.isNullOrBlank())
                                name += " (${stringResource(id = R.string.economic_code)}: ${economicnumbers})"
                            else if (!meliCode.isNullOrBlank())
                                name += " ($meliCode)"
                        }
                        Text(
                            text = name ?: "",
                            style = MaterialTheme.typography.titleSmall,
                        )

                        // Falls back to the second address only when the first one is null or empty
                        val address = adrs1?.ifEmpty { adrs2 } ?: adrs2 ?: ""
                        Text(text = "${stringResource(id = R.string.address)}: $address")

                        // The second number is appended only when tel2 is not blank. For example,
                        // tel1 "111" and tel2 "222" give "<phone label>: 111  - 222", with two
                        // spaces before the dash.
                        val phone = "${stringResource(id = R.string.phone)}: $tel1" +
                                " ${if (tel2.isNullOrBlank()) "" else " - $tel2"}"

                        Text(
                            text = phone,
                            modifier = Modifier.clickable {
                                // Dials tel1 whenever it is non-null, even if empty, and falls
                                // back to tel2 only when tel1 is null. calling then ignores a
                                // blank number.
                                val phn = tel1 ?: tel2
                                phn?.let { calling(it, context) }
                            }
                        )

                    } ?: run {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The hint is chosen only when the whole list is empty. A non-empty
                            // list whose role filter matches nobody still shows the selector, with
                            // an empty list.
                            if (customers.isNotEmpty()) {
                                val isSell = vm.isSell.value
                                // When selling, only customers flagged isBuyer == 1 are offered;
                                // when buying, only those with isSeller == 1, matching the role
                                // label of this card.
                                val customer = customers.filter { cstmr ->
                                    if (isSell)
                                        cstmr.isBuyer == 1
                                    else
                                        cstmr.isSeller == 1
                                }
                                PersonSelectorTextFiled(
                                    modifier = Modifier.weight(1f),
                                    selectedPerson = vm.customer.value,
                                    allPerson = customer,
                                ) { vm.customer.value = it }
                            } else {
                                Text(text = "${stringResource(id = R.string.define_person_first)} ⬅️")
                            }
                            Spacer(modifier = Modifier.size(4.dp))
                            // The type passed here mirrors the role filter above. The returned Int
                            // id is matched against each customer's id converted to Int, and no
                            // match sets the selection to null. The Log call is only a diagnostic
                            // trace.
                            PersonSelectorIconOnly(
                                type = if(vm.isSell.value) BaseContract.CustomerTypes.BUYER else BaseContract.CustomerTypes.SELLER,
                                customer = vm.customer.value,
                                enabled = !vm.isViewMode.value,
                                navController = navController,
                                icon = Icons.Rounded.PersonSearch,
                                onPersonSelect = { id ->
                                    vm.customer.value = vm.allCustomer.value.firstOrNull{it.id?.toInt() == id}

                                    Log.d(
                                        "prsnSlct",
                                        "$id > ${
                                            vm.allCustomer.value.firstOrNull { it.id?.toInt() ==id }
                                                ?.showName
                                        }" +
                                                "selected: ${vm.customer.value?.showName}"
                                    )
                                }
                            )
                            // The add-person button exists only in edit mode and simply raises the
                            // dialog flag.
                            if (!vm.isViewMode.value)
                                IconButton(
                                    onClick = {
                                        showAddEditCustomer = true
                                    },
                                    enabled = !vm.isViewMode.value
                                ) {
                                    ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add.buyerSellerInfoIcon()

                                }
                        }
                    }
                }
            }

            // Extra invoice content for the counterparty appears only once a customer is chosen
            // and the invoice is editable.
            AnimatedVisibility(visible = vm.customer.value != null && !vm.isViewMode.value) {
                buyerSellerInfoContent(vm)
            }


        }
    }
    // The dialog uses the view model's repository. Saving makes the returned customer the current
    // selection and closes the dialog, while closing only hides it.
    if (showAddEditCustomer) {
        AddCustomerDialog(
            customerRepository = vm.customerRepository,
            onClose = {
                showAddEditCustomer = false
            },
            onSave = {
                vm.customer.value = it
                showAddEditCustomer = false
            }
        )
    }

}

/**
 * Uses ACTION_DIAL with a tel: URI, so the dialer opens with the number filled in but no call is
 * placed. Blank numbers are ignored, and if startActivity throws, for example because no app
 * handles the intent, a short error toast is shown instead.
 */
fun calling(phoneNumber: String, context: Context) {
    if (phoneNumber.isNotBlank()) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.phone_number_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
