/*
 * Shows the cheque and cash receives of one invoice and opens a form to add a new receive,
 * prefilled with the invoice's remaining payable amount. The composable draws the list through
 * ReceivePage using the view model's repositories. It calls addReceive once on first entry with
 * the zero-remaining check on, and again with the check off each time the floating button is
 * tapped. addReceive loads the invoice on the IO dispatcher, builds a cash Receive, then switches
 * to Main so launchReceive can put the row into the navigation route as JSON.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.Receive
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivePage
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun InvoiceReceivesScreen(
    navController: NavController,
    invoiceId: Int,
    vm: InvoiceReceivesScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The flag is saveable, so it survives recomposition and recreation; when the user comes back
    // from the form, the effect sees true and does not open the form again.
    val initialState = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(invoiceId) {
        if (initialState.value) {
            return@LaunchedEffect
        }
        initialState.value = true
        // With checkZeroRemain set to true, an invoice that is already fully paid does not open
        // the form automatically.
        addReceive(
            scope = scope,
            context = context,
            invoiceId = invoiceId,
            checkZeroRemain = true,
            navController = navController
        )
    }

    Scaffold(
        topBar = {
            SimpleTopBarNew(
                title = stringResource(R.string.invoice_cheques_and_cash),
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    addReceive(
                        scope = scope,
                        context = context,
                        invoiceId = invoiceId,
                        checkZeroRemain = false,
                        navController = navController
                    )
                },
                text = {
                    Text(text = stringResource(R.string.add_receives))
                },
                icon = {
                    Icon(
                        painter = painterResource(id = R.drawable.plus_icon),
                        contentDescription = null
                    )
                }
            )
        }
    ) { current ->
        ReceivePage(
            modifier = Modifier.padding(current),
            navController = navController,
            invoiceId = invoiceId,
            receiveRepository = vm.receiveRepository,
            customerRepository = vm.customerRepository,
        )
    }
}

private fun addReceive(
    scope: CoroutineScope,
    context: Context,
    invoiceId: Int,
    checkZeroRemain: Boolean,
    navController: NavController
){
    // The database reads run on the IO dispatcher inside the composable's scope, so they are
    // cancelled if the screen leaves composition.
    scope.launch(Dispatchers.IO) {
        // The repository is built from the AppModule database on every call rather than taken from
        // the view model.
        val repo = InvoiceRepository(
            context = context,
            invoiceDbDAO = AppModule.provideAppDatabase(context).invoiceDbDAO(),
            invoiceV2DbDAO = AppModule.provideAppDatabase(context).invoiceV2DbDAO(),
            receiveDbDAO = AppModule.provideAppDatabase(context).reciveDbDAO(),
        )

        // If no invoice has this id, nothing happens and no error is shown.
        val invoice = repo.getInvoiceV2ById(invoiceId.toLong()) ?: return@launch
        if (checkZeroRemain) {
            // if there is no remaining price, ignore
            val remaining = invoice.payableRemaining.toDoubleOrNull() ?: 0.0
            // payableRemaining is a string, and one that can't be parsed counts as 0.0, so the
            // form stays closed; for example "1500" continues, while "" or "0" returns.
            if (remaining <= 0) {
                return@launch
            }
        }
        // Sale invoices produce an incoming receive (1) and every other type produces 0;
        // launchReceive turns this into is_receive=true or false in the route.
        val isReceive = if (invoice.invoiceType == BaseContract.InvoiceType.SALE.type) 1 else 0

        // The whole remaining string becomes the price of a cash row with today's date for both
        // dates, empty times, and -1 for status and card, with no category.
        val r = Receive(
            price = invoice.payableRemaining,
            invoiceId = invoiceId,
            isRecive = isReceive,
            date = calendarToString(),
            time = "",
            checkDate = calendarToString(),
            checkTime = "",
            type = BaseContract.RecevieType.NAGHD.value,
            status = -1,
            chequeNumber = "",
            cardId = -1,
            catId = Category.NOCATID,
        )

        // The receive has no card attached and uses the default category, matching the NOCATID id
        // set above.
        val receiveWithCard = ReceiveWithCardAndCat(r, null, Category.defCat, null)
        // Navigation has to run on the Main dispatcher, so it is launched there from inside the IO
        // coroutine.
        scope.launch(Dispatchers.Main) {
            launchReceive(navController, invoiceId, r, receiveWithCard)
        }
    }
}

/** Opens the receive form for the invoice with [receiveWithCard], the remaining amount as a cash row. */
private fun launchReceive(navController: NavController, invoiceId: Int, r: Receive, receiveWithCard: ReceiveWithCardAndCat) =
    navController.navigate(
        "AddEditReceive/true?invoice_id=$invoiceId&is_receive=${r.isRecive == 1}&obj_receives=" +
                com.google.gson.Gson().toJson(listOf(receiveWithCard))
    )
