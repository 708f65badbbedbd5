/*
 * Shows a dialog for choosing a card and which of three reports to display for it. The stored
 * report mask is read from SettingVM and decoded once into three switch states, while the card
 * choice is held locally. Pressing the check button encodes the switches back into a mask, writes
 * mask and card id to the view model and to setting.setCardAccount, then closes. Dismissing any
 * other way drops the local edits.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen.component.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.screen.common.settingScreen.component.SettingSwitch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardForReportsDialog(
	onDismissRequest: () -> Unit,
	navController: NavController,
	cards: List<Card>
) {
	val context = LocalContext.current
	// The view model is read when the dialog opens and written only from the check button's
	// handler.
	val vm = SettingVM.getInstance(context)
	
	val setting = vm.setting
	// Bit flags: 1 = specified report, 2 = purchase/sale details, 4 = debtors/creditors
	var perSelectedReports = vm.cardAccountReportsID.intValue
	
	// Each switch keeps its own saveable state, so toggles survive recomposition and configuration
	// changes until they are confirmed.
	val selectedMoen = rememberSaveable {
		mutableStateOf(false)
	}
	val selectedBuySell = rememberSaveable {
		mutableStateOf(false)
	}
	val selectedBedBes = rememberSaveable {
		mutableStateOf(false)
	}
	// A local copy of vm.cardAccountId, so a dropdown pick only reaches the view model when the
	// check button is pressed.
	val selectedCardId = rememberSaveable { mutableIntStateOf(vm.cardAccountId.intValue) }
	
	// The flag is saveable so decoding runs only once per dialog. Without it, a restart of the
	// effect (for example after rotation) would overwrite the user's unsaved toggles with the
	// stored mask.
	val reportsLoaded = rememberSaveable { mutableStateOf(false) }
	LaunchedEffect(perSelectedReports) {
		if (reportsLoaded.value) return@LaunchedEffect
		reportsLoaded.value = true
		// Flags are peeled off from the highest value down. For example, a mask of 5 sets
		// debtors/creditors and leaves 1, skips purchase/sale, then sets the specified report.
		if (perSelectedReports >= 4) {
			selectedBedBes.value = true
			perSelectedReports -= 4
		}
		if (perSelectedReports >= 2) {
			selectedBuySell.value = true
			perSelectedReports -= 2
		}
		if (perSelectedReports >= 1) {
			selectedMoen.value = true
		}
		
	}
	
	BasicAlertDialog(
		onDismissRequest = onDismissRequest,
		modifier = Modifier
			.heightIn(min = 400.dp),
	) {
		
		// The dialog content is laid out right-to-left whatever the device locale is.
		CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
			WaveCard(
			
			) {
				Column(
					modifier = Modifier
						.padding(12.dp)
						.verticalScroll(state = rememberScrollState()),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					
					// The shown card is looked up by id among cards and becomes null if none
					// matches. A null pick in onChanged is ignored, so the previous id stays.
					CardsDropdownMenu(
						cards = cards,
						navController = navController,
						card = cards.firstOrNull { it.id == selectedCardId.intValue.toLong() },
						onChanged = {
							if (it != null) selectedCardId.intValue = it.id.toInt()
						})
					
					Text(
						text = stringResource(R.string.which_reports_display),
						modifier = Modifier.padding(top = 7.dp)
					)
					SettingSwitch(
						title = stringResource(R.string.specified_report),
						checked = selectedMoen.value,
						onSwitchClick = { selectedMoen.value = !selectedMoen.value })
					SettingSwitch(
						title = stringResource(R.string.purchase_sale_details),
						checked = selectedBuySell.value,
						onSwitchClick = { selectedBuySell.value = !selectedBuySell.value })
					SettingSwitch(
						title = stringResource(R.string.debtors_creditors),
						checked = selectedBedBes.value,
						onSwitchClick = { selectedBedBes.value = !selectedBedBes.value })
					
					Text(stringResource(R.string.selected_card_number_display))
					
					// The switches are encoded with the same weights as the decoder, so 1 + 4 = 5
					// reopens with the same switches on. The view model states are set before
					// persisting, and only then is the dialog dismissed.
					IconButton(content = { Icon(Icons.Filled.Check, contentDescription = null) }, onClick = {
						var sum = 0
						
						if (selectedMoen.value) sum += 1
						if (selectedBuySell.value) sum += 2
						if (selectedBedBes.value) sum += 4
						
						vm.cardAccountReportsID.intValue=sum
						vm.cardAccountId.intValue = selectedCardId.intValue
						
						setting.setCardAccount(selectedCardId.intValue, sum)

						onDismissRequest()
					})
				}
			}
		}
	}
}
