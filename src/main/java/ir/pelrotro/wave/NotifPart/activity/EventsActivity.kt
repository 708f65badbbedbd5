/*
 * Lists notification events between a from date and a to date, read from DBAdapter and shown
 * through NotifLineAdapter. onCreate hides the app bar, list and add button, then an animation
 * chain reveals them. Once the list has faded in, fromToDay fills both date buttons and loads the
 * first range. Each date button keeps its display text in text and its query value in tag, and
 * rfrsh reads the tags. Picking a new date empties the list until the search button runs
 * rfrsh(false).
 */
package ir.pelrotro.wave.NotifPart.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.alirezaafkar.sundatepicker.DatePicker
import com.github.florent37.viewanimator.ViewAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.compose.di.DBAdapter
import ir.pelrotro.wave.CalendarPart.core.models.CivilDate
import ir.pelrotro.wave.NotifPart.obj_adapter.NotifLineAdapter
import ir.pelrotro.wave.NotifPart.obj_adapter.NotifLineModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R

import java.util.ArrayList
import java.util.Calendar

class EventsActivity : AppCompatActivity(){

     var incnoresult         : View?             = null
     var txt_nosrch          : TextView?         = null
     var img_noresult        : ImageView?        = null
     var db                  : DBAdapter?        = null
     var btn_toDate          : TextView?         = null
     var btn_fromDate        : TextView?         = null
     var rc                  : RecyclerView?     = null
     var itms                : List<List<NotifLineModel>>? = null
     var notifLineAdapter    : NotifLineAdapter?=null
     var fabaddEvent: FloatingActionButton? = null
     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         setContentView(R.layout.activity_elanat)
         db = DBAdapter(this)
         fabaddEvent = findViewById(R.id.fabaddEvent)
         btn_toDate = findViewById(R.id.btn_toDate)
         btn_fromDate = findViewById(R.id.btn_fromDate)
         rc = findViewById(R.id.rc)

         rc?.setHasFixedSize(true)
         // tapping outside of any list item closes the screen
         rc?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
             override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                 // Only the lift event is checked, and only when it lands on no child view. In
                 // every other case the method returns false, so the list still scrolls and its
                 // items still get their touches.
                 if (e.action == MotionEvent.ACTION_UP) {
                     val view = rv.findChildViewUnder(e.x, e.y)
                     if (view == null) {
                         finish()
                         return true
                     }
                 }
                 return false
             }

             override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

             }

             override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

             }
         })

         // The list and app bar start transparent, and the empty view and add button start hidden,
         // so the chain below decides when each appears. INVISIBLE keeps the button's layout
         // space.
         rc?.alpha = 0f
         val appBarLayout = findViewById<AppBarLayout>(R.id.materialup_appbar)
         appBarLayout.alpha=0f
         incnoresult = findViewById(R.id.incnoresult)
         img_noresult = incnoresult?.findViewById(R.id.noresult)
         img_noresult?.setImageResource(R.drawable.err_no_notif)
         txt_nosrch = incnoresult?.findViewById(R.id.txt_nosrch)
         incnoresult?.visibility = View.GONE
         fabaddEvent?.visibility = View.INVISIBLE

         // The app bar slides in after a 400 ms delay over 200 ms, then the list fades in over 300
         // ms. When that fade stops, the dates are filled and data loads, and then the add button
         // slides up over 400 ms.
         ViewAnimator
                 .animate(appBarLayout)
                 .slideTopIn().fadeIn().startDelay(400).duration(200)
                 .thenAnimate(rc).fadeIn().duration(300).onStop {
                     fromToDay()
                     fabaddEvent?.visibility = View.VISIBLE
                 }
                 .thenAnimate(fabaddEvent).slideBottomIn().duration(400)
                 .start()

     }
     /**
      * Sets the default range from the current date. The first two items from
      * Extra.getFromToNextMonth become from and to. Each is shown after conversion by
      * Milady2Persian, while the unconverted value goes into tag for the query.
      */
     private fun fromToDay(){
         val calender = CivilDate()
         val itm = Extra.getFromToNextMonth(calender)
         btn_fromDate!!.text = Extra.Milady2Persian(itm[0])
         btn_fromDate!!.tag = itm[0]
         btn_toDate!!.text = Extra.Milady2Persian(itm[1])
         btn_toDate!!.tag = itm[1]
         rfrsh(false)
     }
     /**
      * With clearItms true, shows an empty list and a prompt to search and hides the no-result
      * image. Otherwise, queries the range held in the two tags and sets the no-result message.
      * The database is open only around this step.
      */
     private fun rfrsh(clearItms: Boolean){
         db!!.open()
         if (clearItms) {
             itms = ArrayList()
             txt_nosrch!!.text = "بازه زمانی تغییر کرد.\nبروی جستجو 🔍  کلیک کنید."
             img_noresult!!.visibility = View.GONE
         } else {
             itms = db!!.getPeriodicNotif(btn_fromDate!!.tag.toString(),btn_toDate!!.tag.toString())
             txt_nosrch!!.text = "در بازه زمانی مشخص شده هیچ رویدادی پیدا نشد."
             img_noresult!!.visibility = View.VISIBLE
         }
         db!!.close()
         // A new adapter and a reloaded layout animation make the rows replay their entry
         // animation on every refresh. The empty view shows only when the list is empty, so a
         // cleared list always shows the prompt.
         notifLineAdapter = NotifLineAdapter(itms)
         rc!!.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_lft_to_rght)
         rc!!.adapter = notifLineAdapter
         incnoresult!!.visibility = if (itms!!.isEmpty()) View.VISIBLE else View.GONE
     }
     override fun attachBaseContext(newBase: Context) = super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))

     fun closeAct(view: View){
         finish()
     }

     /**
      * The tapped view must be one of the date TextViews. Its text gets the picker's
      * year/month/day, and its tag gets a zero-padded year-month-day built from the returned
      * Calendar.
      */
     fun DateClick(view: View) {
         val picker = DatePicker.Builder().minDate(1380, 1, 1)
                 .build { _, calendar, day, month, year ->
                     (view as TextView).text = "$year/$month/$day"
                     // Calendar.MONTH is zero-based
                     val monthOfYear = calendar!!.get(Calendar.MONTH) + 1
                     // Pads to two digits: month index 2 becomes 3 and then "03", while 11 stays
                     // "11". The day below is padded the same way.
                     val monthStr: String = if (monthOfYear > 9) {
                         monthOfYear.toString()
                     } else {
                         "0" + monthOfYear
                     }
                     val dayStr: String = if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
                         calendar.get(Calendar.DAY_OF_MONTH).toString()
                     } else {
                         "0" + calendar.get(Calendar.DAY_OF_MONTH)
                     }
                     view.tag = "" + calendar.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr
                     // A changed date clears the list instead of querying, so new results appear
                     // only after onSrch.
                     rfrsh(true)
                 }
         picker.show(supportFragmentManager, "")
     }
     fun onSrch(view: View) {
         rfrsh(false)
     }
     fun onHlpClick(view: View) {
         // The rounded background is set on the window of the dialog that show returns.
         MaterialDialog.Builder(this)
                 .title("راهنما")
                 .content(R.string.hlp_eventsAct)
                 .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                 .positiveText("خواندم")
                 .show()
                 .window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
     }

     fun onNotesClick(view: View) {
         startActivity(Intent(this, NotesActivity::class.java))
     }

     fun AddNoteClick(view: View) {
         startActivity(Intent(this, AddNoteActivity::class.java))
     }

     fun onBack(view: View){
         onBackPressed()
     }
}
