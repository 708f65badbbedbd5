/*
 * Builds the bottom bar of the invoice list. It has two modes, chosen by whether any invoices are
 * selected in AllInvoicesScreenVM. With a selection, the action buttons only set flags on the view
 * model, and the floating slot shows the number of selected invoices and the sum of their
 * remaining payable amounts. With no selection, it shows a sort menu and a button that navigates
 * to the add-invoice route. OrderButton holds its own menu open state and passes the chosen
 * ordering to vm.changeOrder. Both composables get their view model from hiltViewModel, so inside
 * the same owner they share one instance.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChangeCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AllInvoicesScreenVM

/**
 * Callers may pass vm directly; otherwise hiltViewModel provides the screen's instance, which
 * keeps the selection, the flags and the customer filter.
 */
@ExperimentalMaterial3Api
@Composable
fun InvoiceBottomBar(navController: NavController, vm: AllInvoicesScreenVM = hiltViewModel())
{
    val selectedInvoices = vm.selectedInvoices
    // True when at least one invoice is selected. It drives all four AnimatedVisibility blocks and
    // the floating slot, so once their animations finish, the selection actions and the sort menu
    // are never shown at the same time.
    val showGroupTask    = !selectedInvoices.isEmpty()
    val context          = LocalContext.current
    BottomAppBar(
      actions = {
                AnimatedVisibility(visible = showGroupTask, content = {
                    IconButton(onClick = {vm.showRemoveGroupConfirm.value = true},content = { Icon(imageVector = Icons.Default.Delete, contentDescription = "") })
                })
                AnimatedVisibility(visible = showGroupTask, content = {
                    TextButton(onClick = {vm.showShareGroupStatus.value = true},content = { Icon(imageVector = Icons.Default.Share, contentDescription = "",modifier = Modifier.size(ButtonDefaults.IconSize));Text("اشتراک گذاری") })
                })
                AnimatedVisibility(visible = showGroupTask, content = {
                    TextButton(
                        onClick = { vm.showChangeGroupStatus.value = true },
                        content = {
                            Icon(
                                imageVector = Icons.Default.ChangeCircle,
                                contentDescription = "",
                                modifier = Modifier.size(ButtonDefaults.IconSize)
                            );Text("تغییر وضعیت")
                        })
                })
                AnimatedVisibility(
                    visible = !showGroupTask,
                    content = {
                        OrderButton()
                    }
                )
            },
            floatingActionButton = {
                WaveAnimatedContent(showGroupTask) {
                    // Here it is the showGroupTask value passed to WaveAnimatedContent, not an
                    // invoice.
                    if (it)
                    {
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Keyed on the selection count, so the lambda's it is that count, and
                            // it is printed before the invoice label.
                            WaveAnimatedContent(vm.selectedInvoices.size) {

                                val pr =
                                    stringResource(R.string.invoice)

                                // Sums payableRemaining over every selected invoice as Double. For
                                // example, two invoices with 1500 and 2500 remaining give 4000.0,
                                // which then goes through Extra.seRaghmBandi for display.
                                val sum: Double =
                                    vm.selectedInvoices.sumOf { it.invoice.payableRemaining.toDouble() }
                                // Gives two centred lines: the count with the label, then the
                                // formatted sum.
                                Text(
                                    text = "$it $pr\n${Extra.seRaghmBandi(sum)}",
                                    textAlign = TextAlign.Center
                                )

                            }
                        }
                    }
                    else{
                        // Builds the route from the view model state. The sell flag becomes 1 or
                        // 0, and customerId is added only when invoiceCustomerId is non-null. For
                        // example, a sell list for customer 7 gives
                        // "addInvoice?sell=1&customerId=7", and a buy list with no customer gives
                        // "addInvoice?sell=0".
                        FloatingActionButton(
                            onClick = {
                                val customerId =
                                    if (vm.invoiceCustomerId.value != null) "&customerId=${vm.invoiceCustomerId.value}" else ""
                                navController.navigate(route = "addInvoice?sell=${if(vm.isSellInvocie.value)1 else 0}$customerId")
                            }) {
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = "Add an invoice",
                                )
                            }
                    }
                }
            }
      )
}
@Composable
private fun OrderButton(
    vm: AllInvoicesScreenVM =  hiltViewModel()
) {
    // Held with remember, so the open state of the menu lasts across recompositions and belongs
    // only to this button.
    val setOrder = remember { mutableStateOf(false) }
    val context         = LocalContext.current


    // wrapContentSize with TopStart keeps the box the size of the icon, so the dropdown opens
    // anchored to the sort button.
    Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
        IconButton(
            onClick = { setOrder.value = true },
            content = { Icon(imageVector = Icons.Default.Sort, contentDescription = "") }
        )
        // A dismiss request only closes the menu and leaves the current ordering unchanged.
        DropdownMenu(
            expanded = setOrder.value,
            onDismissRequest = { setOrder.value = false }
        ) {

            // Date ordering passes true to changeOrder. Tapping the item also closes the menu,
            // while tapping its radio button only calls changeOrder. The radio button shows
            // vm.orderByDate.
            DropdownMenuItem(
                onClick = {
                    vm.changeOrder(true,context)
                    setOrder.value = false
                },
                text = { Text(text = stringResource(R.string.date)) },
                leadingIcon = {
                    RadioButton(
                        selected = vm.orderByDate.value,
                        onClick = { vm.changeOrder(true,context) }
                    )
                },
                trailingIcon = { Icon(Icons.Default.Check,"")  }
            )
            // Alphabetical ordering passes false. Its radio button is selected when orderByDate is
            // false, so exactly one of the two radio buttons is selected at any time.
            DropdownMenuItem(
                onClick = {
                    vm.changeOrder(false,context)
                    setOrder.value = false
                },
                text = { Text(text = stringResource(R.string.alphabetical)) },
                leadingIcon = {
                    RadioButton(
                        selected = !vm.orderByDate.value,
                        onClick = { vm.changeOrder(false,context) }
                    )
                },
                trailingIcon = { Icon(Icons.Default.Check,"")  },
            )

        }
    }
}
