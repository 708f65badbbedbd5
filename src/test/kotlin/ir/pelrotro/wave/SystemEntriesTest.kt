/*
 * Exercises the entry points the system starts rather than the user: app widgets, boot and alarm
 * reminders, launcher shortcuts, the crash screen, backup and restore through the document picker,
 * and incoming SMS. Each test builds the system's side by hand with Robolectric shadows: a
 * provider read from XML, boot and SMS broadcasts, fired alarms, picker results and a raw PDU. It
 * then reads what the app produced, such as widget views, notifications, started intents, files,
 * database rows or Compose text. Data goes in through the app's repositories on the database the
 * app itself opens, while await and StartChain.advance run the main looper as background threads
 * work. Before each test, WorkManager is reset and the first-run tours are marked seen.
 */
package ir.pelrotro.wave

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.Telephony
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.compose.activity.MainComposeActivity
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserRequest
import ir.pelrotro.wave.compose.api.model.LoginOnlineUserResponse
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.common.Note
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.repository.BaseRepository
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.NoteRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository
import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.widget.BudgetWidgetReceiver
import ir.pelrotro.wave.compose.widget.ChargeWidgetConfigActivity
import ir.pelrotro.wave.compose.widget.ChargeWidgetReceiver
import ir.pelrotro.wave.stubserver.BackendStub
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.Permission
import java.time.Duration

/**
 * The parts the system starts, each as the system starts it: widgets, reminder alarms and boot,
 * app shortcuts, the crash screen, backup and restore, and incoming SMS.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class SystemEntriesTest {
    /**
     * Reaches the Compose screens the started activities show and waits for them to go idle.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Read on each use, since each test has its own application.
     */
    private val app get() = StartChain.app
    /**
     * Opened on first use. AppModule holds one database per process, released between tests by
     * StartChain, so these repositories write where the app reads.
     */
    private val db by lazy { AppModule.provideAppDatabase(app) }
    /**
     * The namespace used to read android: attributes from XML resources.
     */
    private val ANDROID = "http://schemas.android.com/apk/res/android"

    /**
     * WorkManager (which runs the widgets' sessions) keeps the first test's application in a
     * static, and androidx.startup starts it only once: each test's application gets its own.
     */
    @Before
    fun workManager() {
        // Clears every static field of WorkManagerImpl's own type, so that initialize below is not
        // refused as a second initialization.
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // A default configuration, bound to this test's application.
        WorkManager.initialize(app, Configuration.Builder().build())
        // the pages' first-run tours already seen, so no dialog covers Home
        Setting(app).apply { showWizard("showWizardPrsnlPage"); showWizard("showWizardShortcutsPage") }
    }

    /** Runs the main looper (other threads working meanwhile) until [done], for up to 30 s. */
    private fun await(done: () -> Boolean): Boolean {
        // A wall-clock limit rather than looper time, because the other threads' work takes real
        // time.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            // Each pass moves the looper clock 50 ms and then sleeps 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return true
    }

    private fun text(id: Int) = app.getString(id)

    /** The texts a view shows (hidden views left out). */
    private fun texts(v: View?): List<String> = when {
        // Null and hidden views give nothing, so text in a gone child does not count as shown.
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        // Depth-first, in child order.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The innermost view with a tap action whose content shows [text]. */
    private fun tapTarget(v: View, text: String): View? {
        // Children are searched first, so the innermost clickable match wins over a clickable
        // parent.
        if (v is ViewGroup) for (i in 0 until v.childCount) tapTarget(v.getChildAt(i), text)?.let { return it }
        // A view qualifies only if it has a click listener and one of its shown TextViews holds
        // exactly this text.
        return v.takeIf { it.hasOnClickListeners() && text in texts(it) }
    }

    private fun awaitText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        awaitText(text)
        // Exact text this time. The click fails if no node, or more than one, matches.
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    private fun main(route: String) =
        StartChain.start(Intent(app, MainComposeActivity::class.java).putExtra("Route", route)).get()

    // ---- widgets ----

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * The widget as the launcher adds it: the provider as the system reads it from the receiver's
     * XML, a widget bound to it, the update broadcast; gives the configuration screen it names.
     */
    private fun addWidget(receiver: Class<*>, id: Int): String {
        val provider = ComponentName(app, receiver)
        // The provider XML's resource id comes from the receiver's meta-data, as the system reads
        // it.
        val meta = app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA).metaData
        val xml = app.resources.getXml(meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // Skips ahead to the root element, whose attributes describe the provider.
        while (xml.eventType != XmlPullParser.START_TAG) xml.next()
        val info = AppWidgetProviderInfo().apply {
            this.provider = provider
            // The configure attribute names a class, which is joined here with the app's package.
            configure = ComponentName(app, xml.getAttributeValue(ANDROID, "configure"))
            initialLayout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0)
        }
        // Installing and binding the provider makes getViewFor(id) return the views the receiver's
        // updates produce.
        widgets.addInstalledProvider(info)
        widgets.bindAppWidgetId(id, provider)
        // Robolectric also hands a broadcast that names its receiver to every other receiver whose
        // filter takes the action; a data URI that no filter takes keeps it to the one named
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:$id")).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // Callers pass this class name to configure.
        return info.configure.className
    }

    /**
     * On failure, the message lists the texts the widget did show after up to 30 s of await.
     */
    private fun awaitWidget(id: Int, text: String) = assertTrue(
        "widget $id never showed $text: ${texts(widgets.getViewFor(id))}",
        await { text in texts(widgets.getViewFor(id)) })

    /** Taps what shows [text] on widget [id]; the intent it started. */
    private fun tapWidget(id: Int, text: String): Intent? {
        // A missing tap target fails the test here through !!.
        tapTarget(widgets.getViewFor(id), text)!!.performClick()
        // Runs the clock for up to 10 s until the tap's activity is started.
        return StartChain.nextStarted()
    }

    /** The configuration screen as the launcher opens it; taps the row showing [row]. */
    private fun configure(activity: String, id: Int, row: String) {
        // ACTION_APPWIDGET_CONFIGURE with the widget id, as the launcher sends it after binding.
        StartChain.start(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, activity)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // Tapping a row chooses it for this widget id.
        tap(row)
    }

    /**
     * runBlocking lets the suspending repository calls run in the test body.
     */
    @Test
    fun budgetWidgetIsAddedConfiguredAndOpensItsBudget() = runBlocking {
        // with no budget it opens the budget list
        addWidget(BudgetWidgetReceiver::class.java, 7)
        // An unconfigured budget widget shows the not-selected label.
        awaitWidget(7, text(R.string.not_selected))
        // Route is the extra that tells MainComposeActivity which screen to open.
        assertEquals("AllBudget", tapWidget(7, text(R.string.not_selected))!!.getStringExtra("Route"))

        val cats = CatRepository(db.catDao())
        val budgets = BudgetRepository(app, db.budgetDao())
        // addCat returns the new category's id and addBudget the new budget's id. food and rent
        // then appear in the expected routes.
        val food = budgets.addBudget(Budget(bdgt_cat_id = cats.addCat(Category(name = "خوراک", forCosts = 1)), bdgt_card_id = -1, bdgt_amount = "1000", bdgt_mode = 30))
        val rent = budgets.addBudget(Budget(bdgt_cat_id = cats.addCat(Category(name = "اجاره", forCosts = 1)), bdgt_card_id = -1, bdgt_amount = "5000", bdgt_mode = 30))
        // Widget 8 is configured on the second budget, while widget 7 stays as it was.
        configure(addWidget(BudgetWidgetReceiver::class.java, 8), 8, "اجاره")
        awaitWidget(8, "اجاره")
        assertEquals("BudgetDetails/$rent", tapWidget(8, "اجاره")!!.getStringExtra("Route"))
        // the next button moves on to the other budget
        tapTarget(widgets.getViewFor(8)!!, text(R.string.widget_budget_next))!!.performClick()
        // With two budgets, next moves from rent to food.
        awaitWidget(8, "خوراک")
        assertEquals("BudgetDetails/$food", tapWidget(8, "خوراک")!!.getStringExtra("Route"))
    }

    /**
     * A new CardRepository on the same database the app opens.
     */
    private fun cards() = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO())

    @Test
    fun chargeWidgetShowsTheChosenAccountAndOpensTheApp() = runBlocking {
        // Two accounts with opening balances. The widget must show 700, the chosen account's
        // balance, not 1500.
        cards().addCard(Card(name = "ملت", firstCharge = "1500"))
        cards().addCard(Card(name = "نقد", firstCharge = "700"))
        configure(addWidget(ChargeWidgetReceiver::class.java, 9), 9, "نقد")
        awaitWidget(9, "700")
        // The widget has two tap targets, each opening MainComposeActivity on its own route.
        assertEquals("Home", tapWidget(9, text(R.string.mowj))!!.getStringExtra("Route"))
        assertEquals("AddTransSheet", tapWidget(9, text(R.string.shrt_add_all))!!.getStringExtra("Route"))
    }

    @Test
    fun chargeWidgetForAllAccountsIsChosenWithNoCardAndSumsTheMonthOfEveryCard() = runBlocking {
        // with no card yet, the all-accounts label itself is the row to pick
        configure(addWidget(ChargeWidgetReceiver::class.java, 10), 10, text(R.string.all_accounts))
        // Choosing a row finishes the configuration screen.
        assertTrue(await { StartChain.shown!!.isFinishing })
        cards().addCard(Card(name = "نقد", firstCharge = "700"))
        PersonalTransactionRepository(app, db.personalTransactionDao())
            .addTrans(PersonalTransaction(cardId = 1, price = "300", trans_type = "+", date = calendarToString(), time = "10:00"), null)
        // Pushes new values to the widget before the wait.
        ChargeWidgetConfigActivity.updateWidgetChargeInfo(app)
        awaitWidget(10, "300")
    }

    // ---- reminders and boot ----

    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The device boots: the alarms then armed, by their reminder code. */
    private fun boot(): Map<Int, AlarmManagerAlarm> {
        // Idling delivers the broadcast to the boot receiver, which arms the reminders.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // Alarms are keyed by the which extra of their pending intents, so two alarms with the
        // same code would collapse into one entry.
        return alarms.scheduledAlarms.associateBy { shadowOf(it.operation).savedIntent.getIntExtra("which", 0) }
    }

    /** The alarm goes off, as the system fires it. */
    private fun fire(alarm: AlarmManagerAlarm) {
        // fireAlarm sends the alarm's pending intent, and idle then runs its receiver.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootArmsBothRemindersAndTheBackupOneCountsTodaysDocuments() = runBlocking {
        // The time is stored before boot, so the armed alarm uses it.
        Setting(app).setBackupAlarmTime(21, 30)
        val armed = boot()
        // Exactly two codes: 65432 is the backup reminder, checked at 21:30 next, and 9822 is the
        // tomorrow reminder used in the next test.
        assertEquals(setOf(65432, 9822), armed.keys)
        val at = java.util.Calendar.getInstance().apply { timeInMillis = armed.getValue(65432).triggerAtTime }
        assertEquals(21 to 30, at.get(java.util.Calendar.HOUR_OF_DAY) to at.get(java.util.Calendar.MINUTE))

        // nothing entered today: no reminder, but tomorrow's alarm is set again
        fire(armed.getValue(65432))
        // Nothing was entered today, so no notification appears.
        assertTrue(notifications.allNotifications.isEmpty())
        // single fails if the alarm was not set again, or was set twice.
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("which", 0) == 65432 }

        PersonalTransactionRepository(app, db.personalTransactionDao())
            .addTrans(PersonalTransaction(cardId = 1, price = "500", trans_type = "-", date = calendarToString(), time = "10:00"), null)
        fire(next)
        val reminder = notifications.allNotifications.single()
        // The last saved intent of the content intent is the one its tap opens.
        val open = shadowOf(reminder.contentIntent).savedIntents.last()
        assertEquals("ir.pelrotro.wave.backup.BackupFromNotifActivity", open.component!!.className)
        // its tap asks where to write the backup, writes it and takes the reminder away
        val backup = StartChain.start(open).get()
        val file = File(app.cacheDir, "reminded.db")
        // The screen asks for CREATE_DOCUMENT. Answering with a URI backed by the file makes the
        // backup land in that file.
        pick(backup, Intent.ACTION_CREATE_DOCUMENT, document(file))
        // A finished activity, a non-empty file and a cleared notification together show that the
        // whole backup ran.
        assertTrue(backup.isFinishing && file.length() > 0 && notifications.allNotifications.isEmpty())
    }

    @Test
    fun tomorrowReminderListsTomorrowsEventsAndOpensTheCalendar() = runBlocking {
        Setting(app).setActiveBackupAlarm(false) // the backup reminder off: tomorrow's is still armed at boot
        val tomorrow = Extra.Tomorrow()[1]
        NoteRepository(app, db.noteDao()).addNote(Note(title = "پرداخت قبض", showdate = tomorrow))
        // Replacing the first four characters (the year) with 1990 gives a birthday that falls
        // tomorrow in any year.
        CustomerRepository(app, db.customerDao()).addCustomer(Customer(showName = "علی", birthDate = "1990" + tomorrow.substring(4)))
        // Today's note must not appear in tomorrow's list.
        NoteRepository(app, db.noteDao()).addNote(Note(title = "امروز", showdate = calendarToString()))

        fire(boot().getValue(9822))
        val reminder = notifications.allNotifications.single()
        // The notification's message, also used as the assertion's failure text.
        val body = reminder.extras.getCharSequence("android.text").toString()
        assertTrue(body, "پرداخت قبض" in body && "تولد" in body && "امروز" !in body)
        val open = shadowOf(reminder.contentIntent).savedIntents.last()
        // Its tap opens the calendar route, whose birthdays section is then waited for.
        assertEquals("CalendarScreen", open.getStringExtra("Route"))
        StartChain.start(open)
        awaitText(text(R.string.birthdays))
    }

    // ---- app shortcuts ----

    @Test
    fun appShortcutsOpenTheQuickAddSheetAndTheCalendar() {
        // the launcher reads them from the launcher activity's meta-data
        val launcher = app.packageManager.getActivityInfo(StartChain.launcherIntent().component!!, PackageManager.GET_META_DATA)
        // The shortcuts' XML resource id comes from the android.app.shortcuts meta-data.
        val xml = app.resources.getXml(launcher.metaData.getInt("android.app.shortcuts"))
        val shortcuts = mutableListOf<Intent>()
        // Walks every element: each intent element starts a new Intent, and each extra element
        // adds to the most recent one.
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType != XmlPullParser.START_TAG) continue
            if (xml.name == "intent") shortcuts += Intent(xml.getAttributeValue(ANDROID, "action"))
                .setClassName(xml.getAttributeValue(ANDROID, "targetPackage"), xml.getAttributeValue(ANDROID, "targetClass"))
            if (xml.name == "extra") shortcuts.last().putExtra(xml.getAttributeValue(ANDROID, "name"), xml.getAttributeValue(ANDROID, "value"))
        }
        // The order follows the XML: addTrans first, then calendar.
        assertEquals(listOf("addTrans", "calendar"), shortcuts.map { it.getStringExtra("shortcut.type") })
        StartChain.start(shortcuts[0])
        // The quick-add sheet is recognised by the description of its new-note item.
        compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription(text(R.string.new_note))).fetchSemanticsNodes().isNotEmpty() }
        StartChain.start(shortcuts[1])
        awaitText(text(R.string.birthdays))
    }

    // ---- crash screen ----

    @Test
    fun anUncaughtExceptionOpensTheCrashScreen() {
        // The thread throws at once, so the default handler that App installed runs on it.
        val crashed = Thread { throw IllegalStateException("boom") }
        // the crash handler ends the process once the screen is started: this JVM goes on
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission is allowed, so only exit is stopped.
            override fun checkPermission(perm: Permission) {}
            // Because checkExit throws, the handler's exit call ends only its own thread, not the
            // test's JVM.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            crashed.start()
            crashed.join()
        } finally {
            // Removed in finally, so exiting works as usual afterwards.
            System.setSecurityManager(null)
        }
        // join has waited for the handler, so the crash screen has already been started.
        val screen = shadowOf(app).nextStartedActivity
        assertEquals("ir.pelrotro.wave.compose.activity.ErrorActivity", screen.component!!.className)
        val root = StartChain.start(screen).get().window.decorView
        val trace = { texts(root).any { "IllegalStateException: boom" in it } }
        // The title shows, but the trace stays hidden until details are asked for.
        assertTrue(text(R.string.crash_title) in texts(root) && !trace())
        // Tapping the details button reveals the trace.
        tapTarget(root, text(R.string.crash_show_details))!!.performClick()
        assertTrue(trace())
    }

    // ---- backup and restore ----

    /** A network that reaches the internet, as ConnectedToInternet asks of it. */
    private fun online() {
        // Gives the active network the internet capability.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A document the system's file picker hands out, kept in [file]. */
    private fun document(file: File): Uri {
        // The resolver shadow serves this URI from the file and writes into it, so a later read
        // sees what the app wrote.
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A${file.name}")
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { FileOutputStream(file) }
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(file) }
        return uri
    }

    /** Answers the file picker the screen opened with [document]. */
    private fun pick(activity: Activity, action: String, document: Uri) {
        // Waits until the screen has asked for a document, which may come only after async work.
        assertTrue(await { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val asked = shadowOf(activity).nextStartedActivityForResult
        // Checks the picker kind: create for a backup, open for a restore.
        assertEquals(action, asked.intent.action)
        // RESULT_OK with the URI as data, as the picker returns it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(document))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Goes through AppModule rather than db, so after the singleton is released it opens the
     * database as it now is on disk.
     */
    private fun notes() = runBlocking { NoteRepository(app, AppModule.provideAppDatabase(app).noteDao()).getNotes().first().map { it.note.title } }

    @Test
    fun backupFromTheExitDialogThenRestoreFromTheBackupPageBringsBackTheOldData() = runBlocking {
        val notes = NoteRepository(app, db.noteDao())
        // Written before the backup. The note added after the backup must be gone after the
        // restore.
        notes.addNote(Note(title = "پیش از پشتیبان"))
        val file = File(app.cacheDir, "backup.db")
        val document = document(file)

        val home = main("Home")
        compose.waitForIdle()
        // Back on Home brings up the choices that include backup and exit.
        StartChain.back()
        tap(text(R.string.backup_memory_exit))
        pick(home, Intent.ACTION_CREATE_DOCUMENT, document)
        // After the backup, the activity finishes and the file holds data.
        assertTrue(home.isFinishing && file.length() > 0)

        notes.addNote(Note(title = "پس از پشتیبان"))
        val page = main("BackupSettings")
        // Two taps, the restore entry and then read_it, come before the picker opens.
        tap(text(R.string.restore_title))
        tap(text(R.string.read_it))
        pick(page, Intent.ACTION_OPEN_DOCUMENT, document)
        // the app starts again on the restored file
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
        // Only the note from before the backup remains, because the restore replaced the whole
        // database.
        assertEquals(listOf("پیش از پشتیبان"), notes())
    }

    @Test
    fun baleBackupFromTheExitDialogIsSentAndPaidFromTheWallet() {
        // The device must be online for this path.
        online()
        // A separate stub server, reached through the URLS property.
        val server = BackendStub()
        // start() returns the server's base URL, which URLS.apply prefers over the stored setting.
        System.setProperty(URLS.PROPERTY, server.start())
        try {
            URLS.apply(Setting(app))
            // Logs in against the stub to get a token it accepts.
            val login = runBlocking { BaseRepository(null, "").post<LoginOnlineUserResponse>("auth/login", LoginOnlineUserRequest("09120000000", "pw")) }
            // The token is stored in TinyDB before Home starts.
            TinyDB(app).putString("twk23n", login.entity!!.token!!)
            // The wallet holds 25,000, and the dialog shows it grouped.
            server.charge("09120000000", 25_000)

            val home = main("Home")
            compose.waitForIdle()
            StartChain.back()
            tap(text(R.string.backup_to_bale_and_exit))
            // The dialog shows the balance through seRaghmBandi, as 25,000.
            awaitText(Extra.seRaghmBandi("25000"))
            tap(text(R.string.send))
            assertTrue(await { home.isFinishing })
            // The stub recorded exactly one backup for this user.
            assertEquals(1, server.backups("09120000000").size)
            // the server's answer: sent, and paid from the wallet
            assertEquals("فایل پشتیبان به بله ارسال شد", ShadowToast.getTextOfLatestToast())
        } finally {
            // Stopped in finally, together with clearing the property, even if an assertion fails.
            server.stop()
            System.clearProperty(URLS.PROPERTY)
        }
    }

    // ---- incoming bank SMS ----

    /** An SMS-DELIVER PDU (3GPP, UCS-2 text) as the radio hands it to the system. */
    private fun pdu(from: String, text: String): ByteArray = ByteArrayOutputStream().apply {
        write(0) // no service centre address
        write(0x04) // SMS-DELIVER
        // The address length counts digits, not bytes.
        write(from.length)
        // The type-of-address byte: unknown number type, telephone numbering plan.
        write(0x81)
        (from + "F".repeat(from.length % 2)).chunked(2).forEach { write(Integer.parseInt("${it[1]}${it[0]}", 16)) }
        write(0) // protocol
        write(0x08) // UCS-2
        write(byteArrayOf(0x52, 0x21, 0x71, 0x01, 0, 0, 0)) // 2025-12-17 10:00:00
        // UCS-2 as big-endian UTF-16, two bytes per character for these texts.
        val body = text.toByteArray(Charsets.UTF_16BE)
        // For UCS-2, the user-data length counts bytes.
        write(body.size)
        write(body)
    }.toByteArray()

    /** The SMS_RECEIVED broadcast the system sends to holders of RECEIVE_SMS. */
    private fun receiveSms(from: String, text: String) = app.sendBroadcast(
        Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(pdu(from, text))).putExtra("format", "3gpp"),
        Manifest.permission.RECEIVE_SMS)

    @Test
    fun smsFromASavedBankNumberBecomesABankSmsAndOthersDoNot() = runBlocking<Unit> {
        // The permissions are granted first, so the broadcast reaches the app's receiver.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.BROADCAST_SMS)
        // SMS reading is switched on in the settings.
        Setting(app).activeSmsReceive = true
        val sms = BankSmsRepository(app, db.bankSmsDbDAO())
        // Only this number is saved as a bank number.
        sms.addBankNumber("98700717", "ملت")

        // Comes from an unsaved number, so it must not be kept.
        receiveSms("09121234567", "واریز 9,999+ مانده 10,000")
        receiveSms("98700717", "واریز 1,250,000+ مانده 3,000,000")
        // Waits until the receiver's async insert has landed.
        assertTrue(await { runBlocking { sms.getAllBankSms().first() }.isNotEmpty() })
        val kept = sms.getAllBankSms().first().single()
        // The amount is stored without separators, and the sign comes from the trailing +.
        assertEquals(Triple("ملت", "+", "1250000"), Triple(kept.bankName, kept.transType, kept.price))

        main("BankSmsScreen")
        awaitText("1,250,000")
        // The other message's amount appears nowhere on the screen.
        compose.onAllNodesWithText("9,999", substring = true).assertCountEquals(0)
    }
}

/**
 * A short name for Robolectric's alarm record, used by boot and fire.
 */
private typealias AlarmManagerAlarm = org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
