/*
 * Room DAO that runs a caller-built report query as a Flow of OtherReport rows, with Room mapping
 * result columns to OtherReport fields by name.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import ir.pelrotro.wave.compose.model.business.OtherReport
import ir.pelrotro.wave.compose.model.common.Customer

import kotlinx.coroutines.flow.Flow

@Dao
interface OtherReportDAO {
    /**
     * Only tb_customer changes re-run the report.
     */
    @RawQuery(observedEntities = [Customer::class])
    fun getReport(query: SimpleSQLiteQuery): Flow<List<OtherReport>>
}
