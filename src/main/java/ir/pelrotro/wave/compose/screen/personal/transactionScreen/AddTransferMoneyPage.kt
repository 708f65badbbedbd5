/*
 * Builds the screen for recording a money transfer between two cards: amount and wage, a category,
 * source and destination cards, date and time, and a description. All three composables get
 * AddTransferMoneyPageVM through hiltViewModel(). From the same navigation entry they share one
 * instance, so edits made in Content and the save in the bottom bar act on the same state. Each
 * input sends changes to a view-model update method and shows the value it reads back from
 * uiState. When an sms id is given, the view model is filled from that message once before the
 * user edits.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun AddTransferMoneyPage(navController: NavController,smsId:Long?=null, addSmsTxtTodesc:Boolean=false,
                         pageVM: AddTransferMoneyPageVM = hiltViewModel()) {
    val context=LocalContext.current
    // The sms prefill runs only when an id is passed. The rememberSaveable flag is restored after
    // recreation, so fromSms does not run again and overwrite what the user has typed.
    // LaunchedEffect(Unit) alone would start again with each new composition. The last argument is
    // whether the moneyUnit setting equals 1.
    if (smsId!=null){
        var inited by rememberSaveable {mutableStateOf(false)  }
        LaunchedEffect(Unit) {
            if (!inited) {
                inited = true
                pageVM.fromSms(
                    smsId,addSmsTxtTodesc,Setting(context).moneyUnit==1)
            }
        }
    }

    // The Scaffold snackbar host uses the view model's own SnackbarHostState, so messages the view
    // model shows appear on this page.
    Scaffold(topBar = {
        SimpleTopBarNew(stringResource(R.string.fund_transfer),
            onBackClick = { navController.popBackStack() })
    }, bottomBar = {TransBottomBar(navController)},
        snackbarHost = { SnackbarHost(pageVM.snackbarHostState) },
        content = { padding ->

            Box(
                modifier = Modifier
                    .padding(padding)
                    .background(MaterialTheme.mowjBg(true))
            ) {
                // Content calls hiltViewModel() again instead of taking pageVM. Both resolve to
                // the same view-model instance for this destination, so the prefill above is
                // visible here.
                Content(navController)
            }


        }
    )
}

@Composable
private fun Content(navController: NavController,
                    screenVM: AddTransferMoneyPageVM = hiltViewModel()) {
    val context=LocalContext.current
    val moneyUnit=Setting(context).moneyUnitText
    // uiState is collected without an initial value, so it is a state flow. Reading .value here
    // recomposes Content on each emission.
    val uiState = screenVM.uiState.collectAsState().value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = stringResource(R.string.transfer_amount))
                // The amount and wage fields both show the money unit text from Setting as their
                // placeholder. They only forward raw edits; the view model's update methods decide
                // what is stored.
                WavePriceTextField(
                    value = uiState.price,
                    onValueChange = { screenVM.updatePrice(it) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = moneyUnit,
                    hint = stringResource(R.string.amount),
                    showCalculator = true,
                    navController=navController,
                )
                WavePriceTextField(
                    value = uiState.wage,
                    onValueChange = { screenVM.updateWage(it) },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = moneyUnit,
                    hint = stringResource(R.string.wage),
                    showCalculator = true,
                    navController=navController,
                )

            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = stringResource(R.string.category)+ ":")
                CategorySelector(
                    category = uiState.category,
                    type = 21,
                    navController=navController,
                    onCategorySelect = { screenVM.setCategory(it) }
                )
                Text(text = stringResource(R.string.withdraw_account)+ ":")
                // Both dropdowns list the same uiState.cardList. The choices go to separate
                // updateFromCard and updateToCard calls, so picking one card never changes the
                // other.
                CardsDropdownMenu(
                    card = uiState.fromCard,
                    cards = uiState.cardList,
                    navController=navController,
                    onChanged = { screenVM.updateFromCard(it) }
                )
                Text(text = stringResource(R.string.deposit_account)+ ":")
                CardsDropdownMenu(
                    card = uiState.toCard,
                    cards = uiState.cardList,
                    navController=navController,
                    onChanged = { screenVM.updateToCard(it) }
                )
            }
        }
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = stringResource(R.string.date_and_time))
                ClockDate(
                    date = uiState.date,
                    time = uiState.time,
                    onDateChange = { screenVM.updateDate(it) },
                    onTimeChange = { screenVM.updateTime(it) }
                )
            }
        }
        WaveShadowCard {
            // The new value is the negation of autoDesc as read during this composition, so each
            // tap flips the stored flag.
            WaveCheckbox(
                title = stringResource(R.string.auto_fill_description),
                checked = uiState.autoDesc,
                onCheckedChange = { screenVM.updateAutoDesc(!uiState.autoDesc) }
            )

            // While auto description is on, the text is rebuilt on each recomposition and pushed
            // into the view model. It therefore follows later changes to the amount or either
            // card.
            if (uiState.autoDesc) {
                // A wallet card shows only its bank name followed by a space. For example, bank
                // "B" with the wallet number gives "B ", and bank "B" with number 1234 gives "B
                // 1234". The if expression is the last operand of the concatenation, so it applies
                // only to the card number.
                val t1=uiState.fromCard?.bankName + " " + if (uiState.fromCard?.card_number==CardRepository.WALLET_NUMBER) "" else uiState.fromCard?.card_number
                val t2=uiState.toCard?.bankName + " " + if (uiState.toCard?.card_number==CardRepository.WALLET_NUMBER) "" else uiState.toCard?.card_number
                // The description reads: transfer label, raw price text, money unit, withdraw
                // label, t1, deposit label, t2, joined by single spaces.
                screenVM.updateDesc(stringResource(R.string.transfer) + " " + uiState.price + " " + moneyUnit + " " + stringResource(R.string.withdraw_account) + " " + t1 + " " + stringResource(
                    R.string.deposit_account
                ) + " " + t2
                )
            }

            // The field is disabled while auto description is on, so typed text cannot compete
            // with the generated text that overwrites it on each recomposition.
            WaveTextField(
                value = uiState.desc,
                onValueChange = { screenVM.updateDesc(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                enabled = !uiState.autoDesc,
                hint = stringResource(R.string.description),
                leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
            )
        }

        // Leaves 300dp of empty scroll space under the last card, so the description card can be
        // scrolled well up from the bottom of the page.
        Spacer(Modifier.height(300.dp))


    }
}

@Composable
private fun TransBottomBar(navController: NavController,
                            screenVM: AddTransferMoneyPageVM = hiltViewModel()) {
    // The bottom bar has no actions; its only control is the save button.
    BottomAppBar(
        actions = {
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { screenVM.save {
                    navController.popBackStack()
                } },
                containerColor = BottomAppBarDefaults.bottomAppBarFabColor,
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                content = { Text(stringResource(R.string.save)) }
            )
        },
    )
}
