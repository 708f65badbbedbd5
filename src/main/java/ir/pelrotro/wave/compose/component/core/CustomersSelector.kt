/*
 * Renders a counterparty picker: a label, an optional pair of radio buttons switching between a
 * specific-person mode and an all-persons mode, and an animated PersonsSelector listing the
 * customers. An effect keeps the local mode and customer list in step with the customers argument,
 * and the caller learns the choice only through onPersonSelect, as ids or as null for all.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.common.Customer

@Composable
fun CustomersSelector(
	customers: List<Customer>,
	multiSelect: Boolean = true,
	isSelectableAlCustomer: Boolean = true,
	navController: NavController,
	onPersonSelect: (customerIds: List<Int>?) -> Unit
) {

	// Holds either "special" or "all"; rememberSaveable keeps it across recreation, while the list
	// below is refilled by the effect.
	var typeSaraf = rememberSaveable { mutableStateOf("all") }

	// Starts with one null entry, which the effect clears on its first run.
	var lenderCustomer = remember { mutableStateListOf<Customer?>(null) }

	// Keyed on size only, so a new list of equal length does not refill this copy. Example: three
	// customers set the mode to special and copy all three.
	LaunchedEffect(key1 = customers.size) {
		if (customers.isEmpty()) {
			typeSaraf.value = "all"
			lenderCustomer.clear()
		} else {
			typeSaraf.value = "special"
			lenderCustomer.clear()
			lenderCustomer.addAll(customers)
		}
	}

	Text(text = "طرف حساب:")
	Column(
		verticalArrangement = Arrangement.spacedBy(7.dp),
		horizontalAlignment = Alignment.Start
	) {

		// Without the radio row, the selector below stays visible whatever the mode.
		if (isSelectableAlCustomer)
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top
		) {
			WaveRadioButtonVertical(
				modifier = Modifier
					.weight(1f)
					.padding(
						start = 5.dp,
						end = 5.dp
					),
				selected = typeSaraf.value == "special",
				title = "شخص خاص",
				icon = Icons.Rounded.Person,
			) {
				typeSaraf.value = "special"
			}
			WaveRadioButtonVertical(
				modifier = Modifier
					.weight(1f)
					.padding(
						start = 5.dp,
						end = 5.dp
					), selected = typeSaraf.value == "all",
				title = "همه اشخاص",
				icon = Icons.Rounded.Group,
			) {
				typeSaraf.value = "all"
				// Null tells the caller every person is chosen; the special button sends nothing
				// until ids are picked.
				onPersonSelect(null)
			}
		}

		AnimatedVisibility(visible = typeSaraf.value == "special" || !isSelectableAlCustomer) {
			PersonsSelector(
				customers = lenderCustomer,
				navController = navController
			) { ids, _ ->
				onPersonSelect(ids)
			}
		}

	}
}
