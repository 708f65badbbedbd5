/*
 * Builds the Compose screen that adds a new transaction category or edits an existing one, with
 * every composable here reading and writing the shared AddTransCatScreenVM. AddTransCatScreen
 * loads the category once when an id is given, then hosts the form (Content), the save and delete
 * buttons (FabButtons) and two dialogs whose visibility is driven by view-model flags. Each child
 * gets its view model from hiltViewModel(), which resolves against the same ViewModelStoreOwner,
 * so they all share one instance and one set of state. Saving checks only that the name is not
 * blank before calling save() and popping back.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import ir.pelrotro.wave.compose.activity.IconSlctorActivity
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController
import ir.pelrotro.wave.compose.component.core.CategoryButton
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonVertical
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.WaveDialog
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizard
import ir.pelrotro.wave.compose.component.core.dialog.WaveWizardDialog
import ir.pelrotro.wave.compose.model.common.Category

@Composable
fun AddTransCatScreen(
    catId: Long? = null,
    navController: NavController,
    vm: AddTransCatScreenVM = hiltViewModel(),
) {
    // The special no-category id cannot be edited, so the screen leaves immediately. The pop runs
    // inside LaunchedEffect so navigation happens as a side effect rather than during composition,
    // and the early return skips the rest of the UI.
    if (catId != null && catId.toInt() == Category.NOCATID) {
        LaunchedEffect(Unit) { navController.popBackStack() }
        return
    }
    // rememberSaveable keeps this flag across configuration changes and process recreation, so the
    // edit load below runs once per saved screen state and not on every re-entry into composition.
    val inited = rememberSaveable {
        mutableStateOf(false)
    }

    LaunchedEffect(Unit) {

        if ((!inited.value)) {
            inited.value = true
            // A null catId means add mode; editCat then stays null, which the radio buttons, the
            // parent menu and the delete button all treat as "new category".
            if (catId != null)
                vm.setEditCat(catId)

        }
    }
    // Both dialogs are shown or hidden only through these view-model flags. They are set by the
    // delete button and the remove dialog's second button, and cleared by each dialog's dismiss
    // handler.
    if (vm.showRemoveDialog.value) {
        RemoveDialog(navController, catId)
    }

    if(vm.showTransferTransHelp.value){
        TransferHelpDialog()
    }
    BottomCardForNavController(
        { FabButtons(navController) },
        { navController.popBackStack() }
    ) { Content(navController = navController) }
}

@Composable
private fun RemoveDialog(
    controller: NavController,
    catId: Long?,
    vm: AddTransCatScreenVM = hiltViewModel()
) {
    val onClose = {
        vm.showRemoveDialog.value = false
        Unit
    }
    // Elvis binds tighter than the comparisons and && tighter than ||, so a null parent counts as
    // 0. Deletion is offered directly when the category has a parent and exactly 0 records, or has
    // no parent and exactly 0 children. Example: fatherCatId 5 with transOfCat 0 takes this
    // branch, while fatherCatId 0 with countOfChild 2 falls through to the help dialog below.
    if (vm.editCat.value?.fatherCatId ?: 0 > 0 && vm.transOfCat.value != null && vm.transOfCat.value == 0 || ((vm.countOfChild.value != null && vm.countOfChild.value == 0) && vm.editCat.value?.fatherCatId ?: 0 <= 0)) {
        // On confirm the category is deleted and the screen is popped, which returns to the
        // previous destination rather than staying on a deleted item.
        RemoveDialog(
            title = "هشدار",
            text = "${vm.editCat.value?.name} حذف شود؟\n(هیچ موردی برای این دسته ثبت نشده)",
            onCloseClick = onClose,
            onConfirmClick = {
                vm.deleteCat()
                controller.popBackStack()
            })
    } else if (vm.editCat.value?.fatherCatId ?: 0 > 0) {

        // Reached for a child category whose record count is non-zero or not yet known. Confirm
        // opens the AllTransaction list filtered by this category id, and the second button swaps
        // this dialog for the transfer help wizard.
        WaveDialog(
            title = "حذف دسته",
            text = "${vm.transOfCat.value}\n" +
                    " مورد (تراکنش، چک، قرض، وام و اقساط) برای این دسته بندی ثبت شده. برای حذف این دسته بندی ابتدا باید آنها را حذف یا به دسته دیگری منتقل نمایید.",
            confirm = "مشاهده موارد",
            close = "راهنمای انتقال",
            icon = Icons.Rounded.Warning,
            onConfirmClick = {
                controller.navigate(
                    "AllTransaction?catID=$catId",
                )
            },
            onCloseClick = {
                vm.showRemoveDialog.value = false
                vm.showTransferTransHelp.value = true
            }
        )

    } else {

        // Remaining case: a top-level category whose child count is non-zero or not yet known. It
        // can only be dismissed here.
        HelpDialog(
            text = "این دسته دارای زیرگروه می باشد. ابتدا زیرگروه های این دسته را حذف و یا به دسته دیگری انتقال دهید.",
            onCloseClick = onClose
        )

    }


}

@Composable
private fun TransferHelpDialog(vm: AddTransCatScreenVM = hiltViewModel()) {

    // Pages of a step-by-step guide, each built from a title string, a body string and an image
    // resource. Dismissing clears the flag that AddTransCatScreen checks before showing it.
    WaveWizardDialog(
        listOf(
            WaveWizard(
                R.string.hlp_movecat_title_1,
                R.string.hlp_movecat_text_1,
                imgResId = R.drawable.hlp_movecat_1
            ),
            WaveWizard(
                R.string.hlp_movecat_title_2,
                R.string.hlp_movecat_text_2,
                imgResId = R.drawable.hlp_movecat_2
            ),
            WaveWizard(
                R.string.hlp_movecat_title_2,
                R.string.hlp_movecat_text_3,
                imgResId = R.drawable.hlp_movecat_3
            ),
        ),
        onDismissClick = { vm.showTransferTransHelp.value = false })
}

@Composable
private fun Content(
    vm: AddTransCatScreenVM = hiltViewModel(),
    navController: NavController
) {
    Column(
        modifier = Modifier
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Typed and spoken input both arrive through onValueChange and go straight into
            // vm.name, which FabButtons validates before saving.
            Title(onValueChange = { vm.name.value = it }, modifier = Modifier, title = vm.name.value)
            //region RadioButton
            Row(
                Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .padding(7.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The cost and income flags encode the type as a pair: 1/0 means cost, 0/1 means
                // income, and 1/1 means both. Each button is selected only when its exact pair
                // matches, so a 0/0 state shows none selected. The buttons are disabled while
                // editing, so an existing category's type cannot change here.
                WaveRadioButtonVertical(
                    Modifier.weight(1f),
                    vm.forCosts.intValue == 1 && vm.forIncoms.intValue == 0,
                    "هزینه",
                    Icons.Rounded.KeyboardArrowUp,
                    enabled = vm.editCat.value == null,
                    onClick = {
                        vm.forCosts.intValue = 1
                        vm.forIncoms.intValue = 0
                    }
                )
                WaveRadioButtonVertical(
                    Modifier.weight(1f),
                    vm.forCosts.intValue == 0 && vm.forIncoms.intValue == 1,
                    "درآمد",
                    Icons.Rounded.KeyboardArrowDown,
                    enabled = vm.editCat.value == null,
                    onClick = {
                        vm.forCosts.intValue = 0
                        vm.forIncoms.intValue = 1
                    }
                )
                WaveRadioButtonVertical(
                    Modifier.weight(1f),
                    vm.forCosts.intValue == 1 && vm.forIncoms.intValue == 1,
                    "هر دو",
                    Icons.Rounded.SwapVert,
                    enabled = vm.editCat.value == null,
                    onClick = {
                        vm.forCosts.intValue = 1
                        vm.forIncoms.intValue = 1
                    }
                )

            }
            //endregion

            WaveCheckbox(
                title = "زیر مجموعه دسته بندی دیگر",
                checked = vm.hasParent.value,
                onCheckedChange = {
                    vm.hasParent.value = !vm.hasParent.value
                }
            )

            // The parent picker is only composed while hasParent is true. Unchecking hides it but
            // does not reset parentId here.
            AnimatedVisibility(visible = vm.hasParent.value) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Plain remember is used, so the menu's open state is reset by recreation and
                    // is not saved with the screen.
                    val menuExpanded = remember { mutableStateOf(false) }
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize(Alignment.TopStart)
                    ) {
                        // Shows the currently chosen parent; tapping it opens the menu. The remove
                        // icon is hidden when the parent is the no-category placeholder.
                        CategoryButton(
                            name = vm.parentCat.value!!.name,
                            categoryForIcon = vm.parentCat.value,
                            showRemoveIcon = vm.parentCat.value!!.id.toInt() != Category.NOCATID,
                            onRemove = {},
                            onClick = { menuExpanded.value = true }
                        )
                        DropdownMenu(
                            expanded = menuExpanded.value,
                            onDismissRequest = { menuExpanded.value = false },
                        ) {
                            // Choosing this entry sets parentId to 0, which the view model uses as
                            // "no parent". It is disabled in edit mode.
                            DropdownMenuItem(
                                enabled = vm.editCat.value == null,
                                text = {
                                    Text(
                                        text = stringResource(id = R.string.noCats),
                                        modifier = Modifier.padding(end = 2.dp)
                                    )
                                },
                                onClick = {
                                    vm.parentId.longValue = 0
                                    menuExpanded.value = false
                                }
                            )
                            // map is used only for its side effect of emitting one CatCard per
                            // top-level category. Each card counts as selected when its id equals
                            // parentId.
                            vm.topParentCategories.map {
                                CatCard(
                                    globalCategory = it,
                                    onCatClick = onCatClick@{ category ->
                                        menuExpanded.value = false
                                        // Only parentId is written here. Any update to parentCat,
                                        // which the button above displays, has to come from the
                                        // view model.
                                        vm.parentId.longValue = category.id
                                        return@onCatClick
                                    },
                                    forCosts = false,
                                    removeable = false,
                                    originalCategories = null,
                                    modifier = Modifier,
                                    isCatSelect = {
                                        category ->
                                            vm.parentId.longValue == category.id

                                    },
                                    disableColor = Color.Transparent
                                )
                            }

                        }
                    }
                }

            }

        }

        // Renders the messages raised by showSnack, for example the blank-name warning from the
        // save button.
        SnackbarHost(hostState = vm.snackbarHostState)

    }


}

@Composable
internal fun IconPicker(vm: AddTransCatScreenVM = hiltViewModel()) {
    //region activityLaunch
    val context = LocalContext.current
    // The same intent is reused on each click, with the current icon name attached as defIcon just
    // before launch so the selector can start from it.
    val intent = Intent(context, IconSlctorActivity::class.java)
    val selectIconLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { actResult ->
            if (actResult.resultCode == Activity.RESULT_OK) {
                val data = actResult.data
                if (data != null) {
                    val resStr = data.getStringExtra("cat_icon_name") ?: ""
                    // If the selector returns no color extra, this literal is used as the default.
                    // The tint below compares against the same literal and falls back to
                    // LocalContentColor, so an absent color keeps the theme tint.
                    val resInt = data.getIntExtra("cat_icon_color", -11_125_120)
                    vm.iconName.value = resStr
                    vm.iconColor.intValue = resInt
                }
            }
        }
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // getIdentifier looks up the drawable by its stored name in the app package at runtime.
        // This means iconName must match an existing drawable resource name.
        Icon(
            painter = painterResource(
                id = context.resources.getIdentifier(
                    vm.iconName.value,
                    "drawable",
                    "ir.pelrotro.wave"
                )
            ),
            contentDescription = "نمادک",
            modifier = Modifier.clickable {
                intent.putExtra("defIcon", vm.iconName.value)
                selectIconLauncher.launch(intent)
            },
            tint =
            if (vm.iconColor.intValue != -11125120) Color(vm.iconColor.intValue)
            else LocalContentColor.current
        )
    }
    //endregion
}

@Composable
private fun Title(modifier: Modifier, title: String, onValueChange: (String) -> Unit) {
    //region VoiceToText
    val voiceTitleLauncher: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { actResult: ActivityResult ->
            if (actResult.resultCode == Activity.RESULT_OK) {
                // RecognizerIntent returns its candidates in EXTRA_RESULTS, and only the first one
                // is used. It is appended directly to the current title, so speaking twice adds
                // both phrases.
                actResult.data?.let { data ->
                    val results = data
                        .getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                        )
                    val spokenText: String? = results?.get(0)
                    if (spokenText != null) onValueChange(title + spokenText)
                }
            }
        }// end of voiceLauncher

    //endregion

    WaveTextField(
        value = title,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        hint = "عنوان...",
        leadingIcon = {},
        trailingIcon = {
            Icon(
                imageVector = Icons.Rounded.Mic,
                contentDescription = "ثبت با صدا",
                modifier = Modifier.clickable { onVoiceClick(voiceTitleLauncher) }
            )
        },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    )
}

/**
 * Visibility of the delete button depends on editCat being non-null, so it appears only in edit
 * mode.
 */
@Composable
private fun FabButtons(
    controller: NavController,
    vm: AddTransCatScreenVM = hiltViewModel()
) {
    FloatingActionButton(onClick = {


        vm.apply {
            // The only check before saving is that the name is not blank. In that case a snackbar
            // is shown and the screen stays open.
            if (name.value.isBlank()) {

                showSnack(
                    "عنوانی برای دسته بندی وارد کنید!"
                )

            } else {

                // save() is called and the screen is popped right away in the same click handler,
                // without waiting on any result from save().
                save()
                controller.popBackStack()

            }
        }
    }) {
        Icon(Icons.Filled.Done, contentDescription = "ذخیره")
    }
    if (vm.editCat.value != null) {

        // Opens the remove dialog instead of deleting directly. AddTransCatScreen then picks the
        // dialog variant from the record and child counts held by the view model.
        FloatingActionButton(
            onClick = {
                vm.showRemoveDialog.value = true
            },
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.error,
        ) {
            Icon(imageVector = Icons.Rounded.Delete, contentDescription = "حذف")
        }
    }

}
