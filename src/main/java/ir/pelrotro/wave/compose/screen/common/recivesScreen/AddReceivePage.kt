/*
 * Add and edit screens for a receipt or payment record, which can be a cheque or cash. Every
 * composable here gets an AddReceivePageVM through hiltViewModel(), so they share one view model
 * and one uiState within the same navigation destination. EditReceivePage loads a record by id and
 * then shows AddReceivePage with it. AddReceivePage seeds the view model from its arguments once,
 * then lays out the top bar, form content, bottom bar and dialogs. Saving goes through
 * ReceiveBottomBar: it checks every row, then calls addReceive and leaves the screen when that job
 * finishes.
 */
package ir.pelrotro.wave.compose.screen.common.recivesScreen

import android.app.NotificationManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Note
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardAttachedImages
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonHorizontal
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.ReceiveRow
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.ChangeStatusDialog
import ir.pelrotro.wave.compose.screen.common.recivesScreen.compnent.add.ReceiveRowItem
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@Composable
fun EditReceivePage(id : Int, navController : NavController , screenVM: AddReceivePageVM = hiltViewModel()){
    // Holds the loaded record. It stays null until getReceive's callback fires, and that
    // recomposition is what makes the form appear.
    val editReceive = remember {
        mutableStateOf<ReceiveWithCardAndCat?>(null)
    }
    val isInited = rememberSaveable { mutableStateOf(false) }

    // LaunchedEffect(Unit) starts once when this composable enters composition. It asks the view
    // model for record id and stores the result through the callback.
    LaunchedEffect(Unit){
        if(!isInited.value){
            screenVM.getReceive(id){ editReceive.value = it}
        }
    }
    // Nothing is drawn until the record arrives. The form is then opened as an edit: isNew false,
    // no invoice (-1), isReceive true, and a one-item list holding the loaded record.
    if(editReceive.value != null){
        AddReceivePage(false,-1,true,
            null,null,null,listOf(editReceive.value!!),navController)
    }
}

@Composable
fun AddReceivePage(
    isNew: Boolean = true,
    invoiceId : Int = -1,
    isReceive : Boolean = true,
    notificationId : Int? = null,
    smsIds :List<Long>? = null,
    customerId :Long? = null,
    editReceive : List<ReceiveWithCardAndCat>? = null,
    navController: NavController,
    screenVM: AddReceivePageVM = hiltViewModel()
) {
    val context = LocalContext.current
    // rememberSaveable keeps this flag across configuration changes. Without it, a rotation would
    // run the seeding block again and append extra rows to the view model.
    val isInited = rememberSaveable { mutableStateOf(false) }
    val uiState by screenVM.uiState.collectAsState()
    LaunchedEffect(Unit){
        if(isInited.value){return@LaunchedEffect}
        isInited.value = true
        // Flags, invoice id and direction are pushed before any rows are added, so rows are set up
        // on top of the final screen mode.
        screenVM.updateSmsIds(smsIds)
        screenVM.updateIsNew(isNew)
        screenVM.setInvoiceId(invoiceId)
        // The Boolean is stored as 1 for received and 0 for paid; RecPaySelector compares against
        // these same ints.
        screenVM.updateIsReceive(if(isReceive)1 else 0)
        // The 200 ms pause happens only when a customer id is given, and it holds back the row
        // setup below.
        customerId?.let {
            screenVM.setCustomer(it)
            delay(200.milliseconds)
        }
        // A null or empty edit list starts the form with one blank ReceiveRow. Otherwise each
        // record goes to setReceive with the same isNew flag, one call per record.
        if(editReceive.isNullOrEmpty()){screenVM.addReceiveRow(ReceiveRow())}else{
            for (item in editReceive){
                screenVM.setReceive(item,isNew)
            }
        }

    }
    // This runs in the composition body, not inside an effect, so the cancel is repeated on every
    // recomposition while notificationId is non-null.
    notificationId?.let {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(it)
    }

    // The title reads uiState.editReceive from the view model, not the editReceive parameter, so
    // it switches to the edit text once setReceive has filled that state.
    Scaffold(topBar = {
            SimpleTopBarNew(
                stringResource(
                    if (uiState.editReceive == null) R.string.add_receive_payment
                    else R.string.edit_receive_payment
                )
            ) { navController.popBackStack() }
        },
        bottomBar = {
            ReceiveBottomBar(navController)
        },
        snackbarHost = {
            SnackbarHost(
                hostState = screenVM.snackbarHostState
            )
        },
        content = {paddingValue->
            Box(modifier= Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(paddingValue)) {
                Content(navController)
            }
        }
    )
    // Compared with == true, so a null flag hides the dialog the same way false does. Picking a
    // status stores it and closes the dialog.
    if (uiState.showStatusDialog==true){
        ChangeStatusDialog(
            uiState.isReceive,
            uiState.chequeStatus,
            false,
            onDismiss = {screenVM.updateShowStatusDialog(false)},
            onStatusChanged ={
                screenVM.updateChequeStatus(it)
                screenVM.updateShowStatusDialog(false)
            }
        )
    }

    // On confirm, removeReceive is called and the screen pops right away, without waiting for the
    // removal to finish.
    if(uiState.showRemoveDialog==true){
        RemoveDialog(stringResource(R.string.delete_receive_payment),stringResource(R.string.confirm_delete_item),{screenVM.updateShowRemoveDialog(false)}, {
            screenVM.removeReceive()
            navController.popBackStack()
        })
    }
}

@Composable
private fun Content(nc: NavController,vm: AddReceivePageVM = hiltViewModel()) {
    val scrollState = rememberScrollState()
    val resources = LocalResources.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiState by vm.uiState.collectAsState()
    Column(
        modifier = Modifier
            .padding(12.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WaveShadowCard {
            RecTypeSelector()
        }
        WaveShadowCard {
            AddReceiveFormCard(uiState, nc, vm, resources, scope, context)
        }
        // Only the row at index 0 gets true as its second argument. Each edit writes a copy of the
        // row back at its own index, so rows stay matched by position.
        uiState.rcvRowList.forEachIndexed{index, it ->
            ReceiveRowItem(it,if(index ==0)true else false,nc, onChanged = {e->vm.updateReceiveRow(index,e.copy())})
        }
        // Rows can only be added when creating. When editing, the row list stays as setReceive
        // built it.
        if (uiState.isNew) {
            ExtendedFloatingActionButton(
                text = {
                    Text(
                        text = stringResource(R.string.add_row),
                        fontWeight = FontWeight.Bold
                    )
                },
                icon = {
                    Icon(
                        imageVector = Icons.Rounded.Add,
                        contentDescription = null
                    )
                },
                onClick = {
                    vm.addReceiveRow(ReceiveRow())
                }
            )
        }
        WaveShadowCard {
            AddReceiveDescriptionField(uiState, vm)
        }
        // Images are looked up under "rcv" plus the record id, with -1 when there is no record
        // being edited. The !! throws if the lookup returns null.
        val docImgAdrs = Extra.getDocImgAdrs(LocalContext.current, "rcv", (uiState.editReceive?.receive?.id?:-1).toLong())!!
        CardAttachedImages(docImgAdrs)

        // Extra empty space under the last card, so it can scroll clear of the bottom bar and its
        // floating button.
        Spacer(Modifier.height(300.dp))
    }
}

@Composable
internal fun CustomerSelector(vm: AddReceivePageVM = hiltViewModel()) {
    val uiState by vm.uiState.collectAsState()
    // New entries are always editable. An entry tied to an invoice is locked. Otherwise it is
    // locked only when the status equals STATUS_KHARJ_SHODE; a null editReceive gives a null
    // status, which stays enabled.
    val isEnable = if(uiState.isNew)true
    else if(uiState.invoice != null) false
    else uiState.editReceive?.receive?.status != Receive.STATUS_KHARJ_SHODE
    Row(
        Modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = uiState.isForCustomer,
            title = stringResource(R.string.for_account),
            icon = Icons.Rounded.Person,
            enabled = isEnable
        ){
            // Switching between account and invoice clears the current choice, so a customer
            // picked under one mode is not kept under the other.
            vm.updateIsForCustomer(true)
            vm.clearCustomerSelector()
        }

        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = uiState.isForCustomer == false,
            title = stringResource(R.string.for_invoice),
            icon = Icons.Rounded.Payments,
            enabled = isEnable
        ){
            vm.updateIsForCustomer(false)
            vm.clearCustomerSelector()
        }
    }
}

@Composable
private fun RecTypeSelector(vm: AddReceivePageVM = hiltViewModel()){
    val uiState by vm.uiState.collectAsState()
    // Uses the same enable rule as CustomerSelector, so cheque/cash and account/invoice lock
    // together.
    val isEnable = if(uiState.isNew)true
    else if(uiState.invoice != null) false
    else uiState.editReceive?.receive?.status != Receive.STATUS_KHARJ_SHODE
    Row(Modifier.fillMaxWidth().selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top){
        WaveRadioButtonHorizontal(modifier = Modifier.weight(1f),
            selected = uiState.recType == BaseContract.RecevieType.CHECK.value,
            title = stringResource(R.string.check),
            icon = Icons.AutoMirrored.Rounded.Note,
            enabled = isEnable) {
            vm.updateRecType(BaseContract.RecevieType.CHECK.value)
        }

        WaveRadioButtonHorizontal(modifier = Modifier.weight(1f),
            selected = uiState.recType == BaseContract.RecevieType.NAGHD.value,
            title = stringResource(R.string.cash),
            icon = Icons.Rounded.AttachMoney,
            enabled = isEnable) {
            vm.updateRecType(BaseContract.RecevieType.NAGHD.value)
        }
    }
}

@Composable
internal fun RecPaySelector(vm: AddReceivePageVM = hiltViewModel()) {
    val uiState by vm.uiState.collectAsState()
    // Unlike the other selectors, direction depends only on whether an invoice is set. It stays
    // locked for invoice-linked entries even when isNew is true.
    val isEnable = uiState.invoice == null
    Row(
        Modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = uiState.isReceive == 1,
            title = stringResource(R.string.received_amount),
            icon = Icons.Rounded.KeyboardArrowDown,
            enabled = isEnable
        ) {
            vm.updateIsReceive(1)
            // If the chosen category is not allowed for incomes (forIncoms == 0), switching to
            // received resets it to NOCATID. With no category, nothing changes.
            uiState.category?.let {
                if(it.forIncoms==0) {
                    vm.setCategory(Category.NOCATID)
                }
            }
        }


        WaveRadioButtonHorizontal(
            modifier = Modifier.weight(1f),
            selected = uiState.isReceive == 0,
            title = stringResource(R.string.paid_amount),
            icon = Icons.Rounded.KeyboardArrowUp,
            enabled = isEnable,
            isError = true
        ) {
            vm.updateIsReceive(0)
            // The mirror rule for payments: a category with forCosts == 0 is reset to NOCATID.
            uiState.category?.let {
                if(it.forCosts==0){
                    vm.setCategory(Category.NOCATID)
                }
            }
        }
    }
}

@Composable
private fun ReceiveBottomBar(nc: NavController,vm: AddReceivePageVM = hiltViewModel()) {
    val context = LocalContext.current
    val uiState by vm.uiState.collectAsState()
    // Blocks a second save while the first is running. It is plain remember and never set back to
    // false, so once a valid save starts, later taps do nothing.
    val  isClicked = remember { mutableStateOf(false) }
    BottomAppBar(
        actions = {
            if(uiState.editReceive!=null){
                IconButton(
                    onClick = { vm.updateShowRemoveDialog(true) },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    ),
                    content = { Icon(imageVector = Icons.Rounded.DeleteForever, contentDescription = null) }
                )
            }
        },
        floatingActionButton = {
            val errorNullFields = stringResource(R.string.mandatory_fields_except_notes_and_customer)
            FloatingActionButton(
                onClick = {
                    if(isClicked.value) return@FloatingActionButton
                    uiState.rcvRowList.forEach {rc->
                        if((uiState.recType == BaseContract.RecevieType.CHECK.value &&
                                    (rc.chkNumber.isBlank() || rc.expireDate.isBlank())) ||
                            (rc.price.isBlank())){
                            vm.showSnack(errorNullFields)
                            return@FloatingActionButton
                        }

                    }
                    isClicked.value=true

                    vm.addReceive(context).invokeOnCompletion {
                        nc.popBackStack()
                    }
                },
                containerColor = BottomAppBarDefaults.bottomAppBarFabColor,
                elevation = FloatingActionButtonDefaults.bottomAppBarFabElevation(),
                content = { Icon(imageVector = Icons.Rounded.Save, contentDescription = null) }
            )
        }
    )
}
