/*
 * Builds the customer detail screen: a Scaffold whose top bar fades as the content scrolls, a
 * centred floating button that opens a menu of invoice and payment actions, and dialogs for
 * calling and deleting the customer. When the screen is first shown for a customer id, the view
 * model loads that customer and the favourites list. The ScrollState is created in
 * CustomerDetailScreen and passed down to ContentInvoiceDetailCustomer, so scrolling the content
 * drives the top bar's alpha. Dialog visibility is held in view-model state flags. FAB gets its
 * view model from Hilt and reads the selected customer's id to build navigation routes.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveSelectPhoneNumber
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen.CustomerConnections
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen.CustomerDocuments
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen.CustomerInfo
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen.TopBar
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.theme.mowjGradiant

@Composable
fun CustomerDetailScreen(
    customerId: Long?,
    navController: NavController,
    vm: CustomerDetailScreenVM = hiltViewModel()
) {

    val context = LocalContext.current

    // The scroll state is created here rather than inside the content so that the same value can
    // drive both the scrolling column and the top bar's fade.
    val scroll = rememberScrollState()
    // Reading scroll.value during composition makes this composable recompose on every scroll
    // step, which keeps the alpha below current.
    val whereAreWe = scroll.value


    // Top bar alpha: at offset 0 it is 1, at 50 it is 0.5 and at 100 it reaches 0. Any offset past
    // 200 falls into the else branch and is pinned at 0.
    val upperBoxBg = if (whereAreWe in 0..200) 1f - (scroll.value / 100f)
    else 0f

    // Keyed on customerId, so the load runs once per id and again only if the id changes, not on
    // each recomposition. The customer is requested before the favourites, and the id is passed on
    // as is, even when it is null.
    LaunchedEffect(customerId) {
        vm.getCustomerByID(customerId)
        vm.fetchFavCustomers()
    }

    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {

            TopBar(
                Modifier
                    .statusBarsPadding()
                    .alpha(upperBoxBg), navController
            )
        },
        bottomBar = {
        },
        floatingActionButton = {
            FAB(navController)
        },
        floatingActionButtonPosition =  FabPosition.Center
    ) {

        // The gradient with a rounded bottom-end corner sits behind the content. The content's
        // 110dp top spacer leaves it visible above the sheet.
        Box(
            modifier = Modifier
                .imePadding()
                .background(
                    brush = mowjGradiant(),
                    shape = RoundedCornerShape(bottomEnd = 36.dp)
                )
        ) {
            // it is the Scaffold's inner padding. It is applied to the inner sheet column, not to
            // the outer scrolling column.
            ContentInvoiceDetailCustomer(it, navController, scroll)
        }
    }

    // Shown while the view-model flag is true, and closing resets the flag. Nulls are dropped from
    // tel1 and tel2, so the list holds zero, one or two numbers. Picking one hands it to
    // callPhoneNumber with the current context.
    WaveAnimatedContent(vm.isShowPhoneNumberDialog.value) { isShow ->

        if (isShow) {
            // The numbers the customer has are offered.
            WaveSelectPhoneNumber(
                { vm.isShowPhoneNumberDialog.value = false },
                {  callPhoneNumber(context,it) },
                listOfNotNull(
                    vm.selectedCustomer.value?.tel1,
                    vm.selectedCustomer.value?.tel2
                )
            )
        }
    }

    // On confirm, the flag is cleared first so the dialog leaves composition, then removal is
    // started and the screen pops itself off the back stack.
    if (vm.isShowRemoveDialog.value) {
        // trimIndent drops the leading empty line and the trailing all-blank line that wrap the
        // confirmation string, leaving just its own text.
        RemoveDialog(
            title = stringResource(R.string.delete_person),
            text = ("\n" + stringResource(R.string.delete_person_confirmation) + "            ").trimIndent(),
            onCloseClick = { vm.isShowRemoveDialog.value = false },
            onConfirmClick = {
                vm.isShowRemoveDialog.value = false
                vm.removeCustomer(context)
                navController.popBackStack()
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FAB(navController: NavController,vm: CustomerDetailScreenVM = hiltViewModel()) {

    val context = LocalContext.current
    // Local menu state that survives recomposition; every item click and any dismiss sets it back
    // to false.
    var expanded by remember { mutableStateOf(false) }

    // Each expand request flips the flag, so tapping the anchor button opens the menu and tapping
    // it again closes it.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        }
    ) {
        // The button's own onClick does nothing. Opening comes from menuAnchor with
        // PrimaryNotEditable, which makes the button the anchor that toggles the menu.
        ExtendedFloatingActionButton(text = {
            Text(text = stringResource(R.string.invoice_creation))
        }, icon = {
            Icon(painter = painterResource(id = R.drawable.add), contentDescription = "plus")
        },
            onClick = {},
            modifier = Modifier.menuAnchor(
                ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled = true
            )
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            modifier = Modifier.widthIn(min = 150.dp)
        ) {

            // Buy invoice uses sell=0. If no customer has loaded yet, the id part of the route
            // becomes the text null.
            DropdownMenuItem(
                text = {
                    Text(
                        stringResource(R.string.buy_invoice)
                    )
                },
                onClick = {
                    navController.navigate("addInvoice?sell=0&customerId=" + vm.selectedCustomer.value?.id)
                    expanded = false
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.invoice_buy),
                        contentDescription = null
                    )
                }
            )

            // Sell invoice is the same route with sell=1.
            DropdownMenuItem(
                text = {
                    Text(
                        stringResource(R.string.sell_invoice)
                    )
                },
                onClick = {
                    navController.navigate("addInvoice?sell=1&customerId=" + vm.selectedCustomer.value?.id)
                    expanded = false
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.invoice_sell),
                        contentDescription = null
                    )
                }
            )

            HorizontalDivider()
            // Receive-payment route with the path segment true and the customer id as a query
            // argument. It follows the same null rule as the invoice items.
            DropdownMenuItem(
                text = {
                    Text(stringResource(R.string.deceive_payment))
                },
                onClick = {
                    navController.navigate("AddEditReceive/true?customerId=" + vm.selectedCustomer.value?.id)

                    expanded = false

                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.receive), contentDescription = null
                    )
                }
            )

        }

    }
}

/**
 * The scrolling body: a spacer, then a rounded sheet holding the connections, documents and info
 * sections in that order.
 */
@Composable
fun ContentInvoiceDetailCustomer(
    paddingValues: PaddingValues, navController: NavController, scroll: ScrollState
) {


    Column(
        modifier = Modifier.verticalScroll(scroll),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This spacer sits inside the scrolling column, so it scrolls away with the content.
        // Before that it reveals the gradient under the fading top bar.
        Spacer(Modifier.size(110.dp))
        // The sheet takes the Scaffold padding and a background with rounded top corners. Sections
        // inside it are spaced 7dp apart.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(
                    MaterialTheme.mowjBg(true), RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)
                ),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start
        ) {

            CustomerConnections(navController)
            Text(stringResource(R.string.customer_documents), modifier = Modifier.padding(horizontal = 7.dp))

            CustomerDocuments(navController)

            Text(stringResource(R.string.information), modifier = Modifier.padding(horizontal =  7.dp))
            CustomerInfo(navController)

            // Bottom space so the last section can be scrolled clear of the centred floating
            // button.
            Spacer(Modifier.height(100.dp))

        }
    }

}
