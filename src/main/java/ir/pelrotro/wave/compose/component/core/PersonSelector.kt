/*
 * Lets the user pick one or several customers by navigating to a "CustomerSelector" route and
 * reading the chosen ids back from a saved state handle. The single-pick variants read the
 * "customerId" key and pass an Int? to the caller, while the multi-pick variant reads
 * "customersId" as a List<Int>. Each variant deletes the key after reading it, so a result is
 * delivered once. Selection state stays with the caller: these composables only display the
 * customers passed in, through PersonButton or a CustomerIcon, and report changes through
 * callbacks.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes
import ir.pelrotro.wave.compose.infrastructure.BaseContract.PersonSelectMode
import ir.pelrotro.wave.compose.model.common.Customer

@Composable
fun PersonSelector(
    customer: Customer?,
    enabled: Boolean = true,
    label: String = stringResource(R.string.select_contact),
    navController: NavController?,
    onPersonSelect: (Int?) -> Unit,
) {
    // Keyed on navController, so the collection restarts only when a different controller is
    // passed. For the back stack entry it receives, it observes the "customerId" value of that
    // entry's saved state handle, starting from null.
    LaunchedEffect(navController) {
        navController?.currentBackStackEntryFlow?.collect { backStackEntry ->
            backStackEntry.savedStateHandle
                .getStateFlow<Any?>(
                    key = "customerId", initialValue = null
                ).collect { value ->
                    if (value != null) {
                        backStackEntry.savedStateHandle.remove<Any>("customerId") // Reset it
                        // The result may arrive as a String, Long or Int. "42" and 42L both become
                        // 42, an unparsable string like "abc" becomes null, and any other type is
                        // reported as null, meaning cleared.
                        when (value) {
                            is String -> onPersonSelect(value.toIntOrNull())
                            is Long -> onPersonSelect(value.toInt())
                            is Int -> onPersonSelect(value)
                            else -> onPersonSelect(null)
                        }
                    }
                }
        }
    }

    // An empty list makes PersonButton show the label instead of a name and hides its remove icon.
    // Otherwise the single customer's name is shown.
    val members = if (customer == null) ArrayList<Customer>() else mutableListOf(customer)

    PersonButton(
        customers = members,
        enabled = enabled,
        label = label,
        onRemove = { onPersonSelect(null) },
        onClick = {
            navController?.navigate(
                "CustomerSelector?mode=" + PersonSelectMode.SINGLE.value
            )
        }
    )
}

@Composable
fun PersonsSelector(
    customers: List<Customer?>,
    enabled: Boolean = true,
    label: String = stringResource(R.string.person) + ":",
    navController: NavController,
    onPersonSelect: (List<Int>?, Boolean) -> Unit,
) {
    // Holds either "all" or "special", which decides the selected radio button and whether the
    // picked customers are shown. rememberSaveable keeps it across configuration changes.
    var selectedOptions = rememberSaveable { mutableStateOf("all") }
    // Starts with one null element, so until the effect below copies customers in, the button sees
    // a one-item list with a null first item and shows its label.
    val slctdPersons = remember { mutableStateListOf<Customer?>(null) }
    // This re-runs whenever the contents of the customers list change.
    LaunchedEffect(customers.toList()) {
        // An empty customers list means no restriction, so "all" is selected. Any given customer
        // switches the selection to "special".
        selectedOptions.value = if (customers.isEmpty()) "all" else "special"
        slctdPersons.clear()
        slctdPersons.addAll(customers)
    }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (!label.isNullOrBlank()) Text(text = label)
        Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
            // When disabled, the radio row is hidden, and the visibility condition below keeps the
            // chosen customers shown as read-only.
            if (enabled)
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // Choosing "special" clears any earlier ids by reporting null with the all
                    // flag false. The actual ids arrive later from the nested selector.
                    WaveRadioButtonVertical(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 5.dp, end = 5.dp),
                        selected = selectedOptions.value == "special",
                        title = stringResource(id = R.string.specific_person),
                        image = R.drawable.ic_person_placeholder_tr,
                        onClick = {
                            selectedOptions.value = "special"
                            onPersonSelect(null, false)
                        }
                    )

                    // Choosing "all" reports null ids with the flag true, which tells the caller
                    // that no specific people are chosen.
                    WaveRadioButtonVertical(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 5.dp, end = 5.dp),
                        selected = selectedOptions.value == "all",
                        image = R.drawable.ic_persons_placeholder_tr,
                        title = stringResource(id = R.string.all_people),
                        onClick = {
                            selectedOptions.value = "all"
                            onPersonSelect(null, true)
                        }
                    )
                }
            AnimatedVisibility(
                visible = selectedOptions.value == "special" || !enabled
            ) {
                // The onPersonsSelect parameter name resolves this call to the overload without a
                // label. Its flag is replaced by false, since any list coming from there is a
                // specific selection.
                PersonsSelector(
                    customers = slctdPersons,
                    navController = navController,
                    onPersonsSelect = { list, _ ->
                        onPersonSelect(list, false)
                    })
            }
        }
    }

}

@Composable
fun PersonsSelector(
    customers: List<Customer?>,
    enabled: Boolean = true,
    navController: NavController,
    onPersonsSelect: (List<Int>?, Boolean) -> Unit,
) {
    // The listener is keyed on navController and removed in onDispose when leaving composition.
    DisposableEffect(navController) {
        // Picks up the ids handed back by the customer selector screen
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            val handle = controller.currentBackStackEntry?.savedStateHandle
            // getStateFlow(...).value reads the current value once. The listener fires on
            // destination changes, such as returning here after the selector has set "customersId"
            // on the entry that is now current.
            val value = handle?.getStateFlow<List<Int>?>("customersId", null)?.value
            if (value != null) {
                // Removing the key stops the same list from being delivered again on later
                // destination changes.
                handle.remove<List<Int>>("customersId")
                onPersonsSelect(value, false)
            }
        }

        navController.addOnDestinationChangedListener(listener)

        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // No label is passed, so the default select-contact text shows when the list is empty or holds
    // only null.
    PersonButton(
        customers = customers,
        enabled = enabled,
        onRemove = { onPersonsSelect(null, false) },
        onClick = {
            navController.navigate(
                "CustomerSelector?mode=" + PersonSelectMode.MULTIPLE.value
            )
        }
    )
}

@Composable
fun PersonSelectorIconOnly(
    type: CustomerTypes,
    customer: Customer?,
    enabled: Boolean = true,
    navController: NavController,
    icon: ImageVector? = Icons.Rounded.Person,
    onPersonSelect: (Int?) -> Unit
) {
    // Uses the same listener pattern as the multi-pick selector, but for a single "customerId"
    // that may arrive as a String, Long or Int.
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            val entry = controller.currentBackStackEntry
            val handle = entry?.savedStateHandle
            val result = handle?.getStateFlow("customerId", null as Any?)?.value
            if (result != null) {
                handle?.remove<Any>("customerId")
                when (result) {
                    is String -> onPersonSelect(result.toIntOrNull())
                    is Long -> if (result in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) {
                        onPersonSelect(result.toInt())
                    }

                    is Int -> onPersonSelect(result)
                    else -> onPersonSelect(null)
                }
            }
        }

        navController.addOnDestinationChangedListener(listener)

        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    val mContext = LocalContext.current
    // An id of -1 is passed when no customer is selected. The !! means a null result from
    // getCustomerImgAdrs throws a NullPointerException here.
    val personImag = Extra.getCustomerImgAdrs(mContext, false, customer?.id ?: -1)!!
    CustomerIcon(
        imgPath = personImag,
        modifier = if (enabled) Modifier.clickable {
            navController.navigate(
                "CustomerSelector?mode=" + PersonSelectMode.SINGLE.value + "&type=" + type
            )
        }
        else Modifier,
        size = 36.dp,
        tint = MaterialTheme.colorScheme.primary,
        vector = icon
    )
}

@Composable
fun PersonButton(
    customers: List<Customer?>,
    enabled: Boolean,
    label: String = stringResource(R.string.select_contact),
    onRemove: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Names are shown when the list has more than one entry or a non-null first entry. [A, B]
    // gives "A, B" through joinToString's default separator, while [] or [null] fall back to the
    // label.
    val buttonName = if (customers.size > 1 || customers.getOrNull(0) != null)
        customers.map { it?.showName }.joinToString()
    else
        label
    // The leading avatar uses only the first customer, or id -1 when there is none.
    WaveButton(
        name = buttonName,
        onClick = onClick,
        leadingIcon = {
            val firstCustomer = customers.getOrNull(0)
            CustomerIcon(
                imgPath = Extra.getCustomerImgAdrs(
                    LocalContext.current,
                    false,
                    firstCustomer?.id ?: -1
                )!!,
                size = InputChipDefaults.AvatarSize
            )
        },
        trailingIcon = {
            WaveAnimatedContentScale(
                targetState = (onRemove != null && enabled && customers.isNotEmpty())
            ) {
                // The close icon appears only when a remove callback exists, the button is enabled
                // and the list is non-empty. Tapping it calls onRemove, which the selectors use to
                // report a cleared selection.
                if (it) Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "حذف",
                    modifier = Modifier.clickable {
                        onRemove?.invoke()
                    }
                )
            }
        },
        enabled = enabled,
    )
}
