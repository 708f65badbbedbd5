package ir.pelrotro.wave.compose.screen.common.settingScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.database.RoomDatabase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The developer page: fills or clears sample data (DebugDataSeeder) and runs the SQL typed into
 * [query] on the app's database. One job runs at a time; its outcome lands in [result].
 */
@HiltViewModel
class DevQueryViewModel @Inject constructor(
    private val db: RoomDatabase,
    private val seeder: DebugDataSeeder,
) : ViewModel() {

    val query: MutableState<String> = mutableStateOf("")
    val result: MutableState<String> = mutableStateOf("")
    val isBusy: MutableState<Boolean> = mutableStateOf(false)

    fun insertPreciseScenario() {
        launchJob { seeder.seedFullScenario() }
    }

    fun insertThisMonthExamples() {
        launchJob { seeder.seedThisMonthExamples() }
    }

    fun insertYearlyScatterSamples() {
        launchJob { seeder.seedYearlyScatter() }
    }

    fun validateAnalysisEngine() {
        launchJob { seeder.validateAnalysisEngine() }
    }

    fun clearTestData() {
        launchJob { seeder.deleteTestData() }
    }

    /**
     * Runs [query]: a statement that returns rows shows them one per line (columns joined by
     * " | ", at most 200 rows); any other statement is executed and reported done.
     */
    fun executeQuery() {
        launchJob {
            val sql = query.value.trim()
            if (sql.isEmpty()) return@launchJob "دستوری وارد نشده است."
            val raw = db.openHelper.writableDatabase
            val first = sql.takeWhile { !it.isWhitespace() }.lowercase()
            if (first in listOf("select", "pragma", "with", "explain")) {
                raw.query(SimpleSQLiteQuery(sql)).use { c ->
                    val lines = mutableListOf(c.columnNames.joinToString(" | "))
                    while (c.moveToNext() && lines.size <= 200) {
                        lines += (0 until c.columnCount).joinToString(" | ") { i -> if (c.isNull(i)) "NULL" else c.getString(i) }
                    }
                    "${lines.size - 1} ردیف\n" + lines.joinToString("\n")
                }
            } else {
                raw.execSQL(sql)
                "اجرا شد."
            }
        }
    }

    /** Runs [block] unless a job is running; its text or error message becomes the result. */
    private fun launchJob(block: suspend () -> String): Job? {
        if (isBusy.value) return null
        isBusy.value = true
        return viewModelScope.launch(Dispatchers.IO) {
            val text = try {
                block()
            } catch (e: Exception) {
                "خطا: ${e.message}"
            }
            result.value = text
            isBusy.value = false
        }
    }
}
