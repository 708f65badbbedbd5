package ir.pelrotro.wave.compose.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the small UI choices kept in the app's DataStore (see [rememberPreference]). */
object DataStoreKeys {
    /** The events list shows events already past. */
    val EVENT_SHOW_PAST_KEY = booleanPreferencesKey("event_show_past")

    /** The events list shows every kind of event, not only the default ones. */
    val EVENT_SHOW_ALL_KEY = booleanPreferencesKey("event_show_all")

    /** The notes list order: the name of a [NoteOrders] entry. */
    val NOTE_SORT_KEY = stringPreferencesKey("note_sort")

    /** The home screen still offers the changelog (until it is opened once). */
    val SHOW_CHANGELOG_KEY = booleanPreferencesKey("show_changelog")

    /** How the notes list is ordered; the stored value is the entry's name. */
    enum class NoteOrders {
        ORDER_BY_ADD_DATE,
        ORDER_BY_SHOW_DATE,
    }
}
