/*
 * Shows the notes as a scrolling column of NoteItem rows, or a not-found message that fills the
 * space when the list is empty.
 */
package ir.pelrotro.wave.compose.screen.common.noteScreen.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.NoteWithCustomerAndTags
import ir.pelrotro.wave.compose.model.common.Tag
import ir.pelrotro.wave.compose.screen.common.noteScreen.component.all.NoteItem

/**
 * The notes one under another; a tap hands the note's id to [onClick]. The other callbacks, when
 * given, reach each NoteItem (done check box, customer chip, tag chip).
 */
@Composable
fun NotesList(
    notes: List<NoteWithCustomerAndTags>,
    onCheckedChange: ((NoteWithCustomerAndTags, Boolean) -> Unit)? = null,
    onCustomerClick: (Customer) -> Unit = {},
    onTagClick: (Tag) -> Unit = {},
    onClick: (Long) -> Unit,
) {
    if (notes.isEmpty()) {
        NotFound(Modifier.fillMaxSize(), stringResource(R.string.no_item_found))
        // Returning here keeps the empty case from also composing an empty LazyColumn.
        return
    }
    // The 70 dp bottom padding leaves empty room below the last note when the list is scrolled to
    // its end.
    LazyColumn(contentPadding = PaddingValues(bottom = 70.dp)) {
        // Keying rows by the note id keeps each row's state with its note when notes are added,
        // removed or reordered; a note whose id is null is keyed by its hashCode instead.
        items(items = notes, key = { it.note.id ?: it.hashCode() }) { note ->
            NoteItem(note, Modifier.padding(7.dp), onCheckedChange, onCustomerClick, onTagClick, onClick)
        }
    }
}
