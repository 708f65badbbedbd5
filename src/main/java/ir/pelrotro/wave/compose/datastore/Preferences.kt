package ir.pelrotro.wave.compose.datastore

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The app's DataStore of small UI choices (one per process, as DataStore requires). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "wave_preferences")

/** The stored value of [key], or [defaultValue] while none is stored. */
fun <T> Context.preferenceFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
    dataStore.data.map { it[key] ?: defaultValue }

/** Stores [value] under [key]. */
suspend fun <T> Context.putPreference(key: Preferences.Key<T>, value: T) {
    dataStore.edit { it[key] = value }
}

/**
 * A preference as Compose state: reading gives the stored value ([defaultValue] until one is
 * stored, and until the store has been read), and setting the value stores it.
 */
@Composable
fun <T> rememberPreference(key: Preferences.Key<T>, defaultValue: T): MutableState<T> {
    val context = LocalContext.current.applicationContext
    val scope = rememberCoroutineScope()
    val stored = remember(key) { context.preferenceFlow(key, defaultValue) }
        .collectAsState(initial = defaultValue)
    return remember(key, stored) {
        object : MutableState<T> {
            override var value: T
                get() = stored.value
                set(value) {
                    scope.launch { context.putPreference(key, value) }
                }

            override fun component1(): T = value
            override fun component2(): (T) -> Unit = { value = it }
        }
    }
}
