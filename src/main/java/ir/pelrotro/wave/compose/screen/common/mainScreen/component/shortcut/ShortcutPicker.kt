/*
 * Shows the home-screen shortcut choices in a dialog and reports the pick as the string the
 * settings store. A customer chosen through PersonSelector comes first, then every ShortcutObject
 * except the three filtered out, each drawn with ShortcutIcon and getShortcutTitle from its stored
 * value. Each choice calls onSelect and then onDismiss.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.PersonSelector

/**
 * Lists the shortcuts that can be put on the home screen. A chosen kind goes to [onSelect] by its
 * stored value; a chosen customer as "[ShortcutObject.SH_TYPE_S_CUSTOMER]:id". The SMS shortcut is
 * always shown, and the empty slot is no shortcut, so neither is offered.
 */
@Composable
fun ShortcutPicker(
    navController: NavController,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    val context = LocalContext.current
    // entries keeps declaration order, so the list follows ShortcutObject's order.
    val kinds = ShortcutObject.entries.filter {
        it != ShortcutObject.SH_TYPE_NONE_SET && it != ShortcutObject.SH_TYPE_SMSBANK && it != ShortcutObject.SH_TYPE_S_CUSTOMER
    }
    // No confirm button: tapping a row both picks it and closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.add_shortcut)) },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        text = {
            LazyColumn {
                // A null id means no customer was picked, and the dialog stays open.
                item {
                    // the customer comes back from the customer selector screen
                    PersonSelector(
                        customer = null,
                        label = stringResource(R.string.specific_person),
                        navController = navController,
                    ) { id ->
                        if (id != null) {
                            // A customer id of 42 gives sh_s_customer:42.
                            onSelect("${ShortcutObject.SH_TYPE_S_CUSTOMER.value}:$id")
                            // onSelect runs first, so the caller has the value before the dialog
                            // is dismissed.
                            onDismiss()
                        }
                    }
                }
                items(kinds) { kind ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onSelect(kind.value)
                                onDismiss()
                            }
                            .padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Icon and title are looked up by the stored value, the same key a saved
                        // shortcut carries.
                        ShortcutIcon(kind.value, color = MaterialTheme.colorScheme.primary)
                        Text(getShortcutTitle(kind.value, false, context), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        },
    )
}
