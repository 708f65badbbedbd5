package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.extension.filterPersons
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * A field for picking one of [allPerson]: tapping it opens a dialog with a search box and the
 * people whose name, shown name, phone or subscription code hold the typed text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonSelectorTextFiled(
    modifier: Modifier = Modifier,
    selectedPerson: Customer?,
    allPerson: List<Customer>,
    emptyTitle: String = stringResource(R.string.select_person),
    onPersonSelected: (Customer) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val inputtedText = remember { mutableStateOf("") }
    val showPersons = remember { mutableStateOf(allPerson) }
    // Follows the typed text and the list given.
    LaunchedEffect(allPerson, inputtedText.value) {
        showPersons.value = filterPersons(allPerson, inputtedText.value)
    }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier,
    ) {
        PersonSelectorMenuContent(
            selected = selectedPerson,
            inputtedText = inputtedText,
            emptyTitle = emptyTitle,
            expanded = expanded,
            onPersonSelected = onPersonSelected,
            showPersons = showPersons,
        )
    }
}

/** The person icon the selector's field starts with; [emptyTitle] describes it. */
@Composable
fun PersonSelectorEmptyLabel(emptyTitle: String) {
    Icon(imageVector = Icons.Rounded.Person, contentDescription = emptyTitle)
}

/** Row [index] of [list]: tapping it picks that person and closes the list. */
@Composable
fun PersonSelectorItem(
    list: List<Customer>,
    index: Int,
    onPersonSelected: (Customer) -> Unit,
    expanded: MutableState<Boolean>,
) {
    val person = list[index]
    DropdownMenuItem(
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CustomerIcon(id = person.id, size = 28.dp)
                Spacer(Modifier.width(8.dp))
                Text(person.showName ?: person.name ?: "")
            }
        },
        onClick = {
            onPersonSelected(person)
            expanded.value = false
        },
    )
}
