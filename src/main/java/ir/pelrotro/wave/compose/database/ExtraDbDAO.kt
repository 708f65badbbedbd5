package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface ExtraDbDAO {
    /**
     * Runs a caller-given statement, such as a WAL checkpoint pragma, and returns its first column.
     */
    @RawQuery
    fun checkpoint(supportSQLiteQuery: SupportSQLiteQuery): Int
}
