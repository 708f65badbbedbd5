package ir.pelrotro.wave

import android.content.Intent
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The jobs already in, as a user runs them: notes, default categories, the category report, Q&A. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class LandedJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StartChain.app
    private val db get() = AppModule.provideAppDatabase(app)
    private fun text(id: Int) = app.getString(id)

    @After
    fun close() {
        // the provider keeps one instance for the process; each test starts on a new file
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** MainComposeActivity opened on [route], as the widget and shortcuts open it. */
    private fun open(route: String) =
        StartChain.start(Intent(app, MainComposeActivity::class.java).putExtra("Route", route)).also { compose.waitForIdle() }

    private fun click(label: String, description: Boolean = false) {
        (if (description) compose.onNodeWithContentDescription(label) else compose.onNodeWithText(label)).performClick()
        compose.waitForIdle()
    }


    private fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(value)

    @Test
    fun savingANoteReturnsToTheList() {
        open("AllNote/null")
        click(text(R.string.new_note), description = true)
        type(text(R.string.title_placeholder), "خرید نان")
        type(text(R.string.description_ellipsis), "از نانوایی")
        click("ذخیره", description = true)
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text(R.string.title_placeholder))).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("خرید نان").assertExists()
    }

    @Test
    fun aNewInstallGetsTheDefaultCategories() {
        open("Home")
        compose.waitUntil(5_000) { runBlocking { db.catDao().getAllCats().first() }.size > 1 }
        val names = runBlocking { db.catDao().getAllCats().first() }.map { it.name }
        assertTrue(names.containsAll(listOf("خوراک", "حمل و نقل")))
    }

    @Test
    fun categoryReportShowsEachCategorysExpensesAndBuildsItsPrintPage() {
        runBlocking {
            for ((name, price) in listOf("کتاب" to "1200", "سینما" to "800")) {
                val cat = db.catDao().insertCat(Category(name = name, forCosts = 1))
                db.personalTransactionDao().insertTrans(
                    PersonalTransaction(catId = cat.toInt(), price = price, trans_type = "-", date = calendarToString(), time = "10:00")
                )
            }
        }
        open("PersonalCatReport")
        // each category's row with what was spent on it
        compose.onNode(hasText("کتاب") and hasText("-" + Extra.seRaghmBandi(1200L))).assertExists()
        compose.onNode(hasText("سینما") and hasText("-" + Extra.seRaghmBandi(800L))).assertExists()
        // the bottom bar shows its buttons one after another
        compose.mainClock.advanceTimeBy(2_000)
        click(text(R.string.show_pdf), description = true)
        @Suppress("UNCHECKED_CAST")
        val printing = Extra::class.java.getDeclaredField("PRINTING").apply { isAccessible = true }.get(null) as List<WebView>
        val page = shadowOf(printing.last()).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("کتاب") && page.contains("سینما") && page.contains(Extra.seRaghmBandi(2000L)))
        assertFalse(page.contains("**"))
    }

    @Test
    fun aQaPageListsItsQuestions() {
        open("esteftaat/loan")
        click(text(R.string.select_question_here))
        compose.onNodeWithText("پرسش ۲ (وام)").assertExists()
        click("پرسش ۱ (وام)")
        compose.onNodeWithText("پاسخ پرسش ۱ (وام)").assertExists()
    }
}
