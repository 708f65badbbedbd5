package ir.pelrotro.wave.compose.screen.common.smsScreen.component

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
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on vm so the callback stays the same object across recompositions.
    val onClose: () -> Unit = remember(vm) { { vm.updateIsShowAddExcludedWordsDialog(false) } }
    val bankSelectedList = remember { mutableStateListOf<String>() }
    val banks = remember { mutableStateListOf<String>() }
    val wordsManager = ExcludedWords(context)
    val textFieldValue = remember { mutableStateOf("") }
    val allExcludedWords = remember { mutableStateListOf<ExcludedWordsModel>() }
    val isShowDeleteDialog = remember { mutableStateOf(false) }
    val deletedWordId = remember { mutableStateOf<ExcludedWordsModel?>(null) }
    val onCloseDeleteDialog: () -> Unit = remember { { isShowDeleteDialog.value = false } }

    // Initial data load
    LaunchedEffect(Unit) {
        refreshExcludedWords(bankSelectedList, allExcludedWords, wordsManager)
    }

    // Update banks when the last selected bank changes
    LaunchedEffect(bankSelectedList.lastOrNull()) {
        // Rebuilt only when the last selected name changes; a new uiState.bankNameList alone does
        // not rerun this effect.
        banks.clear()

        // Names that occur exactly once: the "all banks" entry and banks not yet selected
        val filterList = (listOf(context.getString(R.string.all_banks)) + bankSelectedList + uiState.bankNameList)
            .filterNotNull()
            .groupingBy { it }
            .eachCount()
            .filter { it.value == 1 }
            .keys
            .toList()

        // Picking "all banks" collapses the selection to that one entry. The key then settles on
        // it, so the effect reruns at most once more.
        when {
            bankSelectedList.contains(context.getString(R.string.all_banks)) -> {
                bankSelectedList.run {
                    clear()
                    add(context.getString(R.string.all_banks))
                }
                banks.add(context.getString(R.string.selected_all_banks))
            }

            // An empty list means every name occurs at least twice, so every bank is already
            // selected and only the "selected all banks" entry is offered.
            filterList.isEmpty() -> banks.add(context.getString(R.string.selected_all_banks))
            else -> banks.addAll(filterList)
        }
    }

    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
        },
        dismissButton = {
            TextButton(onClick = onClose) {
            }
        },
        icon = {
        },
        title = {
        },
        text = {
        }
    )

    if (isShowDeleteDialog.value) {
        DeleteExcludedWords(
            onClose = onCloseDeleteDialog,
            onAccept = {
                deletedWordId.value?.let { word ->
                    wordsManager.removeWord(word.word)
                    // Reloads the words from storage so the list drops the removed word; this also
                    // clears the bank selection.
                    refreshExcludedWords(bankSelectedList, allExcludedWords, wordsManager)
                }
            })
    }
}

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

            }

            Spacer(modifier = Modifier.width(12.dp))

            TextButton(onClick = onClose) {

            }
        },
        icon = {

        },
        title = {

        },
        text = {

        },
    )
}

// Helper function to refresh the excluded words list
private fun refreshExcludedWords(
    bankSelectedList: SnapshotStateList<String>,
    allExcludedWords: SnapshotStateList<ExcludedWordsModel>,
    wordsManager: ExcludedWords
) {
    // Clearing the selection changes its last element, which relaunches the bank effect and offers
    // the full bank list again.
    bankSelectedList.clear()
    allExcludedWords.clear()
    allExcludedWords.addAll(wordsManager.getAllExcludedWords())
}
