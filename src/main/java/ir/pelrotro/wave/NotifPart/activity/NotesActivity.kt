/*
 * Shows notes in two tabs, one for finished notes and one for notes in progress, each backed by
 * its own NotesFragment inside a ViewPager. onCreate reads the optional "chkPin", "customerID" and
 * "tag_id" extras and passes the customer and tag filters to both fragments through their argument
 * bundles. It then opens the pager on its last page. Adding a note through the FAB reloads both
 * lists when AddNoteActivity returns RESULT_OK, and choosing a sort order in the dialog saves it
 * to Setting and reloads both lists. The fragment fields must be set before the adapter is
 * attached, because TabsAdapter returns those same instances.
 */
package ir.pelrotro.wave.NotifPart.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.AccountingPart.activity.PinActivity
import ir.pelrotro.wave.NotifPart.fragment.NotesFragment
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R

class NotesActivity : AppCompatActivity() {
    var allDoingNote: NotesFragment? = null
    var allDoneNotes: NotesFragment? = null
    var font: Typeface? = null
    var tabLayout: TabLayout? = null
    /**
     * A value of -1 means no customer was passed. It is still forwarded to both fragments, but it
     * goes to AddNoteActivity only when it is not -1.
     */
    var customer_id = -1
    var setting: Setting? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The PIN check runs only when "chkPin" is present and true.
        if (this.intent.hasExtra("chkPin"))
            if (this.intent.extras!!.getBoolean("chkPin"))
                PinActivity.chkStartPin(this)
        setContentView(R.layout.activity_notes)
        setting = Setting(this)
        font = Typeface.createFromAsset(assets, "fonts/IRANSansMobile(FaNum).ttf")
        tabLayout = findViewById<View>(R.id.materialup_tabs) as TabLayout?
        val pager = findViewById<View>(R.id.materialup_viewpager) as ViewPager
        if (this.intent.hasExtra("customerID"))
            customer_id = this.intent.extras!!.getInt("customerID")
        // This defaults to -1 when no tag is passed, and the value is forwarded unchanged to both
        // fragments.
        var tag_id: Long = -1
        if (this.intent.hasExtra("tag_id"))
            tag_id = this.intent.extras!!.getLong("tag_id")
        allDoneNotes = NotesFragment()
        val doneArgs = Bundle()
        // A value of 1 makes this fragment query finished notes, and the 0 below makes the other
        // fragment query notes in progress.
        doneArgs.putInt("noteIsDone", 1)
        doneArgs.putInt("customerID", customer_id)
        doneArgs.putLong("tag_id", tag_id)
        allDoneNotes!!.arguments = doneArgs
        allDoingNote = NotesFragment()
        val doingArgs = Bundle()
        doingArgs.putInt("noteIsDone", 0)
        doingArgs.putInt("customerID", customer_id)
        doingArgs.putLong("tag_id", tag_id)
        allDoingNote!!.arguments = doingArgs
        // The adapter is set before setupWithViewPager so that the tabs take their titles from
        // getPageTitle.
        pager.adapter = TabsAdapter(supportFragmentManager)
        if (tabLayout != null)
            tabLayout!!.setupWithViewPager(pager)
        // Because count is 2, this selects position 1, so the in-progress tab is shown first.
        pager.currentItem = pager.adapter!!.count - 1
        // This runs after setupWithViewPager so that the tabs it restyles already exist.
        ExtraMthd.changeTabsFont(tabLayout, this)
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * The launcher is created as a field initializer, which registers it before the activity
     * starts, as registerForActivityResult requires.
     */
    var onActRslt = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Both lists reload, since the result may concern either the finished or the
            // in-progress notes.
            allDoingNote!!.rfrsh()
            allDoneNotes!!.rfrsh()
        }
    }

    fun FabAddClick(v: View?) {
        val intent = Intent(this, AddNoteActivity::class.java)
        if (customer_id != -1) {
            intent.putExtra("customerID", customer_id)
        }
        onActRslt.launch(intent)
    }

    fun onOrderClick(v: View?) {
        MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("مرتب سازی")
                .content("یادداشت ها بر چه اساسی مرتب شوند؟")
                .items(R.array.orderNotesBy)
                .itemsCallbackSingleChoice(setting!!.orderNotes) { dialog: MaterialDialog?, view: View?, which: Int, text: CharSequence? ->
                    setting!!.orderNotes = which
                    // Any exception thrown while reloading is only printed, so the dialog
                    // selection still completes.
                    try {
                        allDoingNote!!.rfrsh()
                        allDoneNotes!!.rfrsh()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Returning true accepts the selection.
                    true
                }.show().window?.decorView
                ?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
    }

    private inner class TabsAdapter internal constructor(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(i: Int): Fragment {
            var frgmntTemp: Fragment? = null
            when (i) {
                // Position 0 is finished notes and 1 is notes in progress. Any other position
                // falls back to finished notes, but with a count of 2 that branch is never
                // reached.
                0 -> frgmntTemp = allDoneNotes
                1 -> frgmntTemp = allDoingNote
                else -> frgmntTemp = allDoneNotes
            }
            return frgmntTemp!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            var title: String
            when (position) {
                0 -> title = "انجام شده"
                1 -> title = "در حال انجام"
                else -> title = "Tab $position"
            }
            return title
        }

        override fun getCount(): Int {
            return 2
        }

    }
}
