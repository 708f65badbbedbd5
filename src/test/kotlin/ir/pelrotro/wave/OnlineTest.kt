/*
 * Runs the account, plan and online jobs end to end, with StartChain supplying the app, the stub
 * server and activity starts. Tests open the Compose main activity and sign in through the upgrade
 * and native login screens. They then act on the UI and check both the screen and what the stub
 * recorded: purchases, backups, usage, wizard steps and SMS reports. Server answers arrive
 * asynchronously, so checks go through until, which alternates idling the compose rule with short
 * sleeps and saves a screenshot before failing. Several tests stop the server and restart it on
 * its old port to reach the error paths.
 */
package ir.pelrotro.wave

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.PayWebPart.UserPlans
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity
import ir.pelrotro.wave.PayWebPart.activity.UpgradePlansActivity
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserRequest
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserResponse
import ir.pelrotro.wave.compose.api.model.VersionInfo
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.repository.BaseRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.util.DynamicServerData
import ir.pelrotro.wave.stubserver.BackendStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The account, plan and online jobs, from the start with the replacement server running
 * (StartRunner): sign-in, plans, the drawer's pages, the wallet, the usage upload, the version
 * answer, the business page and its wizard, bank numbers and SMS reports; then the server's errors.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class OnlineTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = StartChain.app
    private val server get() = StartChain.server
    /**
     * open sets this, and login and signIn pause and resume it, so open must run before either.
     */
    private lateinit var main: ActivityController<Activity>
    private fun text(id: Int) = app.getString(id)
    /**
     * The stored session token; the tests treat blank as signed out.
     */
    private fun token() = TinyDB(app).getString(TinyDB.TOKEN)
    /**
     * Substring match, so a label may sit inside a longer text.
     */
    private fun node(text: String) = compose.onNodeWithText(text, substring = true)
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }
    /**
     * useUnmergedTree lets an icon's own description be found even when a parent merges its
     * children's semantics.
     */
    private fun icon(description: String) = compose.onNodeWithContentDescription(description, useUnmergedTree = true)
        .performClick().also { compose.waitForIdle() }
    /**
     * Goes through until, so the text may appear only after a server answer.
     */
    private fun shown(text: String) = until { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Robolectric records started activities on the application, and each call takes the next one
     * off that queue.
     */
    private fun nextPage(): Intent = shadowOf(app).nextStartedActivity

    /** Runs the looper and the server's answers until [what], or fails showing the screen. */
    private fun until(what: () -> Boolean) {
        // 400 rounds of an idle wait plus a 50 ms sleep give the condition about 20 seconds of
        // sleep, plus idle time, before failing.
        repeat(400) {
            compose.waitForIdle()
            if (what()) return
            Thread.sleep(50)
        }
        // When front is null no screenshot is taken, and the test still fails.
        StartChain.front?.let { StartChain.capture(it, "OnlineTest-failed") }
        fail("not reached; the screen is in target/start/OnlineTest-failed.png")
    }

    @Before
    fun toursSeen() {
        // Runs before every test and before any activity opens, calling showWizard with the
        // personal and shortcuts page keys.
        Setting(app).run { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
    }

    /** The main activity, on [route] if given (the splash's Route extra), else Home. */
    private fun open(route: String? = null): Activity {
        // The Route extra is added only when route is not null.
        main = StartChain.start(Intent(app, MainComposeActivity::class.java).apply { route?.let { putExtra("Route", it) } })
        compose.waitForIdle()
        return main.get()
    }

    /** Types the phone number and password on the sign-in screen [intent] opens, and sends them. */
    private fun login(intent: Intent, password: String = PASS): ActivityController<Activity> {
        // Pausing main first mirrors the sign-in activity coming to the front.
        main.pause()
        val login = StartChain.start(intent)
        compose.onNodeWithText(text(R.string.native_login_username)).performTextInput(PHONE)
        compose.onNodeWithText(text(R.string.native_login_password)).performTextInput(password)
        compose.onNodeWithText(text(R.string.native_login_submit)).performClick()
        // runCatching swallows the failure of until, so a refused sign-in leaves the screen open
        // and the caller checks the error text instead.
        runCatching { until { login.get().isFinishing } }
        return login
    }

    /**
     * Signs in as the app asks for it: [ask] (Home's plan button) opens the upgrade screen, which
     * opens the sign-in screen; its result goes back, and back leaves the upgrade screen.
     */
    private fun signIn(ask: () -> Unit = { click(text(R.string.buy_subscription)) }) {
        ask()
        // The upgrade screen's intent is taken from the queue; it is started here as the sign-in
        // screen and handed back below as the request the result answers.
        val asked = nextPage()
        login(asked).pause().stop().destroy()
        // Main is marked shown and resumed, then given RESULT_OK for the intent it started, as if
        // the upgrade screen returned.
        StartChain.shown = main.get()
        main.resume()
        shadowOf(main.get()).receiveResult(asked, Activity.RESULT_OK, null)
        // The selected-plan text is the sign that the result was handled; after it, the test goes
        // back and waits for idle.
        shown(text(R.string.selected_plan))
        StartChain.back()
        compose.waitForIdle()
    }

    private fun drawer() = icon("منو کشویی")

    /**
     * Matches the node described as business affairs that does not also show that text, so the
     * icon is tapped rather than a labelled item.
     */
    private fun businessPage() = compose.onNode(hasContentDescription(text(R.string.business_affairs)) and !hasText(text(R.string.business_affairs)))
        .performClick().also { compose.waitForIdle() }

    @Test
    fun signInFromTheUpgradeScreenAndOutWhenTheSessionEndsElsewhere() {
        open()
        signIn()
        assertTrue(token().isNotBlank())
        drawer()
        shown(PHONE)
        // another device signs in with the number: the next usage upload finds this session ended
        runBlocking { BaseRepository(null, "").post<LoginOnlineUserResponse>("auth/login", LoginOnlineUserRequest(PHONE, PASS)) }
        // The token stays set until this broadcast leads to the upload that finds the session
        // ended; the earlier login went through the repository directly, not the UI.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        until { token().isBlank() }
        // Once the token is cleared, the signed-out greeting text must appear.
        shown("دوست عزیز")
    }

    @Test
    fun signInErrorsStayOnTheSignInScreen() {
        open()
        signIn()
        // Clears the local session so the next sign-in starts with no token.
        TinyDB(app).logOut()
        val refused = "ورود انجام نشد"
        // A wrong password instead of PASS; login swallows its wait, so the sign-in screen stays
        // up.
        login(Intent(app, NativeLoginActivity::class.java), password = "4321")
        shown(refused)
        // With the server stopped, a resubmit shows the same refusal text and stores no token.
        server.stop()
        compose.onNodeWithText(text(R.string.native_login_submit)).performClick()
        shown(refused)
        assertTrue(token().isBlank())
    }

    @Test
    fun plansComeFromTheServerAndBuyingStaysUnpaid() {
        open()
        signIn()
        click(text(R.string.buy_subscription))
        shown("یک‌ساله")
        // The status line must read free, so the account holds no plan after sign-in.
        node("${text(R.string.subscription_status)} ${text(R.string.free)}").assertExists()
        compose.onNodeWithText("سه‌ماهه").performScrollTo()
        click("سه‌ماهه")
        // The chosen plan's label carries its price from the stub, formatted with a thousands
        // separator.
        node("سه‌ماهه( 108,000 ${text(R.string.toman)} )").assertExists()
        click(text(R.string.buy_subscription))
        node(text(R.string.billing_myket_purchase_error_support_message)).assertExists()
        // Buying ends on the support error; the stub records no purchase and Extra.isExpire still
        // reports an expired plan.
        assertTrue(server.purchases(PHONE).isEmpty())
        assertTrue(Extra.isExpire(app))
    }

    @Test
    fun olderMainActivityAndPlansPageReadTheServer() {
        open()
        signIn()
        // The older main activity is started first, then the plans page, both after sign-in.
        StartChain.start(Intent(app, ir.pelrotro.wave.AccountingPart.activity.MainActivity::class.java))
        val plans = StartChain.start(Intent(app, UpgradePlansActivity::class.java)).get()
        val status = plans.findViewById<TextView>(R.id.txt_payStatus)
        // the free plan, then the server's three
        until { plans.findViewById<RecyclerView>(R.id.rc_plans).adapter?.itemCount == 4 && status.text.toString() == UserPlans.initUserPlans(app) }
        // The itemCount of 4 is the free plan plus the server's three, and the status must equal
        // what UserPlans.initUserPlans returns and name the free plan.
        assertTrue(status.text.contains("رایگان"))
    }

    @Test
    fun drawerProfileAndServerMenusOpenTheirPages() {
        open()
        // Home and its drawer read the start-up config (banners, menus) when they are drawn, so the
        // first start may be drawn before it is in: once it is stored, the next start shows it
        until { DynamicServerData(app).get(BaseContract.DynamicServerData.MENUS) != null }
        // Destroying and reopening main is the next start that draws the stored config.
        main.pause().stop().destroy()
        open()
        shown("طرح‌های ویژه")
        drawer()
        click(text(R.string.your_profile))
        // Before sign-in, the profile item shows only a toast asking to log in.
        assertEquals(text(R.string.please_login_account), ShadowToast.getTextOfLatestToast())
        signIn()
        drawer()
        click(text(R.string.your_profile))
        // After sign-in the profile opens a web page on the stub's base URL, with the session
        // token as a query parameter.
        assertEquals("${server.baseUrl}pages/user-activities?token=${token()}", nextPage().getStringExtra("webadrs"))
        drawer()
        click(text(R.string.online_features))
        click("پشتیبانی")
        assertEquals("${server.baseUrl}pages/support", nextPage().getStringExtra("webadrs"))
    }

    @Test
    fun walletShowsTheBalanceAndPaysTheBackupToBale() {
        open()
        signIn()
        drawer()
        click(text(R.string.title_profile))
        click(text(R.string.backup_and_restore))
        // The stub's wallet is charged before the backup page reads the balance.
        server.charge(PHONE, 30_000)
        click(text(R.string.send_backup_file_to_bale))
        shown("30,000")
        // The numbers agree with a send costing 20,000: 30,000 charged leaves 10,000 after one
        // send, below the cost of a second.
        node("20,000").assertExists()
        click(text(R.string.send))
        shown(text(R.string.close))
        node("10,000").assertExists()
        // The stub must hold exactly one backup for the number.
        assertEquals(1, server.backups(PHONE).size)
        // the balance opens the wallet's charge page
        click(" 10,000 ${text(R.string.rial)} ")
        // The balance's exact label, spaces included, opens the web view activity.
        assertEquals(WebViewActivity::class.java.name, nextPage().component!!.className)
        // a second backup costs more than is left: the server refuses it
        click(text(R.string.close))
        click(text(R.string.send_backup_file_to_bale))
        shown("10,000")
        click(text(R.string.send))
        // The send button showing again marks the refused answer as handled; the stub still holds
        // one backup.
        until { compose.onAllNodesWithText(text(R.string.send)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, server.backups(PHONE).size)
    }

    @Test
    fun startFetchesTheConfigAndUploadsTheUsage() {
        open()
        signIn()
        // The connectivity broadcast starts the usage upload checked below.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        until { server.usage(PHONE) != null }
        val usage = server.usage(PHONE)!!
        assertEquals(BuildConfig.VERSION_NAME, usage.appVersion)
        assertEquals("0", usage.customerCount)
        assertEquals(true, usage.isIntegrityOk)
        // The regex patterns version stored in TinyDB must match the stub's constant, showing the
        // start-up config was read and kept.
        assertEquals(BackendStub.REGEX_VERSION, TinyDB(app).getLong("regex_patterns_version", 0))
    }

    @Test
    fun versionAnswerOffersTheUpdateAndTheChangelogOpens() {
        // The stub reports a version code one above the build's, so the app offers the update.
        server.latest = VersionInfo("29.0.0", BuildConfig.VERSION_CODE + 1)
        open()
        shown("29.0.0")
        click(text(R.string.no))
        // Declining removes the offer from the screen.
        node("29.0.0").assertDoesNotExist()
        icon("تغییرات جدید")
        compose.onNodeWithText(text(R.string.app_changes)).assertExists()
        // a release below the server's minimum must update: no "no", the update opens the download
        server.minVersionCode = BuildConfig.VERSION_CODE + 1
        open()
        shown("29.0.0")
        // With the minimum raised above the build, the offer has no decline button.
        compose.onNodeWithText(text(R.string.no)).assertDoesNotExist()
        click(text(R.string.update))
        // The update opens the stub's download page as the started intent's data URI.
        assertEquals("${server.baseUrl}pages/download", nextPage().dataString)
    }

    @Test
    fun businessPageOpensAfterSignInAndStaysLockedWithout() {
        open()
        businessPage()
        // The lock is the clickable node beside the lock text, searched in the unmerged tree.
        val lock = compose.onNode(hasClickAction() and hasAnySibling(hasText(text(R.string.lock_bsns_features))), useUnmergedTree = true)
        lock.performClick()
        compose.waitForIdle()
        // The lock starts the upgrade screen; answering it with RESULT_CANCELED must leave the
        // page locked.
        shadowOf(main.get()).receiveResult(nextPage(), Activity.RESULT_CANCELED, null)
        shown(text(R.string.lock_bsns_features))
        // signIn takes the lock tap as its ask step, and the lock text must then go away.
        signIn { lock.performClick(); compose.waitForIdle() }
        until { compose.onAllNodesWithText(text(R.string.lock_bsns_features)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun wizardPostsTheSignInStepAndLeadsToTheNext() {
        open()
        signIn()
        businessPage()
        // Opening the business page after sign-in must leave "register" as the only step the stub
        // recorded.
        until { server.wizardSteps(PHONE) == listOf("register") }
        click(text(R.string.wizard_continue))
        click(text(R.string.wizard_go))
        shown(text(R.string.rows))
    }

    @Test
    fun wizardStepTheServerMissesShowsTheErrorAndIsSentAgain() {
        open()
        signIn()
        // The port is kept so the stub can restart at the address the app already uses.
        val port = URI(server.baseUrl).port
        server.stop()
        businessPage()
        shown(text(R.string.wizard_send_error))
        // Restarted on the same port, the retry must reach the stub and record the step.
        server.start(port)
        click(text(R.string.wizard_retry))
        until { server.wizardSteps(PHONE) == listOf("register") }
    }

    @Test
    fun bankNumbersComeFromTheServerAndAreAskedAgainWhenItIsDown() {
        // READ_SMS is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS)
        val port = URI(server.baseUrl).port
        server.stop()
        open("BankSmsScreen")
        shown(text(R.string.error_fetching_banks))
        server.start(port)
        click("تلاش مجدد")
        // The error text going away marks the retry as answered.
        until { compose.onAllNodesWithText(text(R.string.error_fetching_banks)).fetchSemanticsNodes().isEmpty() }
        val numbers = BankSmsRepository(app, AppModule.provideAppDatabase(app).bankSmsDbDAO()).findBankNumbersByName("ملت")
        // The stored numbers for the bank come from the stub after the retry, and must be exactly
        // the one shown.
        assertEquals(listOf("98700717"), runBlocking { numbers.first() }.map { it.number })
    }

    @Test
    fun anUnreadSmsIsReportedToTheServer() {
        val sms = "برداشت ۵۰۰ ریال"
        fun report() {
            // The launcher intent carries a bank name, the SMS text and the sender number in the
            // extras the app reads for a message it could not parse.
            val launcher = StartChain.launcherIntent().putExtra("exception_sms_parse_bank_name", "ملت")
                .putExtra("exception_sms_parse_bank_sms", sms).putExtra("exception_sms_parse_bank_number", "98700717")
            StartChain.start(launcher)
            // The launch starts another activity; that next started intent is then started and
            // kept as main.
            main = StartChain.start(StartChain.nextStarted()!!)
        }
        report()
        until { ShadowToast.getTextOfLatestToast() == text(R.string.sms_report_sent) }
        // single() also fails unless exactly one report reached the stub.
        assertEquals(sms, server.unparsedReports().single().sms)
        server.stop()
        report()
        // With the stub stopped, the same report ends in the connection-error toast.
        until { ShadowToast.getTextOfLatestToast() == text(R.string.error_connection) }
    }

    private companion object {
        /**
         * The number and password used for every sign-in and as the key of the stub's per-user
         * records.
         */
        const val PHONE = "09121234567"
        const val PASS = "1234"
    }
}
