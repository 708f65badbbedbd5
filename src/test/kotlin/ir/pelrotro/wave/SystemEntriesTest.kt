package ir.pelrotro.wave

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.widget.BudgetWidgetReceiver
import ir.pelrotro.wave.compose.widget.ChargeWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser
import java.time.Duration

/** The parts the system starts: widgets, reminders, boot, shortcuts, SMS, crash, backup. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class SystemEntriesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = StartChain.app
    private val db by lazy { AppModule.provideAppDatabase(app) }

    @After
    fun close() {
        db.close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /**
     * WorkManager (which runs the widgets' sessions) keeps the first test's application in a
     * static, and androidx.startup starts it only once: each test's application gets its own.
     */
    @Before
    fun workManager() {
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    private val ANDROID = "http://schemas.android.com/apk/res/android"
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The innermost view with a tap action whose content shows [text]. */
    private fun tapTarget(v: View, text: String): View? {
        if (v is ViewGroup) for (i in 0 until v.childCount) tapTarget(v.getChildAt(i), text)?.let { return it }
        return v.takeIf { it.hasOnClickListeners() && text in texts(it) }
    }

    /**
     * The widget as the launcher adds it: the provider as the system reads it from the receiver's
     * XML, a widget bound to it, the update broadcast; gives the configuration screen it names.
     */
    private fun addWidget(receiver: Class<*>, id: Int): String {
        val provider = ComponentName(app, receiver)
        val meta = app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA).metaData
        val xml = app.resources.getXml(meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (xml.eventType != XmlPullParser.START_TAG) xml.next()
        val info = AppWidgetProviderInfo().apply {
            this.provider = provider
            configure = ComponentName(app, xml.getAttributeValue(ANDROID, "configure"))
            initialLayout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0)
        }
        widgets.addInstalledProvider(info)
        widgets.bindAppWidgetId(id, provider)
        // Robolectric also hands a broadcast that names its receiver to every other receiver whose
        // filter takes the action; a data URI that no filter takes keeps it to the one named
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, Uri.parse("widget:$id")).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return info.configure.className
    }

    /** Runs the main looper (other threads working meanwhile) until [done], for up to 30 s. */
    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return true
    }

    /** Waits until widget [id] shows [text]. */
    private fun awaitWidget(id: Int, text: String) {
        val ok = await { text in texts(widgets.getViewFor(id)) }
        if (!ok) Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { f -> "glance" in f.className || "room" in f.className || "work" in f.className }) println("THREAD " + t.name + "\n  " + st.take(40).joinToString("\n  ")) }
        assertTrue("widget $id never showed $text: ${texts(widgets.getViewFor(id))}", ok)
    }

    /** Taps what shows [text] on widget [id]; the intent it started. */
    private fun tapWidget(id: Int, text: String): Intent? {
        tapTarget(widgets.getViewFor(id), text)!!.performClick()
        return StartChain.nextStarted()
    }

    /** The configuration screen as the launcher opens it; taps the row showing [row]. */
    private fun configure(activity: String, id: Int, row: String) {
        StartChain.start(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, activity)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        compose.waitUntil(10_000) { compose.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(row).performClick()
    }

    @Test
    fun budgetWidgetIsAddedConfiguredAndOpensItsBudget() = runBlocking {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // with no budget it opens the budget list
        addWidget(BudgetWidgetReceiver::class.java, 7)
        awaitWidget(7, app.getString(R.string.not_selected))
        assertEquals("AllBudget", tapWidget(7, app.getString(R.string.not_selected))!!.getStringExtra("Route"))

        val cats = CatRepository(db.catDao())
        val budgets = BudgetRepository(app, db.budgetDao())
        val food = budgets.addBudget(Budget(bdgt_cat_id = cats.addCat(Category(name = "خوراک", forCosts = 1)), bdgt_card_id = -1, bdgt_amount = "1000", bdgt_mode = 30))
        val rent = budgets.addBudget(Budget(bdgt_cat_id = cats.addCat(Category(name = "اجاره", forCosts = 1)), bdgt_card_id = -1, bdgt_amount = "5000", bdgt_mode = 30))
        configure(addWidget(BudgetWidgetReceiver::class.java, 8), 8, "اجاره")
        awaitWidget(8, "اجاره")
        assertEquals("BudgetDetails/$rent", tapWidget(8, "اجاره")!!.getStringExtra("Route"))
        // the next button moves on to the other budget
        tapTarget(widgets.getViewFor(8)!!, app.getString(R.string.widget_budget_next))!!.performClick()
        awaitWidget(8, "خوراک")
        assertEquals("BudgetDetails/$food", tapWidget(8, "خوراک")!!.getStringExtra("Route"))
    }

    @Test
    fun chargeWidgetShowsTheChosenAccountAndOpensTheApp() = runBlocking {
        val cards = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
            AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO())
        cards.addCard(Card(name = "ملت", firstCharge = "1500"))
        cards.addCard(Card(name = "نقد", firstCharge = "700"))
        configure(addWidget(ChargeWidgetReceiver::class.java, 9), 9, "نقد")
        awaitWidget(9, "700")
        assertEquals("Home", tapWidget(9, app.getString(R.string.mowj))!!.getStringExtra("Route"))
        assertEquals("AddTransSheet", tapWidget(9, app.getString(R.string.shrt_add_all))!!.getStringExtra("Route"))
    }
}
