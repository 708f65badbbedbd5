package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CreditScore
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTonalIconButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.util.toToman
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// AddBankSmsSheetUiState and AddBankSmsSheetVM: AddBankSmsSheetVM.kt

// The older sheet body that stood here (written for a former AddBankSmsSheetVM) is replaced by
// Content in AddBankSmsSheet.2.kt; LoanCard and ReciveCard below are what it still uses.

/**
 * hiltViewModel() here resolves to the same instance the sheet uses under the same
 * ViewModelStoreOwner, so both read one shared uiState.
 */
@Composable
fun LoanCard(
	scope: ColumnScope,
	navController: NavController,
	vm: AddBankSmsSheetVM = hiltViewModel()
) {
	val state by vm.uiState.collectAsState()

	// An empty list, including a null repo result mapped to empty, hides the whole loan section.
	if (state.loanList.isEmpty()) return

	// add expandable button
	fun onLoanExpandable() {
		vm.toggleLoanExpanded()
	}

	with(scope) {
		WaveTonalIconButton(
			Modifier,
			stringResource(R.string.loan_installment),
			Icons.Rounded.AccountBalance,
			if (state.loanExpanded) Icons.Rounded.KeyboardArrowDown else Icons.AutoMirrored.Rounded.KeyboardArrowRight
		) {
			onLoanExpandable()
		}

		AnimatedVisibility(state.loanExpanded) {
			LoanInstallmentsCard(navController)
		}

	}
}

@Composable
fun ReciveCard(
	modifier: Modifier,
	controller: NavController,
	vm: AddBankSmsSheetVM = hiltViewModel()
) {
	val state by vm.uiState.collectAsState()

	val context = LocalContext.current

	val addDesc = state.addDesc

	// add receive button action
	fun onAddReceive(desc: Boolean) {
		state.sms?.let { sms ->
			state.defaultCat?.let { cat ->
				state.defaultCard?.let { defaultCard ->
					vm.getCardFromBank(sms.bankName) { bankCard ->
						val requestList = listOfNotNull(
							vm.smsToReceiveWithCardAndCat(sms, context, null, bankCard ?: defaultCard, null)
						)
						val jsonReceiveCateCard = Gson().toJson(requestList)
						// The sms id goes both as notif_code and as the single element of sms_ids.
						controller.navigate("AddEditReceive/true?notif_code=${sms.id}&sms_ids=[${sms.id}]&obj_receives=$jsonReceiveCateCard")
					}
				}
			}
		}
	}

	// The button appears only once sms, defaultCat and defaultCard have all loaded. onAddReceive
	// checks them again against the state it captured.
	state.sms?.let { sms ->
		state.defaultCat?.let { cat ->
			state.defaultCard?.let { _ ->
				WaveTonalIconButton(
					modifier,
					stringResource(R.string.add_receive_payment),
					Icons.Rounded.Person,
					Icons.AutoMirrored.Rounded.KeyboardArrowRight
				) {
					onAddReceive(addDesc)
				}
			}
		}
	}
}
