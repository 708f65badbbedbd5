/*
 * Builds the screen that turns one bank SMS into an app record: shortcuts for a personal
 * transaction, fund transfer, receive, invoice, pending check, personal loan or loan installment,
 * most of which navigate to an editor route carrying the SMS id. Every composable here gets
 * AddBankSmsSheetVM through hiltViewModel() with the default owner, so they share one ViewModel
 * instance and read the same uiState. AddBankSmsSheet must call setSms first. Until uiState.sms is
 * set, each part returns early and draws nothing. The uiState flags addDesc, perReceiveExpanded
 * and loanExpanded are shared, so a toggle in one card changes what another card shows.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen

import android.app.NotificationManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import android.net.Uri
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MoveDown
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveTonalIconButton
import ir.pelrotro.wave.compose.model.common.BankSms
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CreditScore
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.remember
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import ir.pelrotro.wave.compose.component.core.InvoicePickerButton
import android.widget.Toast
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.setValue
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveCard
import androidx.compose.foundation.layout.wrapContentWidth

// Shows the add-SMS sheet either as a bottom card or as a full screen.
@Composable
fun AddBankSmsSheet(
    smsId: Long,
    navController: NavController,
    asBottomSheet: Boolean = true,
    vm: AddBankSmsSheetVM = hiltViewModel(),
) {

    val uiState by vm.uiState.collectAsState()

    val context = LocalContext.current

    // Saved with rememberSaveable so the setup below runs once for this screen instance, even when
    // recreation after a configuration change would start the LaunchedEffect again.
    val inited = rememberSaveable { mutableStateOf(false) }
    // Saved with inited. The listener clears it on its first callback, so only later destination
    // changes are acted on.
    val firstTime = rememberSaveable { mutableStateOf(true) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(key1 = Unit) {
        if (!inited.value) {
            inited.value = true

            // Everything below waits on this: the composable returns early until the ViewModel
            // publishes the SMS for this id.
            vm.setSms(smsId)

            vm.updateAsBottomSheet(asBottomSheet)

            // Only the full-screen variant watches navigation. When a later destination's route
            // starts with "AddBankSmsSheetAsScreen", popBackStack removes the top entry, which is
            // that newly reached destination.
            if (!asBottomSheet) {
                // The first callback fires for the current destination; ignore it.
                val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                    if(firstTime.value) {
                        firstTime.value = false
                    } else {
                        val dest = destination.route
                        if (dest!=null && dest.startsWith("AddBankSmsSheetAsScreen")) navController.popBackStack()
                    }
                }
                navController.addOnDestinationChangedListener(listener)
                // Released when this screen's back-stack entry is destroyed, not while another
                // screen covers it.
                lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) navController.removeOnDestinationChangedListener(listener)
                })
            }
        }
    }

    // The early return also skips the notification cancel at the end, so that cancel only happens
    // once the SMS has loaded.
    val sms = uiState.sms ?: return

    if (asBottomSheet) {
        // Bottom variant: the SMS text fills the card's header slot, and the second lambda
        // dismisses the card by popping the back stack.
        BottomCardForNavController(
            { TextSms(uiState.sms?.msgText ?: "") },
            { navController.popBackStack() }
        ) {
            Content(navController, sms)
        }
    } else {
        // Screen variant: statusBarsPadding keeps the SMS header below the status bar, because a
        // full screen starts at the top edge.
        Column (modifier = Modifier.statusBarsPadding()) {
            TextSms(uiState.sms?.msgText ?: "")
            Content(navController, sms)
        }
    }

    // Runs on every recomposition after the SMS has loaded. cancel takes smsId.toInt(), which
    // keeps only the low 32 bits of the Long, so it cancels the notification whose Int id equals
    // that value.
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(smsId.toInt())
}

// Sheet body: the description checkbox, the transaction shortcuts and the
// expandable receive and loan cards for a bank SMS.
@Composable
fun Content(
    navController: NavController,
    sms: BankSms,
    vm: AddBankSmsSheetVM = hiltViewModel(),
) {
    // The children below also call hiltViewModel() from the same owner, so they observe this same
    // uiState.
    val uiState = vm.uiState.collectAsState().value
    val scrollState = rememberScrollState()
    // Read once per composition and passed by value into the click handlers, so each click uses
    // the checkbox state as it was last drawn.
    val addDesc = uiState.addDesc
    Column(
        modifier = Modifier.padding(12.dp).verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.register_as),
            style = MaterialTheme.typography.titleSmall,
        )
        // The box shows uiState.addDesc, not a local flag, so it flips only after the ViewModel
        // state changes through onAddDescChange.
        WaveCheckbox(
            title = stringResource(id = R.string.sms_text_in_description),
            checked = addDesc,
            onCheckedChange = { onAddDescChange(vm, uiState, it) },
        )
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.personal_transaction),
                iconStart = Icons.Rounded.AddCircle,
                iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            ) {
                onPersonalTransactionClick(navController, sms, addDesc)
            }
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.fund_transfer),
                iconStart = Icons.Rounded.MoveDown,
                iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            ) {
                onFundTransferClick(navController, sms, addDesc)
            }
        }
        // Both cards take weight 1f and share the row equally. If one of them emits nothing
        // (ReciveCard without defaults, for example), the other is the only weighted child and
        // fills the row.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            ReciveCard(modifier = Modifier.weight(1f), controller = navController)
            InvoiceCard(modifier = Modifier.weight(1f), navController = navController)
        }
        WaveTonalIconButton(
            modifier = Modifier,
            title = stringResource(id = R.string.pay_previous_check),
            iconStart = Icons.Rounded.PieChart,
            iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
        ) {
            // The same perReceiveExpanded flag both reveals PerReceivesCard and opens that card's
            // first dropdown.
            vm.togglePerReceiveExpanded()
        }
        AnimatedVisibility(visible = uiState.perReceiveExpanded) {
            PerReceivesCard(controller = navController)
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PloanCard(modifier = Modifier.weight(0.5f), navController = navController)
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.new_loan),
                iconStart = Icons.Rounded.PersonAdd,
                iconEnd =
                    if (uiState.loanExpanded) {
                        Icons.Rounded.KeyboardArrowDown
                    } else {
                        Icons.AutoMirrored.Rounded.KeyboardArrowRight
                    },
            ) {
                onNewLoanClick(navController, sms, addDesc)
            }
        }
        // LoanCard receives this ColumnScope, so its button and the ColumnScope overload of
        // AnimatedVisibility are placed directly in this column. That overload expands and shrinks
        // vertically by default.
        LoanCard(scope = this, navController = navController)
    }
}

/**
 * Adds the loan-installment toggle button and, below it, the animated LoanInstallmentsCard. It
 * emits nothing when uiState has no loans.
 */
@Composable
fun LoanCard(
	scope: ColumnScope,
	navController: NavController,
	vm: AddBankSmsSheetVM = hiltViewModel()
) {
	val state by vm.uiState.collectAsState()

	// With no loans, neither the button nor the installment card appears, and the new-loan arrow
	// in Content keeps whatever loanExpanded already holds.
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

/**
 * Shows the add-receive button only when sms, defaultCat and defaultCard are all set. A click
 * turns the SMS into a single receive and opens the receive editor.
 */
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
		// getCardFromBank answers through a callback with the card matching sms.bankName. When the
		// callback yields null, defaultCard is used instead. The receive is built with a null
		// invoice and a null person. listOfNotNull drops a null conversion result, so the list may
		// be serialized as an empty JSON array.
		state.sms?.let { sms ->
			state.defaultCat?.let { cat ->
				state.defaultCard?.let { defaultCard ->
					vm.getCardFromBank(sms.bankName) { bankCard ->
						val requestList = listOfNotNull(
							vm.smsToReceiveWithCardAndCat(sms, context, null, bankCard ?: defaultCard, null)
						)
						val jsonReceiveCateCard = Gson().toJson(requestList)
						// Example: sms.id 42 gives
						// "AddEditReceive/true?notif_code=42&sms_ids=[42]&obj_receives=" followed
						// by the JSON list. Uri.encode percent-escapes that JSON, so characters
						// such as & or ? inside it cannot break the query.
						controller.navigate("AddEditReceive/true?notif_code=${sms.id}&sms_ids=[${sms.id}]&obj_receives=" + Uri.encode(jsonReceiveCateCard))
					}
				}
			}
		}
	}

	// The same three-way null check gates the button itself, so a click cannot happen before the
	// defaults exist.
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

// InvoiceCard: a tonal button that opens a menu offering sale and purchase
// invoice pickers for a bank SMS. Nothing is shown while no SMS is loaded.

@Composable
fun InvoiceCard(
    modifier: Modifier,
    navController: NavController,
    screenVM: AddBankSmsSheetVM = hiltViewModel()
) {
    val local = LocalContext.current
    val state by screenVM.uiState.collectAsState()

    // The open flag of the invoice menu is saved, so the menu stays open across recreation.
    val expanded = rememberSaveable { mutableStateOf(false) }
    val item = state.sms ?: return


    // The Box wraps to the button's size, and DropdownMenu positions itself against its parent, so
    // the menu opens from the button.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentSize(Alignment.TopEnd),
        contentAlignment = Alignment.TopStart
    ) {
        WaveTonalIconButton(
            modifier = Modifier,
            onClick = { expanded.value = true },
            title = stringResource(id = R.string.for_invoice),
            iconStart = Icons.Rounded.Payments,
            iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight
        )
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.padding(6.dp),
            content = {
                InvoicePickerButton(person = null, invoiceType = BaseContract.InvoiceType.SALE, invoiceRepository = screenVM.invoiceRepository) {
                    // Both pickers look up the card by bank name, passing an empty string when the
                    // SMS has none. Unlike ReciveCard, the card is passed on as returned, with no
                    // fallback to defaultCard. The picked invoice and its person go into the
                    // receive.
                    screenVM.getCardFromBank(item.bankName ?: "") { card ->
                        val receive = screenVM.smsToReceiveWithCardAndCat(item, local, it.invoiceV2, card, it.person)
                        // The route matches ReciveCard's, but the single receive is wrapped with
                        // listOf, so a null result would be serialized inside the list rather than
                        // dropped.
                        navController.navigate("AddEditReceive/true?notif_code=${item.id}&sms_ids=[${item.id}]&obj_receives=" + Uri.encode(Gson().toJson(listOf(receive))))
                    }
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
                InvoicePickerButton(person = null, invoiceType = BaseContract.InvoiceType.BUY, invoiceRepository = screenVM.invoiceRepository) {
                    screenVM.getCardFromBank(item.bankName ?: "") { card ->
                        val receive = screenVM.smsToReceiveWithCardAndCat(item, local, it.invoiceV2, card, it.person)
                        navController.navigate("AddEditReceive/true?notif_code=${item.id}&sms_ids=[${item.id}]&obj_receives=" + Uri.encode(Gson().toJson(listOf(receive))))
                    }
                }
            }
        )

    }


}

// Per-receive dropdown card of the SMS sheet: reads the state, shows a message when
// there are no pending receives, and builds the two dropdown menus with their items.
@Composable
fun PerReceivesCard(
    controller: NavController,
    vm: AddBankSmsSheetVM = hiltViewModel()
) {

    val state = vm.uiState.collectAsState().value
    val sms = state.sms ?: return
    val context = LocalContext.current
    val receives = state.receiveList
    // LaunchedEffect(Unit) runs when this branch enters composition. The toast therefore appears
    // once each time the card becomes visible with an empty list, not on every recomposition.
    if (receives.isEmpty()) {
        LaunchedEffect(Unit) {
            Toast.makeText(
                context,
                context.getString(R.string.no_pending_checks),
                Toast.LENGTH_SHORT
            )
                .show()
        }
        return
    }


    // The first menu is bound to the flag that also makes this card visible. Dismissing the menu
    // clears that flag, which hides the card as well.
    val pTopicMenuExp = state.perReceiveExpanded
    var cTopicMenuExp by rememberSaveable { mutableStateOf(false) }

    // Picks the direction the second menu lists. true keeps receives whose isRecive is 1. false
    // keeps every other value.
    var receiveType by rememberSaveable { mutableStateOf(true) }

    // Example: with items whose isRecive is 1, 0 and 2, true keeps only the first item, and false
    // keeps the items with 0 and 2.
    val filteredReceiveList = state.receiveList.filter {
        (it.receive.isRecive == 1) == receiveType
    }

    val addDesc = state.addDesc


    DropdownMenu(expanded = pTopicMenuExp,
        onDismissRequest = {
            vm.updatePerReceiveExpanded(false)
        }) {


        // Choosing pays or receive opens the second menu without clearing perReceiveExpanded, so
        // the first menu stays open under it.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.pays)) }, onClick = {
                receiveType = false
                cTopicMenuExp = true
            },
            trailingIcon = { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) }

        )
        HorizontalDivider()
        DropdownMenuItem(
            text = { Text(stringResource(R.string.receive)) }, onClick = {
                receiveType = true

                cTopicMenuExp = true
            },
            trailingIcon = { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) }

        )

    }


    DropdownMenu(expanded = cTopicMenuExp,
        onDismissRequest = {
            cTopicMenuExp = false
        }) {


        // When the chosen direction has no items, the menu shows one row with the no-pending text.
        // Tapping that row only closes the menu.
        if (filteredReceiveList.isEmpty())
            DropdownMenuItem(
                text = { Text(stringResource(R.string.no_pending_checks)) }, onClick = {

                    cTopicMenuExp = false
                }

            )
        else {
            filteredReceiveList.forEach {

                // A click sends a changed copy of the item. It appends the SMS text to
                // desc when addDesc is set, uses the SMS date (or the current date string) as the
                // check date, and sets status to 2. The SMS id is passed as notif_code and as the
                // only entry of sms_ids, with the item sent as a one-element JSON list.
                DropdownMenuItem(
                    text = {
                        Column {
                            Text(text = it.receive.price.toString())

                            if (!it.receive.desc.isNullOrBlank())
                                Text(it.receive.desc ?: "")
                        }

                    }, onClick = {
                        val receive = it.receive.copy(
                            desc = (it.receive.desc ?: "") + (if (addDesc) ("\n" + sms.msgText) else ""),
                            checkDate = sms.date ?: calendarToString(),
                            status = 2,
                        )
                        val id = sms.id
                        controller.navigate("AddEditReceive/${false}?notif_code=${id}&sms_ids=[${id}]&obj_receives=" + Uri.encode(Gson().toJson(listOf(it.copy(receive = receive)))))
                    },
                    trailingIcon = {
                        Icon(
                            if (it.receive.isRecive == 1) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                            contentDescription = null
                        )
                    }

                )
                HorizontalDivider()
            }

        }
    }
}

// This part shows the personal-loan card: a tonal button that opens a dropdown
// listing the user's personal loans, each linking to an installment screen.
@Composable
fun PloanCard(modifier : Modifier, navController: NavController, vm: AddBankSmsSheetVM = hiltViewModel()){
    val dropdownExpanded = rememberSaveable { mutableStateOf(false) }
    val uiState by vm.uiState.collectAsState()
    val pLoanList = uiState.pLoanList
    val addDesc = uiState.addDesc
    val sms = uiState.sms ?: return
    val smsId = sms.id
    // Nothing is drawn without a loaded SMS and at least one personal loan.
    if (pLoanList.isEmpty()) return
    Box(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentSize(Alignment.TopStart),
        propagateMinConstraints = false,
        contentAlignment = Alignment.TopStart
    ) {
        WaveTonalIconButton(
            Modifier,
            stringResource(R.string.loan_return),
            Icons.Rounded.Person,
            Icons.AutoMirrored.Rounded.KeyboardArrowRight
        ) { dropdownExpanded.value = true }
        DropdownMenu(expanded = dropdownExpanded.value, onDismissRequest = {
            dropdownExpanded.value = false
        }) {
            // Example: pLoan.id 7, SMS id 42 and addDesc true give
            // "AddPInstallment/7?sms_id=42&add_sms_as_desc=true". The sheet is popped first, so
            // the installment screen takes its place on the back stack.
            pLoanList.forEach { fullPLoan ->

                DropdownMenuItem(text = {
                    PloanItemText(fullPLoan)
                }, onClick = {
                    navController.popBackStack()
                    navController.navigate("AddPInstallment/${fullPLoan.pLoan.id}?sms_id=${smsId}&add_sms_as_desc=${addDesc}")
                },
                    trailingIcon = {
                        PloanItemIcon(item = fullPLoan)
                    })
            }
        }
    }
}

/**
 * Part of the AddBankSmsSheet screen: draws the loan and installment picker card
 * for a bank SMS, including its dropdown menus and the action that opens the
 * installment editor.
 */
@Composable
fun LoanInstallmentsCard(
    controller: NavController,
    vm: AddBankSmsSheetVM = hiltViewModel()
) {

    val state by vm.uiState.collectAsState()

    val sms = state.sms ?: return
    val smsId = sms.id
    val loanList = state.loanList

    if (loanList.isEmpty())
        return


    // Both menu flags are saved across recreation. They are declared after the early returns, so
    // they exist only while an SMS and loans are present.
    val loansMenuExpanded = rememberSaveable { mutableStateOf(false) }
    val installmentsMenuExpanded = rememberSaveable { mutableStateOf(false) }


    // Loan selection state
    val selectedLoan = remember { mutableStateOf(loanList[0]) }


    // Installment selection state: only unpaid installments of the selected loan
    val installments = selectedLoan.value.installments.filter { it.paystatus == 0 }
    // Keyed on the selected loan: it is set to the first unpaid installment of that loan or
    // null, and reset whenever selectedLoan changes.
    val selectedInstallment = remember(selectedLoan.value) {
        mutableStateOf(installments.getOrNull(0))
    }


    val addSmsAsDesc = state.addDesc

    // Action State
    val onInstallClick = remember(installmentsMenuExpanded, controller, smsId, addSmsAsDesc, selectedInstallment) {
        {
            // The remember keys are state holders whose identity does not change, so the lambda is
            // built once and reads selectedInstallment.value at click time. Example: installment
            // 15, SMS id 42 and addSmsAsDesc false give
            // "EditInstallment/15?sms_id=42&add_sms_as_desc=false".
            installmentsMenuExpanded.value = false
            // Popping before navigating removes this sheet, so going back from the editor skips
            // it.
            controller.popBackStack()
            controller.navigate(
                "EditInstallment/${selectedInstallment.value?.id}" +
                        "?sms_id=$smsId" +
                        "&add_sms_as_desc=$addSmsAsDesc",
            )
        }
    }

    WaveCard(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .wrapContentSize(Alignment.TopStart),
            ) {
                // A DropdownMenuItem serves as the selector button: it shows the current loan, and
                // a click opens the loans menu below it.
                DropdownMenuItem(text = {
                    loanSelectorLabel(
                        selectedLoan.value
                    )
                }, onClick = {
                    loansMenuExpanded.value = true
                }, trailingIcon = {
                    loanSelectorIcon(selectedLoan.value)
                })


                DropdownMenu(
                    expanded = loansMenuExpanded.value,
                    onDismissRequest = { loansMenuExpanded.value = false },
                ) {
                    // loanMenuItems receives the mutable holders rather than their values, so it
                    // can change the selected loan and open or close both menus.
                    loanMenuItems(
                        loanList,
                        loansMenuExpanded,
                        installmentsMenuExpanded,
                        selectedLoan
                    )
                }
            }

            // The content is keyed on the selected installment's id, or -1L when the loan has no
            // unpaid installment, so choosing another installment or loan animates the swap.
            WaveAnimatedContent(
                selectedInstallment.value?.id ?: -1L,
                modifier = Modifier.weight(1f),
            ) {
                installmentContent(
                    installments = installments,
                    selectedInstallment = selectedInstallment,
                    installmentsMenuExpanded = installmentsMenuExpanded,
                    onInstallClick = onInstallClick,
                )

            }

        }
    }
}

// Message text that shows two lines when collapsed and the whole text when expanded; a tap toggles it.
@Composable
fun TextSms(msgText:String) {
    // Plain remember, not saveable: the text collapses again after recreation or when this
    // composable leaves composition.
    var expandText by remember{ mutableStateOf(false)}
    WaveAnimatedContent(expandText, isVertical = true) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(7.dp)
                .clickable {
                    // it is the state this content was built for, so negating it toggles between
                    // the two layouts.
                    expandText = !it
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (it){
                Text(msgText)
            }else{
                // While collapsed, the "..." line is added even when the message already fits in
                // two lines.
                Text(msgText, maxLines = 2)
                Text(
                    "...",
                    modifier = Modifier.align(Alignment.Start)
                )
            }
        }
    }
}
