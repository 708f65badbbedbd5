package ir.pelrotro.wave.compose.screen.common.noteScreen.component.add

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * The menu of the customer attached to a note: it names the customer and offers to detach it.
 * The caller shows it only while it is open; onRemove runs before onDismiss.
 */
@Composable
fun CustomerMenu(onDismiss: () -> Unit, onRemove: () -> Unit, customer: Customer) {
    DropdownMenu(expanded = true, onDismissRequest = onDismiss) {
        DropdownMenuItem(
            text = { Text(customer.name.orEmpty()) },
            leadingIcon = { Icon(Icons.Rounded.Person, null) },
            enabled = false,
            onClick = {}
        )
        DropdownMenuItem(
            text = { Text(stringResource(R.string.delete), color = MaterialTheme.colorScheme.error) },
            leadingIcon = { Icon(Icons.Rounded.Delete, null, tint = MaterialTheme.colorScheme.error) },
            onClick = {
                onRemove()
                onDismiss()
            }
        )
    }
}
