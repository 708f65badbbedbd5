package ir.pelrotro.wave.compose.screen.personal.budgetScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CategorySelector
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveRadioButton
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.theme.mowjBg

/**
 * Composable function to display the page for adding or editing a budget.
 *
 * This screen allows the user to input details for a new budget, such as the amount,
 * associated card, category, budgeting period, favorite/archive status, and a description.
 * It also provides functionality to delete an existing budget if in edit mode.
 *
 * @param navController The NavController instance used for navigating between screens.
 * @param newBudgetId The ID of the budget to be edited. If null, the page will be in "add" mode.
 * @param vm The ViewModel associated with this page, responsible for business logic and state management.
 *           Defaults to an instance provided by Hilt.
 */
@Composable
fun AddBudgetPage(
    navController: NavController,
    newBudgetId: Long? = null,
    vm: AddBudgetPageVM = hiltViewModel(),
) {
    // newBudgetId only decides whether loading runs; the title and delete button depend on
    // uiState.editBudget, so they show add mode until setBudget has filled it.
    if (newBudgetId != null) {
        // Saved across recreation so the budget is loaded into the ViewModel only once
        val inited = rememberSaveable { mutableStateOf(false) }
        // Without the saveable flag, this effect would run again after the screen is recreated and
        // call setBudget a second time.
        LaunchedEffect(Unit) {
            if (inited.value == false) {
                inited.value = true
                // Call the setBudget method to initialize the ViewModel state for editing a budget
                vm.setBudget(newBudgetId)
            }
        }
    }

    // Collected once here and passed down, so Content, Card and BudgetPeriod never use their
    // default hiltViewModel and collectAsState arguments.
    val uiState = vm.uiState.collectAsState().value

    Scaffold(
        topBar = {
            // Determine the title based on whether it's an add or edit operation
            val title =
                if (uiState.editBudget != null) R.string.edit_budgeting else R.string.add_budgeting
            SimpleTopBarNew(
                title = stringResource(title),
                onBackClick = remember(navController) { { navController.popBackStack() } }
            )
        },
        snackbarHost = { SnackbarHost(vm.snackbarHostState) },
        floatingActionButton = { FabButtons(controller = navController) }
    ) { interPadding ->
        Box(
            Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(interPadding)
        ) {
            // The same vm and uiState go down to every section, so all fields read and write one
            // shared state.
            Content(navController = navController, vm, uiState)
        }
    }
}

/**
 * Composable function to display the main content of the Add/Edit Budget page.
 * This includes the input fields for budget details, period selection, and a remove dialog if applicable.
 *
 * @param navController The NavController instance for navigation.
 * @param vm The ViewModel associated with this page.
 * @param uiState The current UI state of the page, managed by the ViewModel.
 */
@Composable
private fun Content(
    navController: NavController,
    vm: AddBudgetPageVM = hiltViewModel(),
    uiState: AddBudgetUiState = vm.uiState.collectAsState().value,
) {
    // Show remove dialog if the state indicates
    if (uiState.showRemoveDialog) {
        RemoveDialog(
            title = stringResource(R.string.delete_budgeting),
            text = stringResource(R.string.delete_budgeting_confirmation),
            onCloseClick = remember(vm) { { vm.updateShowRemoveDialog(false) } },
            onConfirmClick = remember(vm, uiState, navController) {
                {
                    // The dialog closes before removal starts. When editBudget is null, closing
                    // the dialog is the only effect.
                    vm.updateShowRemoveDialog(false)
                    uiState.editBudget?.let {
                        // Going back waits for the removal job to finish, including when it fails
                        // or is cancelled.
                        vm.removeBudget(it.budget).invokeOnCompletion {
                            navController.popBackStack() // Navigate back after deletion
                        }
                    }
                }
            }
        )

    }

    // Main scrollable column for the page content
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Card for amount input
        WaveShadowCard {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                WavePriceTextField(
                    value = uiState.amount,
                    onValueChange = { new -> vm.updateAmount(new) },
                    modifier = Modifier.fillMaxWidth(),
                    leadingIcon = {
                        Icon(rememberVectorPainter(image = Icons.Default.AttachMoney), contentDescription = null)
                    },
                    label = stringResource(R.string.budget_amount), // Label for the amount field
                    singleLine = true,
                    navController = navController
                )

                // Card type selection (All Accounts or Specific Account)
                Card(navController, vm, uiState)

                // Category selector
                CategorySelector(
                    category = uiState.category,
                    type = CatRepository.TYPE_COST,
                    navController = navController,
                    onCategorySelect = vm::setCategory
                )

                // Informational text about main categories including subcategories
                Text(
                    stringResource(R.string.main_category_includes_subcategories),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Card for budgeting period selection
        WaveShadowCard(){
            BudgetPeriod(vm, uiState)
        }

        // Card for favorite and archive options
        WaveShadowCard(){
            FavArchive(vm, uiState)
        }

        // Card for description input
        WaveShadowCard() {
            WaveTextField(
                value = uiState.desc,
                onValueChange = remember(vm) {
                    { newDesc ->
                        vm.updateDesc(newDesc)
                    }
                }, // Update description in VM
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(7.dp),
                label = stringResource(R.string.description), // Label for the description field
                leadingIcon = {
                    Icon(rememberVectorPainter(image = Icons.Default.Description), contentDescription = null)
                }
            )
        }

        // Extra empty space after the last card lets it scroll up past the area covered by the
        // floating buttons.
        Spacer(modifier = Modifier.height(300.dp))
    }


}

/**
 * Composable function for the card type selection (All Accounts vs. Specific Account).
 * Includes an animated visibility section to show account selection if "Specific Account" is chosen.
 *
 * @param navController The NavController instance for navigation (used by the specific account content).
 * @param vm The ViewModel for managing state.
 * @param uiState The current UI state.
 */
@Composable
private fun ColumnScope.Card(
    navController: NavController,
    vm: AddBudgetPageVM = hiltViewModel(),
    uiState: AddBudgetUiState = vm.uiState.collectAsState().value,
) {

    // Row for radio buttons to select card type
    Row(
        Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Unlike the period buttons, these call updateCntAllCard even when the option is already
        // selected.
        WaveRadioButton(
            modifier = Modifier.weight(1f),
            selected = uiState.cntAllCard, // True if "All Accounts" is selected
            title = stringResource(R.string.all_accounts),
            onClick = remember(vm) {
                {
                    vm.updateCntAllCard(true)
                }
            } // Update VM when selected
        )

        WaveRadioButton(
            modifier = Modifier.weight(1f),
            selected = !uiState.cntAllCard, // True if "Specific Account" is selected
            title = stringResource(R.string.specific_account),
            onClick = remember(vm) {
                {
                    vm.updateCntAllCard(false)
                }
            } // Update VM when selected
        )
    }

    // Animated visibility for the specific account selection content
    AnimatedVisibility(
        visible = !uiState.cntAllCard // Visible only when "Specific Account" is selected
    ) {
        // The account picker is shown only for "specific account". A card picked earlier stays in
        // uiState.card, but saving ignores it while cntAllCard is true.
        cardSpecificAccountContent(uiState, navController, vm)
    }

}

/**
 * Composable function to display checkbox options for marking a budget as a favorite
 * or to be archived.
 *
 * @param vm The ViewModel associated with this page.
 * @param uiState The current UI state of the page.
 */
@Composable
private fun FavArchive(vm: AddBudgetPageVM, uiState: AddBudgetUiState) {
    // Column to organize the checkboxes
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
        // Row for "Show on Personal Page" (Favorite) checkbox
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The checkbox passes the new value, so keying on vm alone is enough here.
            Checkbox(
                checked = uiState.isFavorite,
                onCheckedChange = remember(vm) {
                    { isFav ->
                        vm.updateIsFavorite(isFav)
                    }
                }
            ) // Update favorite status in VM
            Text(
                text = stringResource(R.string.show_on_personal_page),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = remember(vm, uiState) {
                        {
                            // Toggle favorite status on text click
                            vm.updateIsFavorite(!uiState.isFavorite)
                        }
                    })
            )

        }
        // Row for "Archive" checkbox
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Checkbox(
                checked = uiState.isArchive,
                onCheckedChange = remember(vm) {
                    { isArchive ->
                        vm.updateIsArchive(isArchive)
                    }
                }
            ) // Update archive status in VM

            Text(
                text = stringResource(R.string.archive),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = remember(vm, uiState) {
                        {
                            // Toggle archive status on text click
                            vm.updateIsArchive(!uiState.isArchive)
                        }
                    })
            )

        }
    }
}

/**
 * Composable function to manage the budgeting period selection.
 * Allows users to choose between daily, monthly, yearly, or other (custom date range) periods.
 * If "Other" is selected, it shows the custom period content.
 *
 * @param vm The ViewModel associated with this page.
 * @param uiState The current UI state of the page.
 */
@Composable
private fun BudgetPeriod(vm: AddBudgetPageVM = hiltViewModel(), uiState: AddBudgetUiState = vm.uiState.collectAsState().value) {
    // Column to organize period selection elements
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {

        // Mode values: 1 daily, 30 monthly, 365 yearly, -1 custom range. The remember blocks below
        // use this as a key so each guard compares against the current mode.
        val currentMode = uiState.mode

        // Text label for the budgeting period section
        Text(stringResource(R.string.budgeting_period))

        // Row for Daily and Monthly period selection radio buttons
        Row(
            Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = currentMode == BUDGET_DAILY, // True if Daily is selected (mode = 1)
                title = stringResource(R.string.daily),
                onClick = remember(currentMode, vm) {
                    {
                        // Clicking the option that is already selected does not call updateMode.
                        if (currentMode != BUDGET_DAILY) vm.updateMode(BUDGET_DAILY) // Update mode if changed
                    }
                 }
            )

            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = currentMode == BUDGET_MONTHLY, // True if Monthly is selected (mode = 30)
                title = stringResource(R.string.monthly),
                onClick = remember(currentMode, vm) {
                    {
                        if (currentMode != BUDGET_MONTHLY) vm.updateMode(BUDGET_MONTHLY) // Update mode if changed
                    }
                 }
            )
        }
        // Row for Yearly and Other period selection radio buttons
        Row(
            Modifier
                .selectableGroup()
                .fillMaxWidth()
                .padding(7.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = currentMode == BUDGET_YEARLY, // True if Yearly is selected (mode = 365)
                title = stringResource(R.string.yearly),
                onClick = remember(currentMode, vm) {
                    {
                        if (currentMode != BUDGET_YEARLY) vm.updateMode(BUDGET_YEARLY) // Update mode if changed
                    }
                 }
            )

            WaveRadioButton(
                modifier = Modifier.weight(1f),
                selected = currentMode == BUDGET_CUSTOM, // True if Other is selected (mode = -1)
                title = stringResource(R.string.other),
                onClick = remember(currentMode, vm) {
                    {
                        if (currentMode != BUDGET_CUSTOM) vm.updateMode(BUDGET_CUSTOM) // Update mode if changed
                    }
                 }
            )
        }
        // Animated visibility for date range selection if "Other" mode is chosen
        AnimatedVisibility(visible = currentMode == BUDGET_CUSTOM) {
            // The date pickers are shown only for mode -1. Switching away hides them but keeps the
            // dates in uiState.
            budgetPeriodCustomContent(uiState, vm)
        }
    }
}

/**
 * Composable function to display two date picker buttons for selecting a start and end date
 * for a custom budget period.
 *
 * @param startDate The currently selected start date string.
 * @param endDate The currently selected end date string.
 * @param onStartDateClick Callback of the start date picker button, called with the picked date.
 * @param onEndDateClick Callback of the end date picker button, called with the picked date.
 */
@Composable
fun Dates(
    startDate: String,
    endDate: String,
    onStartDateClick: (String) -> Unit,
    onEndDateClick: (String) -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Button for selecting the start date
        DatePickerButton(
            title = stringResource(R.string.start_date), // Label "Start Date"
            date = startDate, // Displays the current start date
            modifier = Modifier.weight(1f), // Takes up half the available width
        ) {
            // The picked date string is passed on unchanged; the caller stores it.
            onStartDateClick(it)
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Button for selecting the end date
        DatePickerButton(
            title = stringResource(R.string.end_date), // Label "End Date"
            date = endDate, // Displays the current end date
            modifier = Modifier.weight(1f), // Takes up half the available width
        ) {
            onEndDateClick(it)
        }
    }
}

/**
 * Composable function to display Floating Action Buttons for saving and deleting the budget.
 *
 * @param controller The NavController instance for navigation.
 * @param vm The ViewModel for managing business logic (e.g., adding, updating, deleting budget).
 *           Defaults to an instance provided by Hilt.
 */
@Composable
private fun FabButtons(
    controller: NavController,
    vm: AddBudgetPageVM = hiltViewModel(),
) {
    val context = LocalContext.current
    // FabButtons collects state on its own, so the delete button appears as soon as editBudget is
    // set after loading.
    val uiState = vm.uiState.collectAsState().value
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Save button
        FloatingActionButton(
            onClick = remember(controller, vm, context) {
                { onSaveClick({ controller.popBackStack() }, vm, context) }
            },
            content = {Icon(rememberVectorPainter(image = Icons.Default.Save), contentDescription = "save") }
        )

        // Delete button, shown only if editing an existing budget
        if (uiState.editBudget != null) {
            // This only opens the confirmation dialog; removal runs from the dialog's confirm
            // handler in Content.
            FloatingActionButton(
                onClick = remember(vm) { { vm.updateShowRemoveDialog(true) } },
                containerColor = MaterialTheme.colorScheme.errorContainer, // Error color for styling
                contentColor = MaterialTheme.colorScheme.error, // Error color for styling
                content = { Icon(rememberVectorPainter(image = Icons.Default.DeleteForever), contentDescription = "delete") }
            )
        }
    }
}

/**
 * Handles the click event for the save button.
 * Validates input fields (amount and period if custom) and then calls the appropriate
 * ViewModel method to add or update the budget. Shows a snackbar if validation fails.
 *
 * @param onDone A lambda function to be executed after the save operation completes (e.g., to navigate back).
 * @param pageVM The ViewModel instance.
 * @param context The Android Context, used for accessing string resources for error messages.
 */
private  fun onSaveClick(
    onDone: () -> Unit,
    pageVM: AddBudgetPageVM,
    context: Context,
) {
    // Read straight from the StateFlow, not from collected state, because this runs in a click
    // handler outside composition and needs the values as they are at the moment of the click.
    val uiState = pageVM.uiState.value // Get the current UI state from the ViewModel
    val isEdit = uiState.editBudget != null // Check if it's an edit operation

    // Each missing field name is appended with a trailing separator. With an empty amount and mode
    // -1 without dates, the text becomes amount name, separator, period name, then the
    // required-fields sentence.
    var error: String = "" // Accumulator for error messages

    // Validate amount field
    if (uiState.amount.length == 0) {
        error = error + context.resources.getString(R.string.amount) + " \u060c "
    }

    // Validate custom period fields if "Other" mode is selected
    if (uiState.mode == BUDGET_CUSTOM) { // Other mode
        // Null and empty strings both count as missing, and both ends of the range must be set.
        if ((uiState.periodCustomFrom == null || uiState.periodCustomFrom.length == 0) ||
            (uiState.periodCustomTo == null || uiState.periodCustomTo.length == 0)
        )
        {
            error = error + context.resources.getString(R.string.period) + " "
        }
    }

    // If there are errors, show a snackbar and exit
    if (error.length > 0) {
        error += " " + context.resources.getString(R.string.budgeting_required_fields)
        pageVM.showSnack(error)
        return
    }

    // Prepare budget object
    val budgetId = if (isEdit) uiState.editBudget?.budget?.id else null

    // Determine card ID based on selection (-1 when no specific card is chosen)
    val cardId = if (uiState.cntAllCard) -1L else uiState.card?.id ?: -1L

    // Determine category ID
    val categoryId = uiState.category?.id ?: Category.NOCATID.toLong()

    // The custom from/to dates are copied whatever the mode, but they are only validated when mode
    // is -1.
    val budget = Budget(
        bdgt_id = budgetId,
        bdgt_cat_id = categoryId,
        bdgt_card_id = cardId,
        bdgt_amount = uiState.amount,
        bdgt_mode = uiState.mode,
        bdgt_desc = uiState.desc,
        bdgt_from_date = uiState.periodCustomFrom,
        bdgt_to_date = uiState.periodCustomTo,
        bdgt_is_archive = if (uiState.isArchive) 1 else 0,
        bdgt_is_fav = if (uiState.isFavorite) 1 else 0
    )

    // Add or update budget based on edit mode
    if (isEdit) {
        // invokeOnCompletion fires when the job finishes normally, fails or is cancelled, so
        // onDone (going back) follows in every case.
        pageVM.updateBudget(budget).invokeOnCompletion {  onDone() } // Call ViewModel to update budget
    } else {
        pageVM.addBudget(budget).invokeOnCompletion { onDone() } // Call ViewModel to add new budget
    }
}
