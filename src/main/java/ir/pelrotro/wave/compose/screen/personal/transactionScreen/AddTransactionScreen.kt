/*
 * Builds the screen for adding or editing a personal transaction, with its controls reading and
 * writing the state of one AddTransactionScreenVM. AddTransactionScreen chooses the starting state
 * once: a blank row, an existing transaction, or a transaction filled from an SMS. It also shows
 * the delete confirmation and wraps everything in a Scaffold with TransBottomBar. Content fills
 * the body with the type choice, account, rows, total, date and time, description and attachments.
 * User edits go through vm update calls and come back as uiState, which each composable collects
 * and redraws from; saving and deleting end by popping the back stack.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.CardAttachedImages
import ir.pelrotro.wave.compose.component.core.CardsDropdownMenu
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.component.RowTransactionItems
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Entry composable. editTransId selects a transaction to edit, while smsId and addSmsTxtTodesc
 * fill the form from an SMS. The two flags are kept in rememberSaveable, so they survive activity
 * recreation and the loading effects below do not rerun and overwrite edits the user has already
 * made.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AddTransactionScreen(
    navController: NavController,
    editTransId: Long? = null,
    smsId : Long? = null,
    addSmsTxtTodesc : Boolean = false,
    vm: AddTransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    var initedEdit = rememberSaveable {
        mutableStateOf(false)
    }
    var initedSms = rememberSaveable {
        mutableStateOf(false)
    }
    // Initial loading runs only once, even across configuration changes
    LaunchedEffect(Unit) {
        // With neither id, one empty row is ensured, and with an edit id the transaction is
        // loaded. With only an SMS id this effect does nothing and the SMS effect below does the
        // setup. With both ids, both loads run.
        if (!initedEdit.value) {
            initedEdit.value = true
            if (editTransId == null && smsId == null) {
                vm.ensureInitialRow()
            } else if (editTransId != null) {
                vm.setTrans(editTransId)
            }
        }
    }

    smsId?.let {
        // Composed only when smsId is present. The last argument tells fromSms whether the
        // money-unit setting equals 1.
        LaunchedEffect(Unit) {
            if (!initedSms.value) {
                initedSms.value = true
                vm.fromSms(it, addSmsTxtTodesc, Setting(context).moneyUnit == 1)
            }
        }
    }

    if (uiState.showRemoveDialog) {
        RemoveDialog(
            title = stringResource(R.string.delete_transaction),
            text = stringResource(R.string.delete_transaction_confirmation),
            onCloseClick = { vm.updateShowRemoveDialog(false) }
        ) {
            vm.updateShowRemoveDialog(false)
            // removeTrans returns a Job, and back navigation waits for that job to complete
            // instead of happening straight away.
            vm.removeTrans(context).invokeOnCompletion {
                navController.popBackStack()
            }
        }
    }

    Scaffold(topBar = {
        SimpleTopBarNew(
            title = if (uiState.editTrans != null) stringResource(R.string.edit_personal_transaction) else stringResource(
                R.string.add_personal_transaction
            ),
            docsUrl = Docs.Urls.AddPersonalTransaction,
            onBackClick = { navController.popBackStack() },
        )
    }, bottomBar = {
        TransBottomBar(vm, context, navController)
    }, snackbarHost = { SnackbarHost(hostState = vm.snackbarHostState) })
    { innerPadding ->
        Box(
            modifier = Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(innerPadding)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Content and TypeSelector get their view model from hiltViewModel() themselves.
            // Within the same back-stack entry this resolves to the same instance as this screen's
            // default vm, so they all read one uiState.
            Content(navController = navController)
        }
    }
}

/**
 * Bottom bar with a delete action shown only while editing; that action only opens the
 * confirmation dialog handled by AddTransactionScreen. The save button passes back navigation to
 * save as its callback, so whether the screen closes after saving is decided inside save.
 */
@Composable
private fun TransBottomBar(
    vm: AddTransactionScreenVM,
    context: Context,
    navController: NavController
) {
    val uiState by vm.uiState.collectAsState()
    BottomAppBar(
        actions = {
            if (uiState.editTrans != null) {
                IconButton(
                    onClick = { vm.updateShowRemoveDialog(true) },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Icon(
                        Icons.Filled.Delete,
                        contentDescription = "Delete category"
                    )
                }
            }

        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    vm.save(context) {
                        navController.popBackStack()
                    }

                },
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                containerColor = BottomAppBarDefaults.bottomAppBarFabColor,
            ) {
                Icon(Icons.Filled.Done, "Localized description")
            }
        })
}

/**
 * Scrollable form body, capped at 800dp wide so it does not stretch on large screens. Every field
 * writes through a vm update call rather than holding local state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    navController: NavController,
    vm: AddTransactionScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    // Read on each composition from Setting and used only as the currency label of the price
    // field.
    val currencyText = Setting(context).moneyUnitText
    val value by vm.uiState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .widthIn(0.dp, 800.dp)
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        WaveShadowCard(content = {
            TypeSelector()
        })

        // the account the transaction goes on (the first account until another is picked)
        WaveShadowCard {
            CardsDropdownMenu(
                Modifier.padding(7.dp),
                card = value.card,
                cards = value.cardList,
                navController = navController,
                onChanged = { vm.updateCard(it) }
            )
        }

        // One RowTransactionItems per row. Each callback captures its index, so after a row is
        // removed, the later rows are recomposed with shifted indices.
        value.transactionRows.forEachIndexed { index, row ->
            RowTransactionItems(
                item = row,
                index = index,
                transType = value.transType,
                navController = navController,
                onRemove = { vm.removeRow(index) },
                onCategoryChange = { category ->
                    vm.setCategory(
                        category
                    ) {
                        // The chosen category is written into a copy of row as captured in this
                        // composition, stored back at the same index.
                        vm.updateRow(index, row.copy(category = it))
                    }
                },
                onItemChange = { item -> vm.updateRow(index, item) }
            )
        }

        // Rows can only be added while creating; editing keeps the loaded rows.
        if (value.editTrans == null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                ExtendedFloatingActionButton(
                    text = { Text("Add row") },
                    icon = { Icon(Icons.Default.Add, contentDescription = null) },
                    onClick = { vm.addRow() },
                )
            }
        }


        // The price shown is the sum of every row's price parsed as a Long, with unparsable text
        // counted as 0; for example, rows "1200", "", "300" show "1500". The field is editable
        // only while there are no rows. Typing then calls ensureInitialRow and writes into row 0,
        // read fresh from vm.uiState.value because the collected value predates the new row.
        // Indexing row 0 requires ensureInitialRow to have added it by the time it returns.
        WaveShadowCard {
            val width = LocalConfiguration.current.screenWidthDp.dp

            // Above 600dp of screen width, the price field and the date/time pair share one line.
            // For example, a 411dp screen stacks them, while an 800dp screen puts both side by
            // side.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                maxItemsInEachRow = if (width > 600.dp) 2 else 1,
                content = {
                    PriceField(
                        price = value.transactionRows.sumOf { it.price.toLongOrNull() ?: 0L }.toString(),
                        currencyText = currencyText,
                        enable = value.transactionRows.size < 1,
                        // With no rows yet, the first amount typed makes the first row.
                        onPriceChange = {
                            vm.ensureInitialRow()
                            vm.updateRow(0, vm.uiState.value.transactionRows[0].copy(price = it))
                        },
                        requestFocus = false
                    )

                    ClockDate(
                        value.date,
                        value.time,
                        onDateChange = { vm.updateDate(it) },
                        onTimeChange = { vm.updateTime(it) }
                    )
                })
        }

        WaveShadowCard {
            // Every keystroke goes straight to updateDesc; the field shows value.desc as it comes
            // back from the state.
            WaveTextField(
                value = value.desc,
                onValueChange = { vm.updateDesc(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                label = stringResource(R.string.description),
                supportingText = { }
            )
        }

        // The attachment folder is keyed by the transaction id, with -1 while creating. The !!
        // throws if getDocImgAdrs returns null.
        CardAttachedImages(
            folderPath = Extra.getDocImgAdrs(
                context,
                "trans",
                value.editTrans?.pTrans?.id ?: -1
            )!!
        )

        Spacer(Modifier.height(300.dp))
    }
}

/**
 * Radio pair for transType, where "-" marks a cost and "+" a received amount. Switching type
 * clears the category through updateCategory(null). Tapping the option that is already selected
 * does nothing, so the category is kept.
 */
@Preview
@Composable
fun TypeSelector(vm: AddTransactionScreenVM = hiltViewModel()) {
    val value by vm.uiState.collectAsState()
    Row(
        modifier = Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = value.transType == "-",
            title = stringResource(R.string.cost),
            icon = Icons.Rounded.KeyboardArrowUp,
            onClick = {
                if (value.transType != "-") {
                    vm.updateTransType("-")
                    vm.updateCategory(null)
                }
            }
        )
        WaveRadioButtonVertical(
            modifier = Modifier.weight(1f),
            selected = value.transType == "+",
            title = stringResource(R.string.received_amount),
            icon = Icons.Rounded.KeyboardArrowDown,
            onClick = {
                if (value.transType != "+") {
                    vm.updateTransType("+")
                    vm.updateCategory(null)
                }
            }
        )
    }
}

/**
 * Date and time pickers of equal width. The composable holds no state and forwards the picked
 * strings to the callbacks, so the caller owns both values and must pass them back in as date and
 * time for the pickers to show them.
 */
@Composable
fun ClockDate(
    date: String,
    time: String,
    onDateChange: (String) -> Unit,
    onTimeChange: (String) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        DatePickerButton(
            title = stringResource(R.string.transaction_date),
            date = date,
            modifier = Modifier.weight(1f),
            onChangedDate = onDateChange,
        )
        ClockPickerButton(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.transaction_time),
            time = time,
            onChangedDate = onTimeChange
        )
    }
}
