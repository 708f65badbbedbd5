/*
 * Manages per-bank excluded words in a dialog: saved words are loaded from ExcludedWords and shown
 * as cards, and tapping a card opens a confirmation that removes the word and reloads the list.
 * The bank options given to the input content are recomputed whenever the last selected bank
 * changes, by removing already selected names from the view model's bank list. Selection, saved
 * words and dialog flags live in remembered snapshot state inside AddExcludedWordsDialog. That
 * state is passed to the content composable and to refreshExcludedWords, so every reload also
 * empties the selection and triggers the bank computation again.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenUiState
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import ir.pelrotro.wave.compose.util.ExcludedWords

@Composable
fun AddExcludedWordsDialog(vm: BankSmsScreenVM = hiltViewModel()) {
    // Collected as state so the dialog recomposes when the view model emits; the bank effect below
    // reads only the value present at the moment it runs.
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on vm so the same lambda is reused across recompositions; closing goes through the
    // view model flag, not local state.
    val onClose: () -> Unit = remember(vm) { { vm.updateIsShowAddExcludedWordsDialog(false) } }
    val bankSelectedList = remember { mutableStateListOf<String>() }
    val banks = remember { mutableStateListOf<String>() }
    val wordsManager = ExcludedWords(context)
    val textFieldValue = remember { mutableStateOf("") }
    val allExcludedWords = remember { mutableStateListOf<ExcludedWordsModel>() }
    val isShowDeleteDialog = remember { mutableStateOf(false) }
    // Holds the whole tapped model, not an id; onAccept reads it later, so it must be set before
    // the delete dialog opens.
    val deletedWordId = remember { mutableStateOf<ExcludedWordsModel?>(null) }
    val onCloseDeleteDialog: () -> Unit = remember { { isShowDeleteDialog.value = false } }

    // Initial data load
    LaunchedEffect(Unit) {
        // Also empties bankSelectedList, so the first bank computation starts with no selection.
        refreshExcludedWords(bankSelectedList, allExcludedWords, wordsManager)
    }

    // Update banks when the last selected bank changes
    LaunchedEffect(bankSelectedList.lastOrNull()) {
        // Options are rebuilt from scratch on each run, so entries from an earlier selection never
        // remain.
        banks.clear()

        // Names that occur exactly once: the "all banks" entry and banks not yet selected
        val filterList = (listOf(context.getString(R.string.all_banks)) + bankSelectedList + uiState.bankNameList)
            .filterNotNull()
            .groupingBy { it }
            .eachCount()
            .filter { it.value == 1 }
            .keys
            .toList()

        // Example: with the all-banks label "All", selection ["X"] and bank list ["X","Y"], the
        // counts are All:1, X:2, Y:1, so the options are ["All","Y"]. A name listed twice in
        // bankNameList is dropped the same way. The branches are checked in order: choosing the
        // all-banks entry collapses the selection to that single entry and shows only the
        // selected_all_banks message.
        when {
            bankSelectedList.contains(context.getString(R.string.all_banks)) -> {
                bankSelectedList.run {
                    clear()
                    add(context.getString(R.string.all_banks))
                }
                banks.add(context.getString(R.string.selected_all_banks))
            }

            // Reached only when no name occurs exactly once; the same message as in the all-banks
            // case then replaces the options.
            filterList.isEmpty() -> banks.add(context.getString(R.string.selected_all_banks))
            else -> banks.addAll(filterList)
        }
    }

    // The word is added by the Done button inside the body; this dialog's own button only closes it.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
        },
        dismissButton = {
            TextButton(onClick = onClose) {
                Text(stringResource(R.string.close))
            }
        },
        icon = {
            Icon(painterResource(R.drawable.icon8_sms_solid), contentDescription = null)
        },
        title = {
            Text(stringResource(R.string.add_excluded_words), style = MaterialTheme.typography.titleSmall)
        },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(7.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = stringResource(R.string.add_excluded_words_description),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth()
                )
                HorizontalDivider(modifier = Modifier.alpha(0.7f))
                // The input content is laid out right to left, whatever the device direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // Receives the Column scope and the same state holders; any change it makes to
                    // the last entry of bankSelectedList reruns the bank effect above.
                    AddExcludedWordsDialogContent(
                        bankSelectedList, banks, this, textFieldValue, context, wordsManager, uiState, allExcludedWords
                    )
                }
                HorizontalDivider(modifier = Modifier.alpha(0.7f))
                // A tap on a saved word asks whether to delete it.
                allExcludedWords.forEach { item ->
                    Card(
                        shape = RoundedCornerShape(12.dp),
                        elevation = CardDefaults.cardElevation(4.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .clickable {
                                // The target is stored before the flag is raised, so the
                                // confirmation acts on this card's word.
                                deletedWordId.value = item
                                isShowDeleteDialog.value = true
                            }
                    ) {
                        Column(Modifier.padding(8.dp)) {
                            Text(item.word, style = MaterialTheme.typography.titleSmall)
                            // Bank names are joined with the Arabic comma, matching the
                            // right-aligned text.
                            Text(item.banks.joinToString("، "), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
    )

    // The confirmation is composed only while the flag is true; closing it only lowers the flag
    // and leaves deletedWordId set.
    if (isShowDeleteDialog.value) {
        DeleteExcludedWords(
            onClose = onCloseDeleteDialog,
            onAccept = {
                deletedWordId.value?.let { word ->
                    wordsManager.removeWord(word.word)
                    // Removal is by word text; the reload then clears the selection, which turns
                    // the effect key to null and rebuilds the bank options.
                    refreshExcludedWords(bankSelectedList, allExcludedWords, wordsManager)
                }
            })
    }
}

/**
 * Both buttons go in the confirm slot; Yes runs onAccept before onClose, so the deletion happens
 * before dismissal, while Cancel or a tap outside only calls onClose.
 */
@Composable
fun DeleteExcludedWords(
    onClose: () -> Unit,
    onAccept: () -> Unit
) {

    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(onClick = {
                onAccept()
                onClose()
            }) {
                Text(stringResource(R.string.yes))
            }

            Spacer(modifier = Modifier.width(12.dp))

            TextButton(onClick = onClose) {
                Text(stringResource(R.string.cancel))
            }
        },
        icon = {
            Icon(Icons.Rounded.Delete, contentDescription = null)
        },
        title = {
            Text(stringResource(R.string.delete))
        },
        text = {
            Text(stringResource(R.string.delete_excluded_word_confirmation))
        },
    )
}

// Helper function to refresh the excluded words list
internal fun refreshExcludedWords(
    bankSelectedList: SnapshotStateList<String>,
    allExcludedWords: SnapshotStateList<ExcludedWordsModel>,
    wordsManager: ExcludedWords
) {
    // Clearing the selection here is what resets the bank choices after every load or delete.
    bankSelectedList.clear()
    allExcludedWords.clear()
    // The word list is replaced as a whole from storage, so cards always mirror what ExcludedWords
    // holds after the call.
    allExcludedWords.addAll(wordsManager.getAllExcludedWords())
}
