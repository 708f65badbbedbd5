/*
 * Opens each older View-based activity with Robolectric, after checking its intent resolves in the
 * manifest. For each, it checks that key views of the layout are shown, along with the dialogs or
 * code-built roots some pages use. It also inflates every binding class found in the sources
 * against the app theme. It checks that the logo, stamp and signature pages keep their lock view
 * until a plan expiry is stored. It drives the date converter both ways and adds a note, then
 * reads it back from the notes list. All activities are built through one helper that idles the
 * main looper after setup, and the after-step closes the module's database and clears its cached
 * field.
 */
package ir.pelrotro.wave

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.AccountingPart.activity.MainActivity
import ir.pelrotro.wave.AccountingPart.activity.PinActivity
import ir.pelrotro.wave.AccountingPart.activity.UpgradeActivity
import ir.pelrotro.wave.AccountingPart.activity.adds.AddTransBtmSheetActivity
import ir.pelrotro.wave.AccountingPart.activity.showAlls.AllLoanActivity
import ir.pelrotro.wave.CalendarPart.Activity.DateConverterActivity
import ir.pelrotro.wave.EsteftaatPart.EsteftaActivity
import ir.pelrotro.wave.EsteftaatPart.MainEsteftaatActivity
import ir.pelrotro.wave.InvoicePart.Activity.ShowAll.AllCustomersActivity
import ir.pelrotro.wave.NotifPart.activity.AddNoteActivity
import ir.pelrotro.wave.NotifPart.activity.EventsActivity
import ir.pelrotro.wave.NotifPart.activity.NotesActivity
import ir.pelrotro.wave.Other.UnitConverter.UnitListActivity
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.PayWebPart.activity.UpgradePlansActivity
import ir.pelrotro.wave.Wear.WatchActivity
import ir.pelrotro.wave.backup.dropboxNew.DropBoxActivity
import ir.pelrotro.wave.compose.activity.IconSlctorActivity
import ir.pelrotro.wave.compose.activity.ImagePickerActivity
import ir.pelrotro.wave.compose.activity.LogoActivity
import ir.pelrotro.wave.compose.activity.SignaturActivity
import ir.pelrotro.wave.compose.activity.StampActivity
import ir.pelrotro.wave.compose.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import ir.pelrotro.wave.compose.activity.UpgradeActivity as ComposeUpgradeActivity

/** The older View-based screens: each opens from its intent on its layout; the converter; the notes pages. */
@RunWith(RobolectricTestRunner::class)
class LegacyActivitiesTest {
    /**
     * The Robolectric application; every intent, resource lookup and TinyDB here uses it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun close() {
        // Closes the instance the tests opened, then nulls the cached field, so the module is not
        // left holding a closed database for the next test.
        AppModule.provideAppDatabase(context).close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /**
     * Boolean extras are put as booleans and every other value as its toString, so a File arrives
     * as its path string.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(context, cls)
        // Fails early, naming the class, when no manifest entry matches, before Robolectric is
        // asked to build the activity.
        assertNotNull("${cls.simpleName} in the manifest", context.packageManager.resolveActivity(intent, 0))
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Runs what setup posted to the main looper so the checks see the layout after that work.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * True only when root is not null, the id is found under it, and the view and all its
     * ancestors are visible; any other case gives false.
     */
    private fun shown(root: View?, id: Int) = root?.findViewById<View>(id)?.isShown == true

    @Test
    fun eachActivityOpensOnItsLayout() {
        TinyDB(context).putString(TinyDB.TOKEN, "signed-in") // the upgrade pages need a signed-in user
        val pages = listOf(
            MainActivity::class.java to listOf(R.id.viewpager, R.id.btm_navigation, R.id.rc_shortcuts, R.id.ll_cards, R.id.ll_sellfactor),
            UpgradeActivity::class.java to listOf(R.id.txt_payStatus, R.id.buy),
            AllLoanActivity::class.java to listOf(R.id.materialup_tabs, R.id.materialup_viewpager, R.id.fab_add),
            PinActivity::class.java to listOf(R.id.n_0, R.id.n_9, R.id.c1),
            DateConverterActivity::class.java to listOf(R.id.et_year, R.id.rb_toShamsi, R.id.rslt),
            MainEsteftaatActivity::class.java to listOf(R.id.ll_short1, R.id.ll_short3),
            NotesActivity::class.java to listOf(R.id.materialup_tabs, R.id.et_srchword),
            AddNoteActivity::class.java to listOf(R.id.et_title, R.id.btn_done, R.id.btn_showDate),
            EventsActivity::class.java to listOf(R.id.btn_fromDate, R.id.btn_toDate, R.id.rc),
            UpgradePlansActivity::class.java to listOf(R.id.rc_plans, R.id.buy, R.id.et_discount),
            LogoActivity::class.java to listOf(R.id.stamp, R.id.onlyVip),
            StampActivity::class.java to listOf(R.id.stamp, R.id.onlyVip),
            SignaturActivity::class.java to listOf(R.id.signature_pad, R.id.onlyVip),
        )
        // The order follows the list, and each page is built and left open without being torn
        // down.
        for ((cls, ids) in pages) {
            val activity = open(cls)
            // The message joins the class and the resource entry name, for example "PinActivity:
            // n_0", so a failure names the missing view.
            for (id in ids) assertTrue("${cls.simpleName}: ${context.resources.getResourceEntryName(id)}", shown(activity.window.decorView, id))
        }
        // These two pages need an extra to open: the plan key string, and a folder given as the
        // files directory's path.
        assertTrue(shown(open(EsteftaActivity::class.java, "esteftaPlan" to "loan_").window.decorView, R.id.chooser))
        assertTrue(shown(open(ImagePickerActivity::class.java, "folderPath" to context.filesDir).window.decorView, R.id.btm_layout))
        // the pages that host a dialog or sheet show it
        open(AddTransBtmSheetActivity::class.java)
        // The dialog's own window is searched, since its views are not under the activity's decor
        // view.
        assertTrue(shown(ShadowDialog.getLatestDialog().window!!.decorView, R.id.addTrans))
        open(IconSlctorActivity::class.java)
        val grid = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.grid)
        // The grid must be shown and hold at least one item; a null adapter throws at the !!.
        assertTrue(grid.isShown && grid.adapter!!.itemCount > 0)
        // the plainest pages draw their views in code
        for (cls in listOf(AllCustomersActivity::class.java, UnitListActivity::class.java, WatchActivity::class.java, DropBoxActivity::class.java)) {
            // The first child of android.R.id.content is the root the activity set, and it must be
            // shown.
            assertTrue(cls.simpleName, open(cls).findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).isShown)
        }
        // the old Bazaar screen hands over to the plans page
        val compose = open(ComposeUpgradeActivity::class.java)
        // Only the class of the next started activity is checked, not its extras; the queue is
        // consumed by this read.
        assertEquals(UpgradePlansActivity::class.java.name, shadowOf(compose).nextStartedActivity.component!!.className)
    }

    @Test
    fun everyBindingInflatesOnItsLayout() { // each bound view is in its layout, in its type
        // Wrapped in the app theme so theme attributes used by the layouts resolve during
        // inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme))
        // Lists the binding source files relative to the working directory; a missing folder fails
        // at the !!. Each name without .java is loaded as a class in the databinding package and
        // its static inflate(LayoutInflater) is invoked, and any exception it throws fails the
        // test.
        for (name in File("src/main/java/ir/pelrotro/wave/databinding").list()!!) {
            Class.forName("ir.pelrotro.wave.databinding." + name.removeSuffix(".java")).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
        }
    }

    @Test
    fun logoStampAndSignatureStayLockedWithoutAPlan() {
        for (cls in listOf(LogoActivity::class.java, StampActivity::class.java, SignaturActivity::class.java)) {
            // Without a stored plan, the onlyVip view is visible on each of the three pages.
            assertEquals(View.VISIBLE, open(cls).findViewById<View>(R.id.onlyVip).visibility)
        }
        TinyDB(context).putPlanExpireAt("2999-01-01") // a plan the test pretends was bought
        for (cls in listOf(LogoActivity::class.java, StampActivity::class.java, SignaturActivity::class.java)) {
            // With an expiry stored far ahead, the same view is gone on each page.
            assertEquals(View.GONE, open(cls).findViewById<View>(R.id.onlyVip).visibility)
        }
    }

    @Test
    fun dateConverterConvertsBothWays() {
        val page = open(DateConverterActivity::class.java)
        // Sets the three fields, then clicks a direction button; rslt is read right after the
        // click, so the conversion must happen on that click.
        fun convert(y: String, m: String, d: String, direction: Int): String {
            page.findViewById<EditText>(R.id.et_year).setText(y)
            page.findViewById<EditText>(R.id.et_month).setText(m)
            page.findViewById<EditText>(R.id.et_day).setText(d)
            page.findViewById<RadioButton>(direction).performClick()
            return page.findViewById<TextView>(R.id.rslt).text.toString()
        }
        // 2025/3/21 converts to 1404/01/01 and back. Toward Shamsi, month and day come padded to
        // two digits, while toward Milady they come unpadded, as in "2025/3/21".
        assertEquals("1404/01/01", convert("2025", "3", "21", R.id.rb_toShamsi))
        assertEquals("2025/3/21", convert("1404", "1", "1", R.id.rb_toMilady))
        // One day earlier gives 1403/12/30, the day before 1404/01/01 and so the last of that
        // year.
        assertEquals("1403/12/30", convert("2025", "3", "20", R.id.rb_toShamsi))
        assertEquals("", convert("2025", "13", "1", R.id.rb_toShamsi)) // no month 13: nothing shown
    }

    @Test
    fun noteAddedIsListedInTheNotesPages() {
        val add = open(AddNoteActivity::class.java)
        add.findViewById<EditText>(R.id.et_title).setText("تماس با بانک")
        add.findViewById<View>(R.id.btn_done).performClick()
        // A finishing activity after done shows the save step ran and the page closed.
        assertTrue(add.isFinishing)
        val notes = open(NotesActivity::class.java)
        // Runs the notes page's posted work so its list holds the saved note before the views are
        // walked.
        shadowOf(Looper.getMainLooper()).idle()
        val titles = mutableListOf<String>()
        // Depth-first walk of the view tree, keeping the text of each shown TextView with id
        // title, in tree order.
        fun collect(v: View) {
            if (v.id == R.id.title && v is TextView && v.isShown) titles += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(notes.window.decorView)
        // Exactly one title is listed, so the list held no other note.
        assertEquals(listOf("تماس با بانک"), titles)
    }
}
