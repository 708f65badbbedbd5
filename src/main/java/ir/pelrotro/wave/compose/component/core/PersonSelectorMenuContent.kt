/*
 * Renders a person picker inside an exposed dropdown box. An anchor text field shows the selected
 * customer's name, or the typed search text when nothing is selected. When the caller-held
 * expanded flag is true and no customer is selected, a dialog opens with a search field and a
 * scrollable list. The caller owns all three MutableStates (inputtedText, expanded and
 * showPersons), and the list shows whatever showPersons holds without being filtered here.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * The receiver scope supplies menuAnchor, which ties the anchor field to the dropdown box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.PersonSelectorMenuContent(
    selected: Customer?,
    inputtedText: MutableState<String>,
    emptyTitle: String,
    expanded: MutableState<Boolean>,
    onPersonSelected: (Customer) -> Unit,
    showPersons: MutableState<List<Customer>>
) {
    // A selected customer whose showName is null displays an empty string. With no selection, the
    // live search text appears instead, so typing "Ali" shows "Ali".
    val displayText = if (selected != null) selected.showName ?: "" else inputtedText.value
    // The value-change callback is empty, so this anchor never writes inputtedText. It becomes
    // read-only once a customer is chosen.
    WaveTextField(
        displayText,
        {},
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(),
        readOnly = selected != null,
        leadingIcon = {
            PersonSelectorEmptyLabel(emptyTitle = emptyTitle)
        }
    )

    // Open dialog with filtered list
    if (expanded.value && selected == null) {
        // Focus for search textView
        val focusRequester = remember { FocusRequester() }
        // Dismissing the dialog only sets expanded to false, so the typed search text survives a
        // reopen.
        BasicAlertDialog(
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.background(
                color = AlertDialogDefaults.containerColor,
                shape = RoundedCornerShape(12.dp)
            )
        ) {
            Column(
                modifier = Modifier.padding(6.dp)
            ) {
                // Search textView
                WaveTextField(
                    inputtedText.value,
                    {
                        // Each edit is stored only after passing through Extra.FaArNum2EnNum.
                        inputtedText.value = Extra.FaArNum2EnNum(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    leadingIcon = {
                        PersonSelectorEmptyLabel(emptyTitle = emptyTitle)
                    },
                    requestFocus = true
                )
                // List of filtered personList
                LazyColumn(modifier = Modifier.heightIn(max = 300.dp)) {
                    // The list is read once, so count and key both index the same snapshot. Keys
                    // come from customer ids and must be unique within the list.
                    val list = showPersons.value
                    items(
                        count = list.size,
                        key = {
                            list[it].id.toString()
                        }
                    ) { index ->
                        PersonSelectorItem(list, index, onPersonSelected, expanded)
                    }
                }
            }
        }
        // Request focus for the search input when the dialog is shown
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
