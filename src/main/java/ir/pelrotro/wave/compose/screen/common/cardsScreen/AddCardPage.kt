/*
 * Builds the add/edit screen for a card or account. It shows a live preview, a two-section form, a
 * completion bar and a save button. Every composable here gets AddCardPageVM through a default
 * hiltViewModel() argument, so under the same navigation owner they all read and write one shared
 * instance. User edits go through the VM's update methods and return as uiState, which redraws the
 * fields, the preview and the progress bar. Setup runs once per screen, guarded by a saveable
 * flag; saving goes through vm.onSave.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Abc
import androidx.compose.material.icons.filled.AddChart
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.BanksDropdownMenu
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveCard
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.util.cardNumberFormatter

/**
 * The trimmed card number must be longer than this to count toward progress: 8 characters scores
 * 0, 9 or more scores 30.
 */
private const val MinCardNumberLength = 8

/**
 * A non-null editCardId puts the screen in edit mode, which loads that card and its active state;
 * null means add mode, which only seeds a default bank name. The title, however, follows
 * uiState.editCard, not the argument, so it switches once the VM has filled editCard.
 */
@Composable
fun AddCardPage(navController: NavController, editCardId: Long? = null, vm: AddCardPageVM = hiltViewModel()) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()

    if(editCardId != null){
        // The flag is kept with rememberSaveable because LaunchedEffect(Unit) starts again
        // whenever the screen re-enters composition, for example after activity recreation;
        // without it, loadCard and isActiveCart would run again.
        var inited = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!inited.value) {
                inited.value = true
                vm.loadCard(editCardId)
                // The Long id is narrowed with toInt() for this call, while loadCard gets it
                // unchanged.
                vm.isActiveCart(context,editCardId.toInt())
            }
        }
    } else {
        // Add mode uses its own one-shot flag for the same reason as edit mode.
        var inited = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!inited.value) {
                inited.value = true
                // Seeds the localized "other" bank name so the dropdown and preview icon have a
                // value before any digits are typed.
                vm.updateBankName(context.getString(R.string.other))
            }
        }
    }

    // The target is reassigned on every recomposition; chkProgress collects uiState, so any state
    // change yields a new target that animateFloatAsState then eases toward.
    var progress = remember { mutableFloatStateOf(0f) }
    progress.floatValue = chkProgress()
    val animatedProgress by animateFloatAsState(progress.floatValue, ProgressIndicatorDefaults.ProgressAnimationSpec)

    Scaffold(
        topBar = {
            Column {
                SimpleTopBar(
                    if(uiState.editCard == null) { stringResource(R.string.add_account) }
                    else stringResource(R.string.edit_account),
                    docsUrl = Docs.Urls.AddCard,
                    onBackClick = { navController.popBackStack() }
                )
                // The progress lambda reads the animated value rather than the raw fraction, so
                // the bar slides between steps such as 0.3 to 0.6.
                LinearProgressIndicator(
                    progress = { animatedProgress },
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .fillMaxWidth()
                )
            }
        },
        snackbarHost = {
            SnackbarHost(vm.snackbarHostState)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { vm.onSave { navController.popBackStack() } }
            ) {
                // Navigation back is handed to onSave as a callback instead of being called here,
                // leaving the VM to decide when to leave.
                Icon(Icons.Default.Done, stringResource(R.string.save))
            }
        }
    ) {
        // The scaffold padding is passed down so the form starts below the top bar and progress
        // indicator.
        Content(it, navController)
    }

    // SHOW HELP DIALOG
    if (uiState.showHelpDialog) {
        // The help icon in Content sets showHelpDialog to true, and the close button sets it back
        // to false.
        HelpDialog(
            text=stringResource(R.string.hlp_dastechk),
            onCloseClick={ vm.updateShowHelpDialog(false) }
        )
    }
}

/**
 * Every field is controlled: it shows a uiState value and sends each change through the matching
 * VM update method, so nothing is held locally.
 */
@Composable
private fun Content(values: PaddingValues, navController: NavController, vm: AddCardPageVM = hiltViewModel(),) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()

    Box(
        Modifier
            .fillMaxSize()
            .padding(values),
        Alignment.TopCenter
    ) {
        // The column scrolls, and on wide screens it is capped at 800dp and centered by the parent
        // Box's TopCenter alignment.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .widthIn(max = 800.dp)
                .padding(bottom = 45.dp)
        ) {
            /* Card view in the top of page */
            CardPreview(vm)
            
            // 1 -----------------------------------------------/
            WaveCard(Modifier.padding(12.dp)) {
                Column(
                    Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    WaveTextField(
                        value = uiState.name,
                        onValueChange = { vm.updateName(it) },
                        Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Default.CreditCard, null) },
                        label = stringResource(R.string.company_expense_card),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            imeAction= ImeAction.Next
                        ),
                        singleLine = true
                    )
                    // Each keystroke first stores the number, then replaces bankName with the bank
                    // derived from it. Editing the number therefore overrides any bank picked
                    // earlier in the dropdown.
                    WaveTextField(
                        value = uiState.cardNumber,
                        onValueChange = { 
                            vm.updateCardNumber(it)
                            vm.updateBankName(Extra.getBankNameFromCardNumber(it))
                        },
                        Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Default.Numbers, null) },
                        label = stringResource(R.string.card_number),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction= ImeAction.Next
                        ),
                        singleLine = true
                    )
                    // The dropdown lets the user correct or override the detected bank until the
                    // number is edited again.
                    BanksDropdownMenu(
                        selectedBankName = uiState.bankName,
                        onItemSelected = { vm.updateBankName(it) }
                    )
                    // accountNumber is nullable and shown as an empty field while null.
                    WaveTextField(
                        value = uiState.accountNumber ?: "",
                        onValueChange = { vm.updateAccountNumber(it) },
                        Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Default.Abc,null) },
                        label = stringResource(R.string.account_number),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next),
                        singleLine = true
                    )
                }
            }

            // 2 -----------------------------------------------/
            WaveCard(Modifier.padding(12.dp)) {
                Column(
                    Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                )
                {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // Only updates the cheque-book flag; the help button beside it explains
                        // that option.
                        Checkbox(
                            checked = uiState.haveDasteChk,
                            onCheckedChange = { vm.updateHaveDasteChk(it) }
                        )
                        Text(
                            text = stringResource(R.string.has_cheque_book),
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = { vm.updateShowHelpDialog(true) }) {
                            Icon(Icons.Default.Help, null)
                        }
                    }
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically){
                        // Updates visibility, then calls setCartDisable with the edited card's id.
                        // In add mode editCard is null, so the call receives null.
                        Checkbox(
                            checked = uiState.isVisibility,
                            onCheckedChange = {
                                vm.updateIsVisibility(it)
                                vm.setCartDisable(context, uiState.editCard?.id?.toInt())
                            })
                        Text(
                            text = stringResource(R.string.show_on_personal_page),
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Unlike the other fields, this one also gets navController.
                    WavePriceTextField(
                        value = uiState.firstCharge,
                        onValueChange = { vm.updateFirstCharge(it) },
                        Modifier.fillMaxWidth(),
                        singleLine = true,
                        leadingIcon = { Icon(Icons.Default.AddChart, null) },
                        label = stringResource(R.string.initial_balance),
                        navController = navController

                    )
                    // Input is cut to 24 characters before storing, so pasting 26 characters keeps
                    // the first 24. The fixed "IR" prefix is dimmed while the field is null or
                    // blank.
                    WaveTextField(
                        value = uiState.shaba ?: "",
                        onValueChange = { vm.updateShaba(it.take(24)) },
                        Modifier.fillMaxWidth(),
                        leadingIcon = {
                            Text(
                                "IR",
                                color = if (uiState.shaba.isNullOrBlank()) MaterialTheme.colorScheme.onSurfaceVariant
                                else MaterialTheme.colorScheme.onSurface
                            )
                        },
                        label = stringResource(R.string.without_ir),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done),
                        singleLine = true
                    )
                    Text(
                        text = stringResource(R.string.iban_optional_message),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

        }
    }
}

/**
 * Draws a card-like header from the current uiState with placeholders: a blank name falls back to
 * the card_name string, and a null or blank account number to a row of bullet characters.
 */
@Composable
private fun CardPreview(vm: AddCardPageVM = hiltViewModel()) {
    val value by vm.uiState.collectAsState()
    Box(
        Modifier.background(
            MaterialTheme.colorScheme.primary,
            RoundedCornerShape(0.dp, 0.dp, 20.dp, 20.dp)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(Modifier.padding(25.dp)) {
            Text(
                value.name.ifBlank { stringResource(R.string.card_name) },
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.W600,
                maxLines = 1
            )
            // The raw card number is shown through cardNumberFormatter, not as typed.
            Text(
                cardNumberFormatter(value.cardNumber,true),
                color = MaterialTheme.colorScheme.onPrimary,
                maxLines = 1)
            Spacer(Modifier.height(25.dp))
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    (value.accountNumber ?: "").ifBlank { "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" },
                    color = MaterialTheme.colorScheme.onPrimary,
                    maxLines = 1
                )
                // The weighted spacer pushes the bank icon to the far end of the row.
                Spacer(Modifier.weight(1f))
                // AnimatedContent keys on bankName, so the icon animates each time detection or
                // the dropdown changes the bank.
                AnimatedContent(value.bankName) { targetBankName ->
                    CardIcon(
                        bankName = targetBankName,
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }
}


/**
 * Scores how complete the form is on a 0–1 scale from fixed weights: card number 30, name 30,
 * first charge 15, account number 15, shaba 10, totalling 100. For example, a name plus a 9-digit
 * card number with everything else empty gives 60/100 = 0.6. It is composable only because it
 * collects uiState.
 */
@Composable
private fun chkProgress(vm: AddCardPageVM = hiltViewModel()): Float {
    val vmValue by vm.uiState.collectAsState()

    // Whitespace is trimmed before comparing, so padded input does not count toward the length.
    val hasCardNumber = if (vmValue.cardNumber.trim().length > MinCardNumberLength) 30 else 0
    val hasName = if (vmValue.name.isBlank()) 0 else 30
    val hasFirstBalance = if (vmValue.firstCharge.isBlank()) 0 else 15
    val hasAccountNumber = if (vmValue.accountNumber.isNullOrBlank()) 0 else 15
    // Null and blank shaba both score 0; only a non-blank value adds 10.
    val hasShaba =
        if (vmValue.shaba != null) (if (vmValue.shaba!!.isBlank()) 0 else 10)
        else 0

    // Dividing by 100f gives a float fraction; the weights add up to at most 100, so the result
    // never exceeds 1.
    return (hasCardNumber + hasName + hasFirstBalance + hasAccountNumber + hasShaba)/100f
}
