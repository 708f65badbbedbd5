/*
 * Builds the screen for creating or editing a note. AddNote, BottomBar, RemoveDialog and Content
 * each call hiltViewModel() at the same destination, so they share one AddNoteVM and redraw from
 * its uiState flow. Text fields, voice input, date pickers and attachment controls send every
 * change back through the vm's update methods. On first composition the screen either loads the
 * note for noteId or preselects a customer. Saving checks the fields, builds a Note and pops back
 * once the vm's add or update job ends. Deleting works the same way, through a confirm dialog.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.KeyboardVoice
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.IconSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.add.ColumnAttachs
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.add.CustomerMenu
import ir.pelrotro.wave.compose.util.voiceIntent

@SuppressLint("UnrememberedMutableState")
@Composable
fun AddNote(
    navController: NavController,
    noteId: Long? = null,
    customer: Customer? = null,
    vm: AddNoteVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()

    // This flag is held by rememberSaveable, so it survives recreation. When LaunchedEffect(Unit)
    // runs again after the composable is recreated, it does not repeat selectNote or
    // updateSelectedCustomer.
    var inited = rememberSaveable {
        return@rememberSaveable mutableStateOf(false)
    }

    // load note for editing
    LaunchedEffect(Unit, block = {
        if (!inited.value) {
            inited.value = true
            // noteId takes priority, so a customer is only preselected for a new note. If both are
            // null, updateSelectedCustomer receives null.
            if (noteId != null) vm.selectNote(noteId)
            else vm.updateSelectedCustomer(customer)
        }
    })

    // Both callbacks only pop the back stack. onClose is also passed to the dialog as onRemoved,
    // so a confirmed delete returns to the previous screen.
    val onClose: () -> Unit = { navController.popBackStack() }
    val onDone: () -> Unit = { navController.popBackStack() }

    // remove dialog
    if (uiState.showRemoveDialog)
        // If editNote is null here, the dialog falls back to the uiState.editNote it reads itself
        // when the user confirms.
        RemoveDialog(uiState.editNote, onClose)

    // main
    Scaffold(
        topBar = {
            SimpleTopBar(
                title = stringResource(id = if (noteId == null) R.string.new_note else R.string.edit_note),
                onBackClick = onClose
            )
        },
        bottomBar = { if (!uiState.showIconSelector) BottomBar(onDone) }) { contentsPadding ->
        Content(contentsPadding, navController)

        // The icon selector is drawn in the scaffold content, after Content. The bottom bar is
        // hidden while it is open.
        if (uiState.showIconSelector) {
            IconSelector(uiState.slctdIconName, uiState.slctdIconColor) { iconName, iconColor ->
                if (iconName != "") vm.updateSelectedIcon(iconName, iconColor)
                vm.updateShowIconSelector(false)
            }
        }
    }
}

@Composable
private fun BottomBar(onDone: () -> Unit, vm: AddNoteVM = hiltViewModel()) {
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current

    // The delete button only appears when an existing note is being edited.
    BottomAppBar(actions = {
        if (uiState.editNote != null)
            FloatingActionButton(
                onClick = { vm.updateShowRemoveDialog(true) },
                content = { Icon(Icons.Rounded.Delete, null) },
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.error
            )
    }, floatingActionButton = {
        FloatingActionButton(
            onClick = { onSaveClick(context, onDone, vm) },
            content = { Icon(Icons.Rounded.Done, "ذخیره") }
        )
    })
}

@Composable
private fun RemoveDialog(
    note: NoteWithCustomerAndTags?,
    onRemoved: () -> Unit,
    vm: AddNoteVM = hiltViewModel(),
) {
    val uiState by vm.uiState.collectAsState()

    // This calls the imported core RemoveDialog; Kotlin picks the overload by argument types. The
    // third argument hides the dialog on dismiss. The trailing lambda hides it and then removes
    // the note.
    RemoveDialog(
        stringResource(id = R.string.delete_note),
        stringResource(id = R.string.confirm_delete_note),
        { vm.updateShowRemoveDialog(false) }
    ) {
        vm.updateShowRemoveDialog(false)

        val toRemove = note ?: uiState.editNote
        // removeNote returns a Job. invokeOnCompletion calls onRemoved once that job finishes,
        // whether it completed, failed or was cancelled.
        toRemove?.let { vm.removeNote(it).invokeOnCompletion { onRemoved() } }
    }
}

@Composable
private fun Content(
    contentPadding: PaddingValues,
    navController: NavController,
    vm: AddNoteVM = hiltViewModel()
) {
    val uiState by vm.uiState.collectAsState()
    Column(
        Modifier
            .padding(contentPadding)
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // title and description
        WaveShadowCard {
            Column(
                Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Title(
                    uiState.title,
                    vm::updateTitle,
                    uiState.isDone,
                    vm::updateIsDone
                )
                Description(uiState.description, vm::updateDescription)
            }
        }

        // choosing tag or customer
        WaveShadowCard(Modifier.padding(4.dp)) {
            // The customer menu is drawn only when a customer is selected and the menu flag is
            // set.
            if (uiState.slctdCustomer != null) {
                if (uiState.showCustomerMenu) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomStart) {
                        // Because uiState is a delegated property, the null check above does not
                        // smart-cast slctdCustomer. The elvis supplies the non-null value the
                        // parameter needs.
                        CustomerMenu(
                            onDismiss = { vm.updateShowCustomerMenu(false) },
                            onRemove = { vm.updateSelectedCustomer(null) },
                            uiState.slctdCustomer ?: Customer()
                        )
                    }
                }
            }
            // State and callbacks are passed by position, so their order must match ColumnAttachs'
            // parameter list. The three lambdas open the customer menu, open the hashtag menu and
            // close it.
            ColumnAttachs(
                Modifier.fillMaxWidth(),
                navController,
                uiState.slctdCustomer,
                uiState.slctdTags,
                uiState.showHashtagMenu,
                uiState.slctdIconName,
                vm::updateSelectedCustomer,
                { vm.updateShowCustomerMenu(true) },
                { vm.updateShowHashtagMenu(true) },
                { vm.updateShowHashtagMenu(false) },
                vm::updateSelectedTags,
                vm::addAttach,
                vm::removeAttach,
                vm::editAttach,
                vm::updateShowIconSelector
            )
        }

        // show and register (creation) date
        WaveShadowCard {
            // Named arguments connect the "submit in" picker to addDate and the "show in" picker
            // to showDate.
            Dates(
                uiState.showDate,
                uiState.addDate,
                onSubmitInChange = vm::updateAddDate,
                onShowInChange = vm::updateShowDate
            )
        }

        // Extra empty space at the end of the scrolling column.
        Spacer(Modifier.size(24.dp))
    }
}

@SuppressLint("ComposableNaming")
@Composable
private fun Title(
    title: String,
    onTitleChange: (String) -> Unit,
    isDone: Boolean,
    onDoneChange: (Boolean) -> Unit
) {

    val voiceTitleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only a RESULT_OK with data is used. The first recognition candidate from
        // RecognizerIntent.EXTRA_RESULTS is appended to the current title with no separator. For
        // example, title "Buy " plus a spoken "milk" becomes "Buy milk".
        if (it.resultCode == Activity.RESULT_OK) it.data?.also { data ->
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.get(0)
                ?.toString()
                ?.let { t -> onTitleChange("$title$t") }
        }
    }

    WaveTextField(
        value = title,
        onValueChange = onTitleChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = stringResource(id = R.string.title_placeholder),
        leadingIcon = {
            Checkbox(checked = isDone, onCheckedChange = { onDoneChange(it) })
        },
        trailingIcon = {
            Icon(Icons.Rounded.Mic, "ثبت با صدا", Modifier.clickable {
                // The launcher's result callback above handles whatever this activity returns.
                voiceTitleLauncher.launch(voiceIntent())
            })
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Next
        ),
        singleLine = true
    )
}

@SuppressLint("ComposableNaming")
@Composable
private fun Description(description: String, onDescriptionChange: (String) -> Unit) {

    val voiceDescLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Works like the title's voice input: the first candidate is appended directly to the
        // current description.
        if (it.resultCode == Activity.RESULT_OK) it.data?.also { data ->
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.get(0)
                ?.toString()
                ?.let { t -> onDescriptionChange("$description$t") }
        }
    }

    // Unlike the title, this field is not singleLine. It has a fixed height of 110dp and no
    // leading checkbox.
    WaveTextField(
        value = description,
        onValueChange = onDescriptionChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp),
        placeholder = stringResource(id = R.string.description_ellipsis),
        trailingIcon = {
            Icon(
                Icons.Rounded.KeyboardVoice,
                "ثبت با صدا",
                Modifier.clickable {
                    voiceDescLauncher.launch(voiceIntent())
                })
        },
    )
}

@Composable
private fun Dates(
    showDate: String,
    addDate: String,
    onShowInChange: (String) -> Unit,
    onSubmitInChange: (String) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(7.dp),
        Arrangement.spacedBy(12.dp),
        Alignment.Top
    ) {
        // Each picker has weight 1f, so the two pickers split the row's width equally.
        DatePickerButton(
            title = stringResource(id = R.string.submit_in),
            date = addDate,
            modifier = Modifier.weight(1f),
            onChangedDate = onSubmitInChange
        )
        DatePickerButton(
            title = stringResource(id = R.string.show_in),
            date = showDate,
            modifier = Modifier.weight(1f),
            onChangedDate = onShowInChange
        )
    }
}


/**
 * This is a plain function called from the save button's onClick. It reads uiState.value as it is
 * at click time, not a composed snapshot.
 */
private fun onSaveClick(context: Context, onDone: () -> Unit, addNotePageVM: AddNoteVM) {
    val uiState = addNotePageVM.uiState.value

    // Title and description are checked before the dates, so only one toast shows per click.
    // Returning the Unit from show() stops the save. For example, a filled title with an empty
    // description shows the title/description toast and builds nothing.
    if (uiState.title.isEmpty() || uiState.description.isEmpty())
        return Toast.makeText(
            context,
            context.resources.getString(R.string.enter_title_description),
            Toast.LENGTH_SHORT
        ).show()
    else if (uiState.addDate.isEmpty() || uiState.showDate.isEmpty())
        return Toast.makeText(
            context,
            context.resources.getString(R.string.enter_show_and_register_date),
            Toast.LENGTH_SHORT
        ).show()

    // The id stays null for a new note. isDone is stored as 1 or 0. The customer is kept only by
    // its id, while the full customer and the tags travel in the NoteWithCustomerAndTags wrapper.
    val note = Note(
        null,
        uiState.slctdIconColor,
        if (uiState.isDone) 1 else 0,
        uiState.title,
        uiState.description,
        uiState.showDate,
        uiState.addDate,
        uiState.slctdIconName,
        uiState.slctdCustomer?.id
    )

    // The two branches cover both states of editNote. In each, onDone runs when the returned job
    // completes.
    when {
        uiState.editNote == null -> {
            addNotePageVM
                .addNote(NoteWithCustomerAndTags(uiState.slctdCustomer, uiState.slctdTags, note))
                .invokeOnCompletion { onDone() }
        }

        uiState.editNote != null -> {
            // The existing note's id is copied onto the new Note, so updateNote receives the same
            // id instead of a null one.
            uiState.editNote?.let { n ->
                note.id = n.note.id
                addNotePageVM.updateNote(
                    NoteWithCustomerAndTags(
                        uiState.slctdCustomer,
                        uiState.slctdTags,
                        note
                    )
                ).invokeOnCompletion { onDone() }
            }
        }
    }
}
