/*
 * Shows a dialog for entering a new customer. It collects a subscription code, a full name, a
 * phone number and an address, and keeps them all in one Customer draft held in Compose state.
 * While the dialog is shown, a collector stores the first entry of the repository's code-status
 * flow in a second state. SubscribeCode reads that state to offer two one-tap code suggestions.
 * Pressing register validates the draft and, only if validation passes, hands it to saveCustomer
 * on the IO dispatcher along with onSave; cancel just calls onClose.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCardDialog
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.extension.isValidCustomer
import ir.pelrotro.wave.compose.model.business.CustomeCodeStatus
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Builds the whole dialog from two pieces of state that it owns and shares with SubscribeCode.
 * onSave is never called here; it is only passed through to saveCustomer. onClose is given both to
 * WaveCardDialog and to the cancel button.
 */
@Composable
fun AddCustomerDialog(
    customerRepository: CustomerRepository,
    onClose: () -> Unit,
    onSave: (customer: Customer) -> Unit
) {
    // The context is captured during composition so the click handler can pass it to
    // isValidCustomer and saveCustomer.
    val context= LocalContext.current
    // This scope belongs to the composition, so a save launched from it is cancelled if the dialog
    // leaves composition before the save finishes.
    val scope = rememberCoroutineScope()
    // The draft starts as buyer and seller but not a visitor. remember keeps it across
    // recompositions but not across activity recreation.
    val customerItem = remember { mutableStateOf(Customer(isBuyer = 1, isSeller = 1, isVisitor = 0)) }
    // Stays null until the flow first emits, and becomes null again whenever it emits an empty
    // list; in either case SubscribeCode treats both codes as 0.
    val codeStatus = remember { mutableStateOf<CustomeCodeStatus?>(null) }
    // The Unit key starts the collector once each time the dialog enters composition and cancels
    // it when the dialog leaves. distinctUntilChanged drops any emission equal to the one before
    // it, so identical lists do not rewrite the state.
    LaunchedEffect(Unit) {
        customerRepository.fetchUserLastCodeStatus().distinctUntilChanged().collect { item ->
            codeStatus.value = item.firstOrNull()
        }
    }

    WaveCardDialog(
        onClose = onClose,
        buttons = {
            Text(stringResource(R.string.register),
                modifier = Modifier.clickable {
                    // The draft is read once at click time, so the validation and the save both
                    // work on that single snapshot. Typing done after the tap does not reach the
                    // saved customer.
                    val item = customerItem.value
                    if (isValidCustomer(item,context)) {
                        // Nothing in this block stops repeated taps, so every tap that passes
                        // validation starts its own coroutine. saveCustomer, and whatever it does
                        // with onSave, is called from inside this IO coroutine.
                        scope.launch(Dispatchers.IO) {
                            saveCustomer(item, context, customerRepository, onSave)
                        }
                    }
                }, color = MaterialTheme.colorScheme.secondary)
            Text(stringResource(R.string.cancel),
                modifier = Modifier.clickable {
                    onClose()
                }, color = MaterialTheme.colorScheme.secondary)
        }
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Icon(
                    imageVector = Icons.Rounded.PersonAdd,
                    contentDescription = stringResource(R.string.new_person)
                )
                Text(stringResource(R.string.new_person), fontWeight = FontWeight.Bold)

                // SubscribeCode receives the state holders themselves rather than their values, so
                // its edits and suggestions go straight into the same draft that register reads.
                SubscribeCode(customerItem, codeStatus)

                WaveTextField(
                    value = customerItem.value.name ?: "",
                    // the name is stored in two fields of the customer
                    onValueChange = { text -> customerItem.value = customerItem.value.copy(name = text, showName = text) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(stringResource(R.string.full_name))
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                )

                // Phone input uses the phone keyboard, but the text is stored exactly as typed,
                // with no filtering here.
                WaveTextField(
                    value = customerItem.value.tel1 ?: "",
                    onValueChange = { customerItem.value = customerItem.value.copy(tel1 = it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(stringResource(R.string.phones))
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                )

                // The address goes into adrs1 only; no other address field of the customer is
                // touched in this dialog.
                WaveTextField(
                    value = customerItem.value.adrs1 ?: "",
                    onValueChange = { customerItem.value = customerItem.value.copy(adrs1 = it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(stringResource(R.string.address))
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                )

                Text(
                    text = stringResource(R.string.complete_info_hint),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = Color.Gray,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                    textAlign = TextAlign.Center
                )
        }
    }
}

/**
 * Shows the subscription-code field and, below it, two equal-width buttons that fill the field
 * from codeStatus. The typed code is kept as raw text, since the Number keyboard does not reject
 * other characters. The two buttons differ only in which status field they increment: lastCode or
 * maxCode.
 */
@Composable
private fun SubscribeCode(
    customerItem: MutableState<Customer>,
    codeStatus: MutableState<CustomeCodeStatus?>,
) {
    WaveTextField(
        value = customerItem.value.subscriptCode ?: "",
        onValueChange = { customerItem.value = customerItem.value.copy(subscriptCode = it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        label = {
            Text(stringResource(R.string.subscript_code))
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {

        Text(stringResource(R.string.last_code_plus_one),
            modifier = Modifier
                .weight(1f)
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(8.dp)
                )
                .clickable {
                    // The suggestion is lastCode parsed as a Long, plus one. For example, "41"
                    // gives "42", while a null status, a null lastCode or a non-numeric value such
                    // as "A7" all fall back to 0 and give "1". Any code the user already typed is
                    // overwritten.
                    customerItem.value = customerItem.value.copy(
                        subscriptCode = ((codeStatus.value?.lastCode?.toLongOrNull()
                            ?: 0L) + 1).toString()
                    )
                }
                .padding(vertical = 8.dp)
                .wrapContentHeight(), color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center)
        Text(stringResource(R.string.largest_plus_one),
            modifier = Modifier
                .weight(1f)
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(8.dp)
                )
                .clickable {
                    // Works the same way on maxCode: "120" gives "121", and a missing or
                    // unparsable maxCode gives "1". Both buttons read codeStatus at tap time, so
                    // they use the latest value the collector stored.
                    customerItem.value = customerItem.value.copy(
                        subscriptCode = ((codeStatus.value?.maxCode?.toLongOrNull() ?: 0L) + 1).toString()
                    )
                }
                .padding(vertical = 8.dp)
                .wrapContentHeight(), color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center)
    }
}
