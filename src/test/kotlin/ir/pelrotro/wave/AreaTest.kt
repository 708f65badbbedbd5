/*
 * Tests built on this class drive MainComposeActivity. open replaces the previous screen and
 * settles, until waits for a condition and fails with a dump of the screen, and rows reads the
 * database with plain SQL.
 */
package ir.pelrotro.wave

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.di.AppModule
import org.junit.Rule
import org.robolectric.android.controller.ActivityController

/**
 * What the area tests share: the Compose rule, the app's database, a screen opened on a route,
 * waiting for it, and reading rows. StartRunner lets the database go after each test (StartChain.afterTest).
 */
abstract class AreaTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app get() = StartChain.app
    protected val db get() = AppModule.provideAppDatabase(app)
    protected var screen: ActivityController<Activity>? = null

    protected fun open(route: String, extra: Intent.() -> Unit = {}) {
        // Destroying the old screen first keeps only one activity alive. A screen that is already
        // destroyed is left alone.
        screen?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        screen = StartChain.start(Intent(app, MainComposeActivity::class.java).putExtra("Route", route).apply(extra))
        settle()
    }

    protected fun settle() = compose.waitForIdle()

    protected open fun until(done: () -> Boolean) {
        // StartChain.advance gets the limit 15_000 and a check that settles Compose before asking
        // done. When it returns false, every root's semantics tree is printed in full before the
        // test fails.
        if (!StartChain.advance(15_000) { settle(); done() }) {
            val roots = compose.onAllNodes(isRoot())
            roots.fetchSemanticsNodes().indices.forEach { println(roots[it].printToString(Int.MAX_VALUE)) }
            throw AssertionError("timed out")
        }
        settle()
    }

    /**
     * Each column is read as a string and SQL NULL stays null, so SELECT 1, NULL gives [["1",
     * null]].
     */
    protected fun rows(sql: String): List<List<String?>> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) List(c.columnCount) { c.getString(it) } else null }.toList()
    }
}
