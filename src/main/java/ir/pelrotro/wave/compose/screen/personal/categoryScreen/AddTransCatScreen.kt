/*
 * Provides the Compose screen for creating or editing a transaction category, backed by
 * AddTransCatScreenVM. AddTransCatScreen picks the mode from catId, loads the category into the
 * view model once, and hosts the dialogs, the bottom card with the save and delete buttons, and
 * the form content. Content, FabButtons and IconPicker each obtain the view model through
 * hiltViewModel() in the same navigation entry, so they read and write one shared uiState. Every
 * input writes back through a vm.update call, and the UI redraws from the collected state.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import android.app.Activity.RESULT_OK
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material.icons.rounded.Title
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController
import ir.pelrotro.wave.compose.component.core.CategoryButton
import ir.pelrotro.wave.compose.component.core.IconSelector
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.addCat.RemoveCatDialog
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.addCat.TransferHelpDialog
import ir.pelrotro.wave.compose.util.voiceIntent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddTransCatScreen(
    catId: Long? = null,
    navController: NavController,
    vm: AddTransCatScreenVM = hiltViewModel(),
) {
    // Collecting the state here recomposes the screen whenever a dialog flag such as
    // showRemoveDialog or showChangeDialog changes.
    val uiState = vm.uiState.collectAsState().value

    // An id equal to the no-category sentinel cannot be edited, so the screen leaves at once. A
    // null catId means a new category: null never equals an Int, so it takes the else branch.
    if (catId?.toInt() == Category.NOCATID) {
        LaunchedEffect(Unit) {
            navController.popBackStack()
        }
    } else {
        // This flag is kept with rememberSaveable, so it survives configuration changes. After a
        // rotation, the category is not reloaded and the user's unsaved edits are not overwritten.
        val inProgress = rememberSaveable { mutableStateOf(false) }

        LaunchedEffect(Unit) {
            if (!inProgress.value) {
                inProgress.value = true
                // This runs only in edit mode. For a new category, the view model keeps its
                // default state.
                catId?.let { vm.setEditCat(catId) }
            }
        }

        if (uiState.showRemoveDialog) {
            RemoveCatDialog(
                navController,
                catId
            )
        }
        if (uiState.showTransferTransHelp) {
            TransferHelpDialog()
        }
        BottomCardForNavController(
            {
                FabButtons(navController)
            },
            {
                navController.popBackStack()
            },
        )
        {
            Content(controller = navController)
        }
        if (uiState.showChangeDialog) {
            // An empty iconName from the selector means nothing was picked. The dialog is closed
            // either way, but the current icon and color change only when a real name comes back.
            IconSelector(uiState.iconName, uiState.iconColor) { iconName, iconColor ->
                if(iconName !=""){
                    vm.updateIconName(iconName)
                    vm.updateIconColor(iconColor)
                }
                vm.updateShowChangeDialog(false)
            }
        }

    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun Content(vm: AddTransCatScreenVM = hiltViewModel(), controller: NavController) {
    val uiState = vm.uiState.collectAsState().value


    Column(
        modifier = Modifier
            .padding(12.dp)
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        Column(
            modifier = Modifier
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // Voice input and typing both go through updateName, so the save check in FabButtons
            // sees either source.
            Title(Modifier, title = uiState.name) {
                vm.updateName(it)
            }

            TransTypes(vm)
            WaveCheckbox(
                title = stringResource(R.string.subcategory_of_another_category),
                checked = uiState.hasParent
            ) {
                // The new value is the inverse of the state read at composition, so each click
                // flips the flag.
                vm.updateHasParent(!uiState.hasParent)
            }

            AnimatedVisibility(visible = uiState.hasParent) {
                Column(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // This flag uses plain remember, so the menu starts closed each time the
                    // parent section is shown again.
                    val menuExpanded = remember { mutableStateOf(false) }
                    // Filling the area and then wrapping to the top-start corner anchors the
                    // DropdownMenu to where the category button sits.
                    Box(Modifier.fillMaxSize().wrapContentSize(Alignment.TopStart)) {
                        CategoryButton(
                            uiState.parentCat.name,
                            uiState.parentCat,
                            showRemoveIcon = uiState.parentCat.id.toInt() != Category.NOCATID,
                            onRemove = {
                                vm.updateParentCat(Category.defCat)
                            },

                            onClick = {
                                menuExpanded.value = true
                            }
                        )
                        DropdownMenu(
                            expanded = menuExpanded.value,
                            onDismissRequest = { menuExpanded.value = false }
                        ) {
                            val allCats = uiState.allCats

                            ParentCatMenuContent(uiState, vm, menuExpanded, allCats)
                        }
                    }
                }
            }
        }
        // Shows the messages raised by vm.showSnack, such as the blank-title warning from
        // FabButtons.
        SnackbarHost(vm.snackbarHostState)

    }
}


/**
 * Encodes the category type as two 0/1 flags. Cost is (1,0), income is (0,1) and both is (1,1). A
 * (0,0) state selects no button. The type can only be chosen while creating, because every option
 * is disabled once editCat is set.
 */
@Composable
private fun TransTypes(vm: AddTransCatScreenVM) {
    val uiState = vm.uiState.collectAsState().value

    Row(
        modifier = Modifier
            .selectableGroup()
            .fillMaxWidth()
            .padding(7.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            uiState.forCosts == 1 && uiState.forIncoms == 0,
            stringResource(R.string.cost),
            Icons.Rounded.KeyboardArrowUp,
            enabled = uiState.editCat == null
        ) {
            // Both flags are always set together, so exactly one of the three combinations holds
            // after a click.
            vm.updateForCosts(1)
            vm.updateForIncoms(0)
        }
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            uiState.forCosts == 0 && uiState.forIncoms == 1,
            stringResource(R.string.income),
            Icons.Rounded.KeyboardArrowDown,
            enabled = uiState.editCat == null
        ) {
            vm.updateForCosts(0)
            vm.updateForIncoms(1)
        }
        WaveRadioButtonVertical(
            Modifier.weight(1f),
            uiState.forCosts == 1 && uiState.forIncoms == 1,
            stringResource(R.string.both),
            Icons.Rounded.SwapVert,
            enabled = uiState.editCat == null
        ) {
            vm.updateForCosts(1)
            vm.updateForIncoms(1)
        }

    }
}

/**
 * Draws the current category icon. The drawable is looked up by name at runtime in the app
 * package, and the icon is tinted with the stored color. When the color is NO_ICON_COLOR, the
 * surrounding content color is used instead. Tapping sets showChangeDialog, which opens the
 * IconSelector hosted by AddTransCatScreen. The selector inside this function is driven by the
 * separate showIconSelector flag.
 */
@Composable
fun IconPicker(vm: AddTransCatScreenVM = hiltViewModel()) {
    val uiState = vm.uiState.collectAsState().value
    if(uiState.showIconSelector){
        IconSelector(uiState.iconName , uiState.iconColor) { iconName, iconColor ->
            if(iconName !=""){
                vm.updateIconName(iconName)
                vm.updateIconColor(iconColor)
            }
            vm.updateShowIconSelector(false)
        }
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painterResource(
                LocalContext.current.resources.getIdentifier(uiState.iconName, "drawable", "ir.pelrotro.wave")
            ),
            "\u0646\u0645\u0627\u062f\u06a9",
            Modifier.clickable {
                vm.updateShowChangeDialog(true)
            },
            if(uiState.iconColor != AddTransCatUiState.NO_ICON_COLOR) Color(uiState.iconColor) else LocalContentColor.current

       )
    }
}

/**
 * A title field with a microphone trailing icon. The mic launches the speech recognizer with
 * voiceIntent() and takes the first result from EXTRA_RESULTS. That result is appended to the
 * existing title with no separator, so "Food" followed by spoken "bills" gives "Foodbills". A
 * cancelled recognition or missing data leaves the title unchanged.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
private fun Title(modifier :Modifier,title: String, onTitleChange: (String) -> Unit) {
    // The launcher must be registered through rememberLauncherForActivityResult during
    // composition. It can only be launched later, from the click handler.
    val speechResult = ActivityResultContracts.StartActivityForResult()
    val voiceTitleLauncher = rememberLauncherForActivityResult(
        contract = speechResult
    ) { actResult ->

        if (actResult.resultCode == RESULT_OK) {
            val data = actResult.data
            if (data != null) {
                val spokenText =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        ?.get(0)

                if (spokenText != null) onTitleChange(title + spokenText)
            }

        }
    }
    WaveTextField(
        value = title,
        onValueChange = onTitleChange,
        modifier = modifier
            .fillMaxWidth(),
        placeholder = stringResource(R.string.title_placeholder),
        leadingIcon = {
            Icon(Icons.Rounded.Title, null)
        },
        trailingIcon = {
            Icon(
                Icons.Rounded.Mic,
                "\u062b\u0628\u062a \u0628\u0627 \u0635\u062f\u0627",
                modifier = Modifier.clickable {
                    voiceTitleLauncher
                        .launch(voiceIntent())
                }
            )
        },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    )
}

/**
 * The save button always appears. It rejects a blank name, so whitespace-only text also fails, and
 * it shows a snackbar instead. Otherwise it calls vm.save, and the callback pops the screen once
 * saving completes. The delete button appears only in edit mode.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun FabButtons(
    controller: NavController,
    vm: AddTransCatScreenVM = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState = vm.uiState.collectAsState().value
    FloatingActionButton(
        content = {
            Icon(
                Icons.Rounded.Done,
                contentDescription = stringResource(R.string.save),
                tint = MaterialTheme.colorScheme.onTertiaryContainer
            )
        }, onClick =
        {
            if (uiState.name.isBlank())
                vm.showSnack(context.resources.getString(R.string.enter_category_title))
            else {
                vm.save {
                    controller.popBackStack()
                }

            }
        }
    )

    // Clicking delete reloads the edited category into the view model and then raises
    // showRemoveDialog. AddTransCatScreen then shows RemoveCatDialog with the screen's catId.
    uiState.editCat?.let { catt ->
        FloatingActionButton(
            content = {
                Icon(
                    Icons.Rounded.DeleteForever,
                    contentDescription = stringResource(R.string.remove),
                )
            },
            onClick = {
                vm.setEditCat(catt.id)
                vm.updateShowRemoveDialog(true)
            },
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.error
        )
    }
}
