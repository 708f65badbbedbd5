/*
 * Drives the Compose main activity as a user would, under StartRunner, with Robolectric's native
 * graphics and a fixed 400x800 dp screen. Each test seeds the Room database or the settings where
 * needed, and opens the activity on a route passed in the "Route" extra. It then finds nodes by
 * visible text or content description, taps and types, and checks both the screen and what was
 * stored. All helpers share the one compose rule; clicks wait for the UI to go idle before the
 * next lookup, typing does not. A few checks leave Compose: the older notes activity's views, and
 * the print WebView read through reflection.
 */
package ir.pelrotro.wave

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import ir.pelrotro.wave.NotifPart.activity.NotesActivity
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.util.ExcludedWords
import ir.pelrotro.wave.compose.util.calendarToString
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The jobs already in, as a user runs them: notes, default categories, the category report, Q&A,
 * the PIN and the bank-SMS settings.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class LandedJobsTest {
    /**
     * createEmptyComposeRule launches no activity of its own; the activities StartChain starts are
     * what it queries.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StartChain.app
    /**
     * A getter, so each use calls the provider again and gets whatever database the module holds
     * at that moment.
     */
    private val db get() = AppModule.provideAppDatabase(app)
    private fun text(id: Int) = app.getString(id)

    /** MainComposeActivity opened on [route], as the widget and shortcuts open it. */
    private fun open(route: String) =
        StartChain.start(Intent(app, MainComposeActivity::class.java).putExtra("Route", route)).also { compose.waitForIdle() }

    /**
     * With description true the label is matched against content descriptions, as icons carry;
     * otherwise it is matched against visible text. The idle wait lets navigation or a dialog
     * settle before the next lookup.
     */
    private fun click(label: String, description: Boolean = false) {
        (if (description) compose.onNodeWithContentDescription(label) else compose.onNodeWithText(label)).performClick()
        compose.waitForIdle()
    }


    /**
     * Finds the editable node whose shown text, such as its placeholder, equals field, and types
     * value into it; no idle wait follows.
     */
    private fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextInput(value)

    /** The general settings' row [id], scrolled to and tapped. */
    private fun setting(id: Int) {
        // A row below the fold may not be composed until scrolled to, so the scrollable list is
        // first scrolled to the row's text and only then tapped.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(id)))
        click(text(id))
    }

    @Test
    fun savingANoteReturnsToTheList() {
        open("AllNote/null")
        click(text(R.string.new_note), description = true)
        type(text(R.string.title_placeholder), "خرید نان")
        type(text(R.string.description_ellipsis), "از نانوایی")
        click("ذخیره", description = true)
        // The form is taken as closed once no node shows the title placeholder; up to five seconds
        // are allowed for the save and the way back.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text(R.string.title_placeholder))).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("خرید نان").assertExists()
        // the older notes list shows it too, though the form saves no icon
        val notes = StartChain.start(Intent(app, NotesActivity::class.java)).get()
        // Runs what the notes activity posted to the main looper so its list is filled before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the view tree depth first, keeping the text of each shown TextView whose id is
        // title, so the assertion sees the listed titles in tree order.
        fun titles(v: View): List<String> = (if (v.id == R.id.title && v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { titles(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(listOf("خرید نان"), titles(notes.window.decorView))
    }

    @Test
    fun theCalendarsNotesTabListsTheDaysNotesWhileTheBusinessPartIsOff() {
        // Set before the activity opens, so the calendar is drawn with the business part already
        // off.
        Setting(app).deActiveBsnsSection = true
        // The note goes straight into Room before the activity starts, dated by calendarToString()
        // with no argument and given an icon name.
        runBlocking { db.noteDao().insertNote(Note(title = "جلسه", description = "با بانک", showdate = calendarToString(), icon_name = "cat_ic_3_208")) }
        open("CalendarScreen")
        click(text(R.string.notes))
        // Success is the note's description appearing on screen within five seconds; there is no
        // other assertion.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("با بانک")).fetchSemanticsNodes().isNotEmpty() } // the note's card
    }

    @Test
    fun aNewInstallGetsTheDefaultCategories() {
        open("Home")
        // Polls the first emission of the category flow until it holds more than one row, giving
        // start-up up to five seconds.
        compose.waitUntil(5_000) { runBlocking { db.catDao().getAllCats().first() }.size > 1 }
        val names = runBlocking { db.catDao().getAllCats().first() }.map { it.name }
        // containsAll checks two names only, so extra categories or any order still pass.
        assertTrue(names.containsAll(listOf("خوراک", "حمل و نقل")))
    }

    @Test
    fun categoryReportShowsEachCategorysExpensesAndBuildsItsPrintPage() {
        runBlocking {
            for ((name, price) in listOf("کتاب" to "1200", "سینما" to "800")) {
                // insertCat returns the new row id as a Long, converted to Int for catId; forCosts
                // = 1 marks the category for costs.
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
        // Extra holds the WebViews it prints with in a private static PRINTING list; the last
        // entry is the page this tap built.
        @Suppress("UNCHECKED_CAST")
        val printing = Extra::class.java.getDeclaredField("PRINTING").apply { isAccessible = true }.get(null) as List<WebView>
        // Robolectric's shadow records the data last passed to loadDataWithBaseURL, here the print
        // page's HTML.
        val page = shadowOf(printing.last()).lastLoadDataWithBaseURL.data
        // 2000 is the sum of the two seeded prices, 1200 + 800, so the page must carry both names
        // and the formatted total.
        assertTrue(page.contains("کتاب") && page.contains("سینما") && page.contains(Extra.seRaghmBandi(2000L)))
        assertFalse(page.contains("**"))
    }

    @Test
    fun aQaPageListsItsQuestions() {
        // The route names the loan Q&A page; the question picker lists its questions, and choosing
        // one shows its answer text.
        open("esteftaat/loan")
        click(text(R.string.select_question_here))
        compose.onNodeWithText("پرسش ۲ (وام)").assertExists()
        click("پرسش ۱ (وام)")
        compose.onNodeWithText("پاسخ پرسش ۱ (وام)").assertExists()
    }

    @Test
    fun theShopNameIsSetThroughItsTile() {
        open("InvoiceSettings")
        // The tile is found by the exact text of two strings joined by one space.
        val tile = text(R.string.sell_invoice_shopname) + ' ' + text(R.string.shop)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(tile))
        click(tile)
        // Once the tile is tapped, the lookup relies on a single editable node, so it is found by
        // its set-text action alone.
        compose.onNode(hasSetTextAction()).performTextInput("فروشگاه نمونه")
        click(text(R.string.confirm), description = true)
        // Read back from Setting, which checks the name was saved and not only shown.
        assertEquals("فروشگاه نمونه", Setting(app).shopName)
    }

    @Test
    fun aPinSetThroughTheDialogLocksTheNextStart() {
        // The controller is kept so this activity can be torn down before the next start.
        val settings = open("GeneralSettings")
        // a new install's PIN is the default one, so the dialog asks for the new PIN at once
        setting(R.string.change_password)
        type(text(R.string.new_password), "1357")
        click(text(R.string.confirm), description = true)
        type(text(R.string.repeat_password), "1357")
        // the new-PIN step stays open under the repeat step (first-commit ChangePassDialog)
        compose.onAllNodesWithContentDescription(text(R.string.confirm)).onLast().performClick()
        compose.waitForIdle()
        // the lock is turned on with the PIN just set
        setting(R.string.remove_app_password)
        // The PIN field is matched by an empty text, as it shows none.
        type("", "1357")
        click(text(R.string.confirm), description = true)
        // The stored PIN is checked directly, not only through the screen.
        assertEquals("1357", Setting(app).pass)
        // the next start asks for the PIN before Home
        settings.pause().stop().destroy()
        // The settings activity was destroyed just before, so this open is a fresh start that
        // meets the lock.
        open("Home")
        // The shortcut icon is Home's, so its absence shows something else covers the start.
        val home = compose.onNodeWithContentDescription(text(R.string.shortcut))
        home.assertDoesNotExist()
        // Each digit of the PIN is tapped as its own key, found by its text.
        for (d in "1357") compose.onNodeWithText("$d").performClick()
        compose.waitForIdle()
        home.assertExists()
    }

    @Test
    fun anExcludedWordAddedThroughTheSmsSettingsIsKept() {
        // Seeds one captured message's bank so the all-banks choice has a bank to stand for.
        runBlocking { db.bankSmsDbDAO().insertBankSms(BankSms(bankName = "ملت")) }
        open("GeneralSettings")
        setting(R.string.sms_detection)
        click(text(R.string.add_excluded_words))
        type(text(R.string.excluded_words), "تخفیف")
        // the words' own bank menu (the settings dialog has one too, under it); all banks are the
        // banks the captured messages came from
        compose.onAllNodesWithText(text(R.string.bank)).onLast().performClick()
        click(text(R.string.all_banks))
        click(text(R.string.done))
        // The word and its bank must show on one merged node, the new entry's row.
        compose.onNode(hasText("تخفیف") and hasText("ملت")).assertExists()
        // The kept list must be exactly one entry: the word with the single seeded bank.
        assertEquals(listOf(ExcludedWordsModel("تخفیف", listOf("ملت"))), ExcludedWords(app).getAllExcludedWords())
    }
}
