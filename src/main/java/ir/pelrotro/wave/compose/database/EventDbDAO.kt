package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.common.AnyTransaction
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.model.common.Note

import kotlinx.coroutines.flow.Flow

/**
 * Events are built by caller SQL from several tables; only the tables named in observedEntities
 * re-trigger the flows.
 */
@Dao
interface EventDbDAO {
    @RawQuery(observedEntities = [AnyTransaction::class, Note::class])
    fun getEvents(query: SimpleSQLiteQuery): Flow<List<Event>>

    @RawQuery
    fun getEventsOnce(query: SimpleSQLiteQuery): List<Event>

    @RawQuery(observedEntities = [AnyTransaction::class, Note::class])
    fun countEvents(query: SimpleSQLiteQuery): Flow<Long>
}
