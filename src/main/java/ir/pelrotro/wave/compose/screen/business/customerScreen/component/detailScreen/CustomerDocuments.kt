/*
 * Shows a card of six shortcut buttons for one customer, in two rows of three split by a thin
 * divider. Each button opens another screen by building a route string that includes the id of the
 * customer currently held in the detail view model. The id is read when the button is clicked, not
 * when the card is drawn.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

/**
 * The view model comes from Hilt by default, so it is the one scoped to the current navigation
 * owner unless a caller passes its own.
 */
@Composable
fun CustomerDocuments(
	navController: NavController,
	vm: CustomerDetailScreenVM = hiltViewModel()
) {
	WaveShadowCard(modifier = Modifier.padding(12.dp)) {
		// One modifier value is reused by all six buttons, so each of them gets the same weight of
		// 1f.
		val buttonModifier = Modifier.weight(1f)
		Column(
			modifier = Modifier.padding(7.dp),
			verticalArrangement = Arrangement.spacedBy(7.dp),
			horizontalAlignment = Alignment.Start
		) {
			Row(
				verticalAlignment = Alignment.Top,
				horizontalArrangement = Arrangement.Start,
			) {
				DashboardButton(
					modifier = buttonModifier,
					stringResource(R.string.purchase_invoices),
					Icons.AutoMirrored.Rounded.ReceiptLong,
					false
				) {
					// Purchase invoices open the shared invoice list with sell=0; the sales button
					// below uses the same route with sell=1.
					navController.navigate("invoiceList?customer=${vm.selectedCustomer.value?.id}&sell=0")
				}

				DashboardButton(
					modifier = buttonModifier,
					stringResource(R.string.sales_invoices),
					Icons.Rounded.ReceiptLong,
					true
				) {
					navController.navigate("invoiceList?customer=${vm.selectedCustomer.value?.id}&sell=1")
				}

				DashboardButton(
					modifier = buttonModifier,
					stringResource(R.string.receivable_payable),
					Icons.Rounded.Payments,
					false
				) {
					// The date range comes from two separate calls to Extra.getFromToThisYear():
					// element 0 is used as fromDate and element 1 as toDate.
					navController.navigate(
						"SearchReceive?customer=${vm.selectedCustomer.value?.id}" +
							"&fromDate=${Extra.getFromToThisYear()[0]}" +
							"&toDate=${Extra.getFromToThisYear()[1]}"
					)
				}
			}
			HorizontalDivider(thickness = 0.5.dp, color = DividerDefaults.color)
			Row(
				verticalAlignment = Alignment.Top,
				horizontalArrangement = Arrangement.Start,
			) {
				DashboardButton(
					modifier = buttonModifier,
					stringResource(R.string.loans),
					Icons.Rounded.AccountBalance,
					true
				) {
					// Unlike the other routes, this one has a second path segment, which is always
					// the literal text null.
					navController.navigate("AllLoan/${vm.selectedCustomer.value?.id}/null")
				}

				DashboardButton(
					modifier = buttonModifier,
					stringResource(R.string.p_loans),
					Icons.Rounded.Person,
					false
				) {
					navController.navigate("AllPLoan/${vm.selectedCustomer.value?.id}")
				}

				DashboardButton(
					modifier = buttonModifier, stringResource(R.string.notes),
					Icons.AutoMirrored.Rounded.Note, true
				) {
					navController.navigate("AllNote/${vm.selectedCustomer.value?.id}")
				}
			}
		}
	}
}
