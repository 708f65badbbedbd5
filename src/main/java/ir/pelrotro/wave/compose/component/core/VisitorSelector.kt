/*
 * Renders a labelled visitor picker: a tappable area showing the current customer opens a dropdown
 * listing every visitor, plus an optional entry that clears the choice. One saveable boolean
 * drives the menu; the Box click toggles it, the PersonButton click only sets it, and every menu
 * item or dismissal resets it to false. The selection itself is never stored here, since each item
 * only reports its choice through onChange, and the caller must feed it back as customer.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * A null allVisitorsTitle gives PersonButton an empty label, and a null negativeButtonTitle
 * removes the clearing entry entirely; both defaults are string resources resolved during
 * composition.
 */
@Composable
fun VisitorSelector(
    customer: Customer?,
    allVisitors: List<Customer>,
    allVisitorsTitle: String? = stringResource(id = R.string.all_visitors),
    negativeButtonTitle: String? = stringResource(id = R.string.all),
    onChange: (Customer?) -> Unit,
) {

    // rememberSaveable keeps the open or closed state across configuration changes, so an open
    // menu stays open after recreation.
    val isShowDropDown = rememberSaveable {
        mutableStateOf(false)
    }

    Column(modifier = Modifier.fillMaxWidth()) {

        Text(
            text = "${stringResource(id = R.string.visitor)}:",
            modifier = Modifier.padding(bottom = 4.dp)
        )

        Box(
            modifier = Modifier
                .clickable { isShowDropDown.value = !isShowDropDown.value }
                .fillMaxWidth()) {
            // The current customer, which may be null, is wrapped in a one-element list.
            PersonButton(
                customers = mutableListOf(customer),
                enabled = true,
                label = allVisitorsTitle ?: "",
                onClick = {
                    isShowDropDown.value = true
                }
            )

            DropdownMenu(
                expanded = isShowDropDown.value,
                onDismissRequest = {
                    isShowDropDown.value = false
                },
            ) {

                // Items inside the menu are forced to right-to-left, so TextAlign.Start aligns
                // their text to the right whatever the app's direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

                    // Reports null rather than a customer, meaning no specific visitor is chosen.
                    negativeButtonTitle?.let {
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = it,
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Start
                                )
                            },
                            onClick = {
                                onChange.invoke(null)
                                isShowDropDown.value = false
                            },
                            modifier = Modifier.padding(3.dp)
                        )

                    }

                    allVisitors.forEach {
                        // A divider comes before every visitor, so a null negativeButtonTitle
                        // leaves one at the top of the menu.
                        HorizontalDivider()
                        DropdownMenuItem(
                            text = {
                                val label =
                                    it.showName + "  " + if (it.tel1.isNullOrEmpty().not()) buildString {
                                        append("(")
                                        append(it.tel1)
                                        append(")")
                                    } else ""

                                Text(
                                    text = label,
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Start
                                )
                            },
                            onClick = {
                                onChange.invoke(it)
                                isShowDropDown.value = false
                            },
                            modifier = Modifier.padding(3.dp)
                        )
                    }

                }
            }
        }

    }
}
