/*
 * A floating action button with a plus icon that runs onClick; the new-note string serves as the
 * icon's content description for accessibility.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component.all

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The notes list's button that opens a new note. */
@Composable
fun FabAddNote(onClick: () -> Unit) {
    FloatingActionButton(onClick = onClick) {
        Icon(Icons.Rounded.Add, stringResource(R.string.new_note))
    }
}
