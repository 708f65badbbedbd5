/*
 * Drives the app's start under StartRunner, which installs the manifest's content providers and
 * points the app at a loopback stub server. The launcher intent opens the splash. The splash's
 * next started intent is opened as MainComposeActivity, and the Compose rule waits for each screen
 * to settle. The tests cover where the splash sends push extras, Home's pages, the header and
 * drawer screens, the barcode result dialog, the quick-add sheet, the PIN lock, and dropping a
 * shortcut to a person who is gone. Settings are written before main starts so that the activity
 * reads them when it is created.
 */
package ir.pelrotro.wave

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.afollestad.materialdialogs.MaterialDialog
import com.google.zxing.client.android.Intents
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start as the launcher runs it: splash, main activity, the PIN lock and Home. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class StartTest {
    /**
     * An empty rule: it reaches whatever Compose content the started activities show, and
     * waitForIdle waits on that content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The class the splash starts when no push extra says otherwise.
     */
    private val main = "ir.pelrotro.wave.compose.activity.MainComposeActivity"

    /** Launcher → splash (its animation run through) → the intent it starts. */
    private fun runSplash(extras: Map<String, String> = emptyMap()): Intent {
        val launcher = StartChain.launcherIntent()
        // Extras go on the launcher intent itself, so the splash reads them as push extras.
        extras.forEach { (k, v) -> launcher.putExtra(k, v) }
        // The launcher must resolve to the splash, or every later step is meaningless.
        assertEquals("ir.pelrotro.wave.compose.activity.SplashScreenActivity", launcher.component!!.className)
        StartChain.start(launcher)
        // nextStarted runs the clock for up to 10 s, so the splash's delayed start and its
        // animation finish first.
        val next = StartChain.nextStarted()
        assertNotNull("the splash started nothing", next)
        return next!!
    }

    /** The splash, then the MainComposeActivity it starts. */
    private fun startMain(): ActivityController<Activity> {
        // Main is created from the splash's own intent, keeping any extras the splash put on it.
        return StartChain.start(runSplash())
    }

    @Test
    fun splashRunsItsAnimationThenStartsMainOrThePushedPage() {
        assertEquals(main, runSplash().component!!.className)
        // a push that names a page opens it in the app over main
        val started = listOf(runSplash(mapOf("openInAppUrl" to "https://example.org/news")), StartChain.nextStarted()!!)
        assertTrue(started.any { it.component!!.className == main })
        // Exactly one started intent may be something other than main, and it carries the URL as
        // webadrs.
        val page = started.single { it.component!!.className != main }
        assertEquals("ir.pelrotro.wave.compose.activity.WebViewActivity", page.component!!.className)
        assertEquals("https://example.org/news", page.getStringExtra("webadrs"))
        // a push naming no class: the toast says so, and main starts
        assertEquals(main, runSplash(mapOf("openActivity" to "ir.pelrotro.wave.NoSuchPage")).component!!.className)
        // The toast appears after main is started, so the clock runs until its text names the
        // exception.
        assertTrue(StartChain.advance(1_000) { ShadowToast.getTextOfLatestToast()?.contains("ClassNotFoundException") == true })
        // a push naming a page that other apps may not open: only main starts
        assertEquals(main, runSplash(mapOf("openActivity" to "ir.pelrotro.wave.AccountingPart.activity.MainActivity")).component!!.className)
        // Nothing more is started within 1 s: the named activity is not opened from a push.
        assertNull(StartChain.nextStarted(1_000))
    }

    private fun text(id: Int) = StartChain.app.getString(id)

    @Test
    fun aShortcutToAPersonNoLongerStoredIsDropped() {
        // The stored shortcut names a person by 999, which the fresh database does not hold.
        Setting(StartChain.app).shortCuts = listOf("sh_s_customer: 999")
        startMain() // Home opens on the shortcuts
        // waitForIdle inside the condition lets Home's work finish between clock steps. The test
        // passes once Home has removed the shortcut from Setting.
        assertTrue(StartChain.advance(5_000) { compose.waitForIdle(); Setting(StartChain.app).shortCuts.isEmpty() })
    }

    @Test
    fun launchReachesHomeAndShowsItsPages() {
        startMain()
        compose.waitForIdle()
        // each page by its bottom-bar icon (the shortcut page's cards carry the same words as text)
        val pages = listOf(
            R.string.personal_affairs to R.string.budgeting,
            R.string.business_affairs to R.string.purchase_invoices,
            R.string.shortcut to R.string.personal_desc,
        )
        for ((page, shown) in pages) {
            // Matches a node described by the page name but not showing it as text. After the
            // click, the page's known label must be displayed.
            compose.onNode(hasContentDescription(text(page)) and !hasText(text(page))).performClick()
            compose.waitForIdle()
            compose.onNodeWithText(text(shown)).assertIsDisplayed()
        }
    }

    /** Clicks the node with [label] (text or description) and waits for the screen it opens. */
    private fun open(label: String, description: Boolean = false) {
        (if (description) compose.onNodeWithContentDescription(label) else compose.onNodeWithText(label))
            .performClick()
        // Waits until the opened screen has settled, so the next lookup finds it.
        compose.waitForIdle()
    }

    @Test
    fun drawerAndHeaderIconsOpenTheirScreens() {
        // the pages' first-run tours already seen, so no dialog covers Home
        Setting(StartChain.app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        startMain()
        compose.waitForIdle()
        // A header icon, found by its description. A fresh database has no events, so the
        // empty-state text shows.
        open("رویدادها", description = true)
        compose.onNodeWithText(text(R.string.no_event_found)).assertExists()
        open("بیشتر", description = true) // the menu names its two filters
        compose.onNodeWithText(text(R.string.show_past_events)).assertExists()
        compose.onNodeWithText(text(R.string.show_all_events)).assertExists()
        // Back goes through the activity's dispatcher before the drawer is opened.
        StartChain.back()
        compose.waitForIdle()
        open("منو کشویی", description = true)
        // Profile, opened from the drawer, shows the general-settings entry.
        open(text(R.string.title_profile))
        compose.onNodeWithText(text(R.string.general_settings)).assertExists()
    }

    @Test
    fun drawersBarcodeScannerShowsTheCode() {
        Setting(StartChain.app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
        val activity = startMain().get()
        compose.waitForIdle()
        open("منو کشویی", description = true)
        open(text(R.string.widgets))
        open(text(R.string.barcode_scanner))
        // The scanner was started for a result. The test answers it with the code under
        // Intents.Scan.RESULT.
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "6260100101017"))
        // Idling the main looper delivers the result and builds the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog must be a MaterialDialog whose content text is exactly the scanned
        // code.
        assertEquals("6260100101017", (ShadowDialog.getLatestDialog() as MaterialDialog).contentView!!.text.toString())
    }

    @Test
    fun quickAddSheetOpensAndItsItemsOpenTheirScreens() {
        // the sheet as the widget and the app shortcut open it
        MainComposeActivity.addTransSheet(StartChain.app)
        // addTransSheet starts an activity, and the test opens the intent it started.
        StartChain.start(StartChain.nextStarted()!!)
        compose.waitForIdle()
        // The new-note item is found by its description, and its screen shows the title
        // placeholder.
        open(text(R.string.new_note), description = true)
        compose.onNodeWithText(text(R.string.title_placeholder)).assertExists()
    }

    @Test
    fun pinLockOpensHomeOnlyForTheRightPin() {
        // Both values are stored before main starts, so the lock is up from creation.
        Setting(StartChain.app).apply { activePinScreen = true; pass = "1357" }
        startMain()
        compose.waitForIdle()
        // The shortcut icon marks Home and must stay absent while the lock is up.
        val home = compose.onNodeWithContentDescription(text(R.string.shortcut))
        home.assertDoesNotExist()
        // Each key shows its digit as text. Four wrong digits leave the lock in place.
        for (d in "2468") compose.onNodeWithText("$d").performClick()
        compose.waitForIdle()
        home.assertDoesNotExist()
        for (d in "1357") compose.onNodeWithText("$d").performClick()
        compose.waitForIdle()
        // The right four digits open Home with no confirm key pressed.
        home.assertExists()
    }
}
