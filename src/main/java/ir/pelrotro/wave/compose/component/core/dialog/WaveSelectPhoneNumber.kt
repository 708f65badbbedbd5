/*
 * Shows a modal dialog listing the given phone numbers, one tappable row each, and reports the
 * chosen number through onConfirmClick. Dismissing by tapping outside or pressing back calls
 * onCloseClick. The dialog stays on screen while it is composed, so the caller must stop showing
 * it in either callback.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WaveSelectPhoneNumber(
    onCloseClick: () -> Unit,
    onConfirmClick: (String) -> Unit,
    phoneNumbers: List<String>
) {
    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {

        },
        icon = {},
        title = {
            Text(text = Graph.stringTable.pleaseSelectPhone)
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth().padding(7.dp)) {
                // Rows follow list order. An empty list leaves only the title, and duplicate
                // numbers give separate rows that report the same string.
                phoneNumbers.forEach { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                            .clickable {
                                // The whole 50 dp row is the tap target, so tapping the icon or
                                // blank space reports the same number as tapping the text.
                                onConfirmClick.invoke(item)
                            },
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(imageVector = Icons.Rounded.Person, contentDescription = "persion")
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(text = item)
                    }
                }
            }
        }
    )
}
