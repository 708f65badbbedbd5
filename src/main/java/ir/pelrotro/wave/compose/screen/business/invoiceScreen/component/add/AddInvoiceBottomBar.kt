/*
 * Renders the bottom app bar for the add-invoice screen, where every save path goes through
 * vm.saveInvoice(context), whose callback receives the saved invoice and an error flag. Two save
 * buttons are hidden while vm.inSave is true, and a scroll-to-top button appears once the form is
 * scrolled down. The floating button puts an invoice into vm.showShareSheet, either by loading it
 * in view mode or by saving it first.
 */
package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveTextIconButton
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import kotlinx.coroutines.launch

@Composable
fun AddInvoiceBottomBar(
    scrollState: ScrollState,
    navController: NavController,
    vm: AddInvoiceVM = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    // Reading scrollState.value here makes the bar recompose as the user scrolls; at 101 pixels
    // the up button shows, at exactly 100 it stays hidden.
    val showUpArrow = scrollState.value > 100
    val context = LocalContext.current
    BottomAppBar(actions = {
        AnimatedVisibility(visible = !vm.inSave.value) {
            // Hidden while vm.inSave is true, so a second save cannot start during one already
            // running.
            WaveTextIconButton(
                title = stringResource(R.string.submit_and_close_invoice),
                iconStart = Icons.Rounded.Done,
                onClick = remember(vm, context, navController) {
                    {
                        // Leaves the screen only when the callback reports no error; the invoice
                        // argument is not used.
                        vm.saveInvoice(context) { p, isError ->
                            if (!isError) navController.popBackStack()
                        }
                    }
                }
            )
        }
        AnimatedVisibility(visible = !vm.inSave.value) {
            WaveTextIconButton(
                title = stringResource(R.string.submit_and_new_invoice),
                iconStart = Icons.Rounded.Done,
                onClick = remember(vm, context, navController) {
                    {
                        // Unlike the close button, this checks for a non-null invoice rather than
                        // the error flag.
                        vm.saveInvoice(context) { invoice, _ ->
                            if (invoice != null) {
                                // The sell mode goes into the route as 1 or 0, so a sell invoice
                                // reopens as "addInvoice?sell=1".
                                val sellInt = if (vm.isSell.value) 1 else 0
                                // Popping before navigating replaces this screen rather than
                                // stacking a second add screen on it.
                                navController.popBackStack()
                                navController.navigate("addInvoice?sell=$sellInt")
                            }
                        }
                    }
                }
            )
        }
        androidx.compose.animation.AnimatedVisibility(visible = showUpArrow) {
            // scope.launch is needed because animateScrollTo is a suspend function and onClick is
            // not.
            WaveTextIconButton(
                title = stringResource(R.string.up_arrow),
                iconStart = Icons.Rounded.KeyboardArrowUp,
                onClick = remember(scope, scrollState) { { scope.launch { scrollState.animateScrollTo(0) } } }
            )
        }

    }, floatingActionButton = {

        FloatingActionButton(onClick = remember(vm, context) {
            {
                // View mode reloads the invoice with its person instead of saving, then stores the
                // result in showShareSheet; edit mode saves first and stores the saved invoice,
                // which may be null.
                if (vm.isViewMode.value) {
                    vm.getInvoiceWithPersonById {
                        vm.showShareSheet.value = it
                    }
                } else
                    vm.saveInvoice(context) { invoice, _ -> vm.showShareSheet.value = invoice }
            }
        },
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.secondary,
            content = {
                Icon(imageVector = Icons.Rounded.Done, contentDescription = "done")
            })
    })
}
