/*
 * Builds the Compose screen for creating or editing a product entry/exit record, backed by
 * EditEntryExitProductVM. The top-level composable hands an optional id to the view model once. It
 * then lays out a scaffold whose top bar, form content and bottom bar all read and write the same
 * view model state. Form fields update selectedInOutProd by replacing it with a modified copy. The
 * check button asks the view model to save and reacts to a numeric result code, while the top
 * bar's delete icon opens a confirmation dialog that deletes through the view model and leaves the
 * screen.
 */
package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Create
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.ClockPickerButton
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.ProductSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.theme.mowjBg
import ir.pelrotro.wave.compose.util.PriceVisualTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Entry point for the screen; a null id leaves the view model untouched, so its starting state is
 * shown, and the app bar picks its title and delete icon from vm.isEdit.
 */
@Composable
fun EditEntryExitProduct(
    id: Long?,
    navController: NavController,
    vm: EditEntryExitProductVM = hiltViewModel(),
) {
    val context = LocalContext.current
    //------------- onlyOneTime init edit entryExit info
    LaunchedEffect(key1 = id) {
        if (id != null)
            vm.editInOut = id
    }

    // AppBar and ContentEditEntryExit are not passed vm but call hiltViewModel() themselves; when
    // vm here also comes from the default, inside the same navigation destination they get this
    // same instance, which is how the three share state.
    Scaffold(
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
        topBar = { AppBar(navController) },
        bottomBar = { BottomBar(vm, navController) },
    ) {
        ContentEditEntryExit(it, navController)
    }
    // The dialog sits outside the Scaffold and appears whenever the flag is true; the app bar's
    // delete icon is what sets it.
    if (vm.isShowDeleteDialog.value){
        WaveDialog(stringResource(R.string.delete_entry_exit),
            stringResource(R.string.delete_entry_exit_confirmation),
            stringResource(R.string.yes),
            stringResource(R.string.no),
            Icons.Rounded.Delete,{
                // This lambda is the delete's completion callback; the snackbar and popBackStack
                // are launched on the main dispatcher because navigation has to happen on the main
                // thread, and the flag is cleared right after launching, before that coroutine
                // runs.
                vm.deleteThisInOut {
                    GlobalScope.launch(Dispatchers.Main) {
                        vm.showSnack(context.resources.getString(R.string.deleted_successfully))
                        navController.popBackStack()
                    }
                    vm.isShowDeleteDialog.value = false
                }
            },{
                // Dismissing only hides the dialog; nothing is deleted.
                vm.isShowDeleteDialog.value = false
            } )
    }
}

/**
 * Save button bar; vm.addNewEntryExit reports an Int code through its callback, and this code
 * turns it into user feedback.
 */
@Composable
private fun BottomBar(vm: EditEntryExitProductVM, navController: NavController) {
    val context = LocalContext.current
    BottomAppBar(
        actions = {},
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    vm.addNewEntryExit {
                        GlobalScope.launch(Dispatchers.Main){
                            // Code 0 shows the success message and leaves the screen; codes 1 and
                            // 2 both show the same no-product message and keep the form open; any
                            // other code does nothing.
                            when(it){
                                0 -> {
                                    vm.showSnack(context.resources.getString(R.string.information_saved_successfully))
                                    navController.popBackStack()
                                }
                                1 -> vm.showSnack(context.resources.getString(R.string.no_product_selected))
                                2 -> vm.showSnack(context.resources.getString(R.string.no_product_selected))
                            }
                        }
                    }
                }
            ) {
                Icon(Icons.Outlined.Check, "")
            }

        },
    )
}

/**
 * Title and delete action depend on vm.isEdit; the delete icon only sets the dialog flag that
 * EditEntryExitProduct reads.
 */
@Composable
private fun AppBar(controller: NavController, vm: EditEntryExitProductVM = hiltViewModel()) {
    SimpleTopBarNew(
        if (vm.isEdit.value) stringResource(R.string.edit_product_entry_exit)
        else stringResource(R.string.new_product_entry_exit),
        {
            if (vm.isEdit.value){
                IconButton(onClick = { vm.isShowDeleteDialog.value = true }) { Icon(Icons.Rounded.Delete,"") }
            }
        }
    ) { controller.popBackStack() }
}

/**
 * Scrollable form; each field reads from vm.selectedInOutProd and writes back by assigning a whole
 * new copy, so composables reading that value recompose.
 */
@Composable
fun ContentEditEntryExit(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: EditEntryExitProductVM = hiltViewModel()
) {
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .background(MaterialTheme.mowjBg(true)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            //Product Picker
            WaveShadowCard {
                // The selector reads vm.selectedProduct but writes its choice to vm.productId, so
                // the two are separate properties.
                ProductSelector(vm.selectedProduct.value, navController, onProductSelect = {
                    vm.productId = it
                })
                //Amount
                WaveTextField(
                    vm.selectedInOutProd.value.amount,
                    {
                       // Keeps only digits and dots, so pasting "1,250.5 kg" stores "1250.5". The
                       // PriceVisualTransformation below changes only how the text is displayed,
                       // not the stored amount.
                       vm.selectedInOutProd.value =  vm.selectedInOutProd.value.copy(
                            amount = it.filter { ch -> ch.isDigit() || ch == '.' }.toString()
                        )
                    },
                    Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    label = stringResource(R.string.amount2),
                    leadingIcon = {
                        Icon(
                            Icons.Rounded.Star, ""
                        )
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    visualTransformation = PriceVisualTransformation()
                )


                //Types Product to Entry Or Exit
                TypesEntryExit(vm)
            }

            //Description
            WaveShadowCard {
                // A null desc is shown as an empty field; typing stores the text exactly as
                // entered.
                WaveTextField(
                    vm.selectedInOutProd.value.desc ?: "",
                    { vm.selectedInOutProd.value = vm.selectedInOutProd.value.copy(desc = it) },
                    Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    label = stringResource(R.string.description),
                    trailingIcon = { Icon(Icons.Outlined.Create, "") },
                )
            }

            //Date & Time Picker
            WaveShadowCard {
                Row(
                    Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.Top
                ) { //Date In
                    // Date and time are stored as separate fields on the record, and each picker
                    // replaces only its own; weight(1f) on both gives the two buttons equal width.
                    DatePickerButton(
                        title = stringResource(R.string.date),
                        date = vm.selectedInOutProd.value.date,
                        modifier = Modifier.weight(1f),
                    ) { newDate ->
                        vm.selectedInOutProd.value =
                            vm.selectedInOutProd.value.copy(date = newDate)
                    }
                    //Time In
                    ClockPickerButton(
                        title = stringResource(R.string.time),
                        time = vm.selectedInOutProd.value.time,
                        modifier = Modifier.weight(1f),
                    ) { time ->
                        vm.selectedInOutProd.value = vm.selectedInOutProd.value.copy(time = time)
                    }
                }
            }
        }
    }
}

/**
 * entryIs 1 means entry and 0 means exit; any other value leaves both buttons unselected until the
 * user taps one.
 */
@Composable
private fun TypesEntryExit(vm: EditEntryExitProductVM) {
    // selectableGroup marks the two buttons as a single choice group for accessibility services.
    Row(
        Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(14.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top
    ) {
        //Entry
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            vm.selectedInOutProd.value.entryIs == 1,
            stringResource(R.string.product_entry),
            Icons.Rounded.KeyboardArrowDown,
        ) { vm.selectedInOutProd.value = vm.selectedInOutProd.value.copy(entryIs = 1) }

        //Exit
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            vm.selectedInOutProd.value.entryIs == 0,
            stringResource(R.string.product_exit),
            Icons.Rounded.KeyboardArrowUp,
        ) { vm.selectedInOutProd.value = vm.selectedInOutProd.value.copy(entryIs = 0) }
    }
}
