package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM

/** The icon of the button that adds a new person for the invoice. */
@Composable
internal fun buyerSellerInfoIcon() = Icon(Icons.Rounded.PersonAdd, "add person")

/** Shown once a person is chosen: the button that clears the choice. */
@Composable
internal fun AnimatedVisibilityScope.buyerSellerInfoContent(vm: AddInvoiceVM) =
    with(ClearCustomerButtonContent(vm)) { content() }
