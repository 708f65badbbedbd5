/*
 * Builds the body of a dialog that adds an excluded word for a set of banks. It shows a text field
 * for the word, a bank dropdown, a horizontally scrolling row of selected-bank chips and a done
 * button. The word and both bank lists are state held by the caller, so edits made here survive
 * recomposition and are visible to the caller. Picking a bank appends it to bankSelectedList, and
 * tapping a chip removes it again. On done, the word is saved through shp for the resolved bank
 * names, then refreshExcludedWords is called with the selection, allExcludedWords and shp.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.BanksDropdownMenu
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenUiState
import ir.pelrotro.wave.compose.util.ExcludedWords

/**
 * Emits its children directly into the caller's column; columnScope is passed in only so the done
 * button can call align.
 */
@Composable
internal fun AddExcludedWordsDialogContent(
    bankSelectedList: SnapshotStateList<String>,
    banks: SnapshotStateList<String>,
    columnScope: ColumnScope,
    wordInput: MutableState<String>,
    context: Context,
    shp: ExcludedWords,
    uiState: BankSmsScreenUiState,
    allExcludedWords: SnapshotStateList<ExcludedWordsModel>
) {

    WaveTextField(
        value = wordInput.value,
        onValueChange = { wordInput.value = it },
        modifier = Modifier.fillMaxWidth(),
        leadingIcon = { Icon(Icons.Rounded.Edit, contentDescription = null) },
        label = stringResource(id = ir.pelrotro.wave.R.string.excluded_words),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        singleLine = true
    )

    // The dropdown shows the most recently added bank, or null while nothing is selected; choosing
    // the same bank twice appends it twice.
    BanksDropdownMenu(
        selectedBankName = bankSelectedList.lastOrNull(),
        bankNames = banks,
        onItemSelected = {
            if (it != context.getString(ir.pelrotro.wave.R.string.selected_all_banks)) {
                bankSelectedList += it
            }
        },
    )

    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        bankSelectedList.forEach { item ->
            Row(
                modifier = Modifier
                    .clickable { if (bankSelectedList.remove(item) && item !in banks) banks += item }
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = item)
                Spacer(modifier = Modifier.width(2.dp))
                Icon(
                    Icons.Rounded.Close,
                    contentDescription = "حذف بانک",
                    tint = Color.Red
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
    }

    TextButton(
        modifier = columnScope.run { Modifier.align(Alignment.End) },
        onClick = {
            if (wordInput.value.isBlank()) {
                Toast.makeText(context, ir.pelrotro.wave.R.string.enter_excluded_word, Toast.LENGTH_SHORT).show()
                return@TextButton
            }
            if (bankSelectedList.isEmpty()) {
                Toast.makeText(context, ir.pelrotro.wave.R.string.selected_bank_excluded_word, Toast.LENGTH_SHORT).show()
                return@TextButton
            }
            // "All banks" as the first choice expands to every known bank name
            val bankNames = bankSelectedList.run {
                // Only the first entry is compared: a selection of [all_banks label, X] becomes
                // every non-null name in uiState.bankNameList, while [X, all_banks label] is
                // passed unchanged.
                if (firstOrNull() == context.getString(ir.pelrotro.wave.R.string.all_banks)) {
                    uiState.bankNameList.filterNotNull()
                } else {
                    // In this branch the selection list itself is passed, with no separate list
                    // built.
                    this
                }
            }
            shp.setExcludedWords(wordInput.value, bankNames)
            refreshExcludedWords(bankSelectedList, allExcludedWords, shp)
        }
    ) {
        Text(text = stringResource(id = ir.pelrotro.wave.R.string.done))
    }
}
