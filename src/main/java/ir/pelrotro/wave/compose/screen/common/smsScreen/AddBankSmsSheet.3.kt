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

@Composable
fun AddBankSmsSheet(
	controller: NavController,
	vm: AddBankSmsSheetVM = hiltViewModel(),
	smsId: Long,
) {
	val state by vm.uiState.collectAsState()
	vm.getBankSms(smsId)

	SheetScreenLayout(controller) {

		state.sms?.let { sms ->

			Row(Modifier.fillMaxWidth()) {
				Row(
					Modifier
						.weight(1f)
						.clickable(
							interactionSource = remember { MutableInteractionSource() },
							indication = rememberRipple()
						) { vm.updateAddDesc(!state.addDesc) },
					verticalAlignment = Alignment.CenterVertically
				) {
					// onCheckedChange is null so the checkbox only displays the state. The
					// surrounding row's click toggles addDesc, which makes the label tappable too.
					Checkbox(checked = state.addDesc, onCheckedChange = null)
					Text(stringResource(R.string.add_message_as_description))
				}
			}

			AppNotifText(sms, Modifier.fillMaxWidth())

			AddTransactionCard(controller)

			AnimatedVisibility(
				sms.accNum?.isEmpty() != true && sms.bankName?.isEmpty() != true && (sms.transType?.trim() == "-" || sms.transType?.trim() == "+")
			) {
				ReciveCard(Modifier.height(40.dp), controller)
			}

			LoanCard(this, controller)

			AddBudgetCard(controller)

			TransferMoneyCard(controller)
		}
	}
}

/**
 * hiltViewModel() here resolves to the same instance the sheet uses under the same
 * ViewModelStoreOwner, so both read one shared uiState.
 */
@Composable
private fun LoanCard(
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
private fun ColumnScope.AddBudgetCard(
	navController: NavController,
	vm: AddBankSmsSheetVM = hiltViewModel()
) {
	val state by vm.uiState.collectAsState()

	state.sms?.let { sms ->

		// add budget button action
		fun addBudgetSms(c: Boolean) {
			state.defaultCat?.let {
				val bud = BudgetRequest(it.name, sms.date)
				// A single-entry budget list built from the default category name and the sms date
				// is serialized as JSON into the route.
				navController.navigate("AddBudget?bud_detail=${Gson().toJson(listOf(bud))}")
			}
		}

		WaveTonalIconButton(
			Modifier,
			stringResource(R.string.add_budget),
			Icons.Rounded.CreditScore,
			Icons.AutoMirrored.Rounded.KeyboardArrowRight
		) {
			addBudgetSms(state.addDesc)
		}
	}
}

@Composable
private fun ReciveCard(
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
						val newReceive = Receive(
							createDate = sms.date ?: calendarToString(),
							createTime = sms.time ?: calendarToString(),
							modifyDate = sms.date ?: calendarToString(),
							modifyTime = sms.time ?: calendarToString(),
							tdType = when (sms.transType?.trim()) {
								"+" -> 1
								else -> 0
							},
							amount = toToman(sms.price, context),
							description = if (desc) sms.msgText else "",
							state = BaseContract.RecevieType.NAGHD.value,
							month = -1,
							day = 2,
							cardId = (if (bankCard != null) bankCard.id else defaultCard.id).toInt(),
							categoryId = cat.id.toInt()
						)
						val requestList = listOf(
							ReceiveWithCardAndCat(
								newReceive,
								bankCard ?: defaultCard,
								cat,
								null
							)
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
