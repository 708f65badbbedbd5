/*
 * Lets the user create a note, or edit or delete an existing one, with a title, text, status,
 * icon, tag chips, two dates and an optional customer link. onCreate wires the views, then loads
 * the note named by the "note_ID" extra; a found note fills the form, otherwise defaults and
 * today's date are used. The date pickers and the edit branch store a year-month-day string in
 * each date button's tag, and SaveClick reads those tags, the chips and the shared fields
 * slctdCustomer, IconName and IconColor to insert or update through DBAdapter. Customer and icon
 * come back from launched activities whose result callbacks update those same fields. Every
 * database access opens and closes DBAdapter around a single call.
 */
package ir.pelrotro.wave.NotifPart.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.alirezaafkar.sundatepicker.DatePicker
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.compose.activity.IconSlctorActivity
import ir.pelrotro.wave.compose.di.DBAdapter
import ir.pelrotro.wave.InvoicePart.Activity.ShowAll.AllCustomersActivity
import ir.pelrotro.wave.InvoicePart.obj_adapter.obj_customer
import ir.pelrotro.wave.NotifPart.obj_adapter.obj_note
import ir.pelrotro.wave.NotifPart.obj_adapter.obj_noteTag
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R

import java.util.ArrayList
import java.util.Calendar

class AddNoteActivity : AppCompatActivity(), View.OnClickListener {
    var db: DBAdapter? = null
    /**
     * Customer linked to the note; set from the loaded note, the "customerID" extra or the picker
     * result, and saved only while chk_darvajh is checked.
     */
    var slctdCustomer: obj_customer? = null
    var nemadak: ImageView? = null
    var ll_darvajh: View? = null
    var chip_group: ChipGroup? = null
    var chk_darvajh: CheckBox? = null
    var et_title: TextView? = null
    var et_desc: TextView? = null
    var btn_showDate: TextView? = null
    var btn_AddDate: TextView? = null
    var btn_rmv: View? = null
    var btn_done: View? = null
    /**
     * Clickable customer row that opens the picker and is filled by Extra.initBuyer; distinct from
     * slctdCustomer, which holds the data.
     */
    var slctCustomer: View? = null
    /**
     * Drawable resource name, resolved with getIdentifier when the icon is drawn; IconColor is
     * applied as a color filter over it.
     */
    var IconName: String? = null
    var IconColor = 0
    /**
     * Non-null only in edit mode; it decides insert versus update on save and whether the remove
     * button does anything.
     */
    var edtNote: obj_note? = null
    var rb_doing: RadioButton? = null
    var rb_isdone: RadioButton? = null
    private var standarNumFont: Typeface? = null
    /**
     * Each chip's close icon routes to this activity's onClick, which removes that chip; a null
     * txt throws here.
     */
    private fun addChip(txt: String?) {
        val chip = Chip(this)
        chip.text = txt!!.trim { it <= ' ' }
        chip.isCloseIconVisible = true
        chip.setOnCloseIconClickListener(this)
        chip.typeface = standarNumFont
        chip_group!!.addView(chip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_note)
        db = DBAdapter(this)
        // Must run before the edit and "customerID" branches, because they dereference chk_darvajh
        // and slctCustomer.
        initCustomerView()
        nemadak = findViewById(R.id.nemadak)
        btn_rmv = findViewById(R.id.btn_rmv)
        btn_done = findViewById(R.id.btn_done)
        et_desc = findViewById(R.id.et_desc)
        et_title = findViewById(R.id.et_title)
        rb_doing = findViewById(R.id.rb_doing)
        rb_isdone = findViewById(R.id.rb_isdone)
        val et_tags = findViewById<AutoCompleteTextView>(R.id.et_tags)
        chip_group = findViewById<ChipGroup>(R.id.chip_group)

        //Date Picker
        btn_showDate = findViewById(R.id.btn_showDate)
        btn_AddDate = findViewById(R.id.btn_AddDate)
        // Loaded before any addChip call, so restored tag chips also get this typeface.
        standarNumFont = Typeface.createFromAsset(assets, "fonts/IRANSansMobile.ttf")
        btn_AddDate?.setOnClickListener(View.OnClickListener {
            val pd = DatePicker.Builder()
                .minDate(1380, 1, 1)
                .build { _, calendar, day, month, year ->
                    btn_AddDate?.setText("تاریخ ثبت : $year/$month/$day")
                    // The label shows the picked year/month/day, while the tag keeps a
                    // zero-padded year-month-day string read from the Calendar. SaveClick persists
                    // only the tag.
                    var monthText: String? = null
                    // A Calendar MONTH of 3 gives "03" and 11 gives "11"; the day is padded the
                    // same way.
                    monthText = if (calendar!![Calendar.MONTH] > 9) "" + calendar[Calendar.MONTH] else "0" + calendar[Calendar.MONTH]
                    var dayText: String? = null
                    dayText = if (calendar[Calendar.DAY_OF_MONTH] > 9) "" + calendar[Calendar.DAY_OF_MONTH] else "0" + calendar[Calendar.DAY_OF_MONTH]
                    btn_AddDate?.setTag("" + calendar[Calendar.YEAR] + "-" + monthText + "-" + dayText)
                }
            pd.show(supportFragmentManager, "")
        })
        // Same flow as btn_AddDate, but for the date the note is shown on.
        btn_showDate?.setOnClickListener{
            val pd = DatePicker.Builder()
                    .minDate(1380, 1, 1)
                    .build { _, calendar, day, month, year ->
                        btn_showDate?.setText("تاریخ نمایش: " + year + "/" + month + "/" + day)
                        var monthShow: String? = null
                        monthShow = if (calendar!![Calendar.MONTH] > 9) "" + calendar[Calendar.MONTH] else "0" + calendar[Calendar.MONTH]
                        var dayShow: String? = null
                        dayShow = if (calendar[Calendar.DAY_OF_MONTH] > 9) "" + calendar[Calendar.DAY_OF_MONTH] else "0" + calendar[Calendar.DAY_OF_MONTH]
                        btn_showDate?.setTag(calendar[Calendar.YEAR].toString() + "-" + monthShow + "-" + dayShow)
                    }
            pd.show(supportFragmentManager, "")
        }

        //Date Picker:End
        if (intent.hasExtra("note_ID")) {
            db!!.open()
            edtNote = db!!.getNote(intent.extras!!.getInt("note_ID"))
            db!!.close()
        }
        // Create mode: default icon, hidden remove button, and both dates set to today; a MONTH of
        // 4 and DAY_OF_MONTH of 7 give a tag of year-04-07.
        if (edtNote == null) {
            IconName = "cat_ic_3_208"
            IconColor = resources.getColor(R.color.colorPrimary)
            if (btn_rmv != null) btn_rmv!!.visibility = View.GONE
            val calendar = Calendar.getInstance()
            var month: String? = null
            month = if (calendar[Calendar.MONTH] > 9) "" + calendar[Calendar.MONTH] else "0" + calendar[Calendar.MONTH]
            var day: String? = null
            day = if (calendar[Calendar.DAY_OF_MONTH] > 9) "" + calendar[Calendar.DAY_OF_MONTH] else "0" + calendar[Calendar.DAY_OF_MONTH]
            val curDate = "" + calendar[Calendar.YEAR] + "-" + month + "-" + day
            // Only the labels show the Extra.Milady2Persian result; the tags keep curDate, which
            // is what SaveClick stores.
            val curDatePersian: String = Extra.Milady2Persian(curDate)
            if (btn_AddDate != null) btn_AddDate!!.text = "ثبت : $curDatePersian"
            if (btn_showDate != null) btn_showDate!!.text = "نمایش : $curDatePersian"
            if (btn_showDate != null) btn_showDate!!.setTag(curDate)
            if (btn_AddDate != null) btn_AddDate!!.setTag(curDate)
        } else {
            IconName = edtNote!!.n_icon_name
            IconColor = edtNote!!.n_icon_color
            if (et_title != null) et_title!!.text = edtNote!!.n_title
            if (et_desc != null) et_desc!!.text = edtNote!!.n_txt
            // An n_isdone of 0 checks "doing" and 1 checks "done"; any other value leaves both
            // unchecked.
            if (rb_doing != null) rb_doing!!.isChecked = edtNote!!.n_isdone == 0
            if (rb_isdone != null) rb_isdone!!.isChecked = edtNote!!.n_isdone == 1
            if (btn_rmv != null) btn_rmv!!.visibility = View.VISIBLE
            if (edtNote!!.customer != null) {
                // Checking the box also fires its listener, which shows ll_darvajh.
                chk_darvajh!!.isChecked = true
                slctdCustomer = edtNote!!.customer
                Extra.initBuyer(slctCustomer, slctdCustomer)
            }
            if (btn_AddDate != null) btn_AddDate!!.text = "ثبت: " + Extra.Milady2Persian(edtNote!!.n_adddate)
            // The stored strings go back into the tags, so saving without opening a picker keeps
            // the original dates.
            if (btn_AddDate != null) btn_AddDate!!.tag = edtNote!!.n_adddate
            if (btn_showDate != null) btn_showDate!!.text = "نمایش: " + Extra.Milady2Persian(edtNote!!.n_showdate)
            if (btn_showDate != null) btn_showDate!!.tag = edtNote!!.n_showdate
            // Each stored tag name becomes a removable chip, and saving rebuilds the tag list from
            // these chips.
            for (tag in edtNote!!.tags!!) {
                addChip(tag.nt_name)
            }
        }
        // Runs after the edit branch, so this customer replaces any customer from the loaded note;
        // the checkbox and row are then disabled, so the link cannot be changed or dropped.
        if (intent.hasExtra("customerID")) {
            db!!.open()
            slctdCustomer = db!!.getCustomer(intent.extras!!.getInt("customerID"))
            Extra.initBuyer(slctCustomer, slctdCustomer)
            chk_darvajh!!.isChecked = true
            chk_darvajh!!.setEnabled(false)
            slctCustomer!!.setEnabled(false)
            slctCustomer!!.setClickable(false)
            db!!.close()
        }
        initColoIcon()
        et_tags.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    db!!.open()
                    // Suggestions are queried and the adapter rebuilt on every text change;
                    // threshold 1 lets the dropdown open after one character.
                    val tags = db!!.findTags(s.toString().trim { it <= ' ' })
                    db!!.close()
                    val list: MutableList<String?> = ArrayList()
                    for (noteTag in tags) {
                        list.add(noteTag.nt_name)
                    }
                    val adapter = ArrayAdapter(applicationContext, android.R.layout.simple_spinner_dropdown_item, list)
                    et_tags.threshold = 1
                    et_tags.setAdapter(adapter)
                } catch (ex: Exception) {
                    // Lookup failures are only printed, so the chip logic below still runs.
                    ex.printStackTrace()
                }
                // A trailing space closes the typed word into a tag chip
                val text = s.toString()
                // Typing "my tag " trims to "my tag" and adds the chip "my_tag". A lone space adds
                // nothing, and clearing the field re-enters this method with empty text.
                if (text.endsWith(" ")) {
                    val checkedText = text.trim { it <= ' ' }
                    if (checkedText.length > 0) addChip(text.trim { it <= ' ' }.replace(" ".toRegex(), "_"))
                    et_tags.setText("")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Picking a suggestion adds the field's text as a chip, without the underscore replacement
        // used on the space path.
        et_tags.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            addChip(et_tags.text.toString().trim { it <= ' ' })
            et_tags.setText("")
        }
    }

    private fun initCustomerView() {
        ll_darvajh = findViewById(R.id.ll_darvajh)
        chk_darvajh = findViewById(R.id.chk_darvajh)
        slctCustomer = findViewById(R.id.slctCustomer)
        // The "getcustomer" extra is passed to AllCustomersActivity, and the chosen customer
        // arrives in onCustomerRslt.
        if (slctCustomer != null) slctCustomer!!.setOnClickListener(View.OnClickListener {
            val i = Intent(this@AddNoteActivity, AllCustomersActivity::class.java)
            i.putExtra("getcustomer", true)
            onCustomerRslt.launch(i)
        })
        if (chk_darvajh != null) chk_darvajh!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (ll_darvajh != null) ll_darvajh!!.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * The chosen icon arrives in onIconRslt.
     */
    fun onIconClick(v: View?) {
        val i = Intent(this@AddNoteActivity, IconSlctorActivity::class.java)
        onIconRslt.launch(i)
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    var onIconRslt: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Both values replace the current icon, and initIcon redraws it at once.
            IconName = result.data!!.extras!!.getString("cat_icon_name")
            IconColor = result.data!!.extras!!.getInt("cat_icon_color")
            initIcon()
        }
    }
    var onCustomerRslt: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            db!!.open()
            // A missing "customerID" extra is passed as -1; the result replaces slctdCustomer and
            // refills the row.
            val dbCustomer = db!!.getCustomer(result.data!!.getIntExtra("customerID", -1))
            db!!.close()
            slctdCustomer = dbCustomer
            Extra.initBuyer(slctCustomer, dbCustomer)
        }
    }

    private fun initIcon() {
        // getIdentifier returns 0 when no drawable has this name.
        val resID = resources.getIdentifier(IconName, "drawable", packageName)
        nemadak!!.setImageResource(resID)
        nemadak!!.setColorFilter(IconColor)
    }

    /**
     * Wraps the base context so views inflated by this activity pass through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Validation runs in order: an empty title first, then a missing date tag; each failure shows
     * a Snack anchored on chk_darvajh and saves nothing.
     */
    fun SaveClick(v: View?) {
        val noteTitle = et_title!!.text.toString().trim { it <= ' ' }
        if (noteTitle.length == 0) {
            Extra.Snack(this, chk_darvajh, "عنوان یادداشت وارد نشده!")
        } else if (btn_AddDate!!.tag == null || btn_showDate!!.tag == null) {
            Extra.Snack(this, chk_darvajh, "تاریخ ثبت و تاریخ نمایش را وارد نمایید.")
        } else {
            val note = obj_note()
            note.n_title = noteTitle
            note.n_txt = et_desc!!.text.toString().trim { it <= ' ' }
            note.n_adddate = btn_AddDate!!.tag.toString()
            note.n_showdate = btn_showDate!!.tag.toString()
            note.n_isdone = if (rb_isdone!!.isChecked) 1 else 0
            note.n_icon_color = IconColor
            note.n_icon_name = IconName
            if (slctdCustomer != null) {
                // A customer is stored only when one is chosen and the box is checked, so
                // unchecking drops the link on save.
                if (chk_darvajh!!.isChecked) note.customer = slctdCustomer else note.customer = null
            } else
                note.customer = null
            note.tags = ArrayList()
            // Only Chip children are read, and their visible text is saved, so a space-typed tag
            // is stored with underscores.
            for (i in 0 until chip_group!!.childCount) {
                if (chip_group!!.getChildAt(i) is Chip) {
                    val chip = chip_group!!.getChildAt(i) as Chip
                    if (note.tags != null) note.tags!!.add(obj_noteTag(chip.text.toString()))
                }
            }
            db!!.open()
            // A fresh obj_note is built each time, so an update targets the loaded note's n_id
            // rather than an id on the new object.
            if (edtNote == null) db!!.insertNote(note) else db!!.updateNote(note, edtNote!!.n_id)
            db!!.close()
            // The caller gets RESULT_OK whether the note was inserted or updated.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Like initIcon, but skips drawing when there is no icon name or no icon view.
     */
    private fun initColoIcon() {
        if (IconName == null || nemadak == null) return
        val resID = resources.getIdentifier(IconName, "drawable", packageName)
        nemadak!!.setImageResource(resID)
        nemadak!!.setColorFilter(IconColor)
    }

    fun onBack(view: View?) {
        finish()
    }

    /**
     * In create mode there is nothing to delete, so the button is only hidden.
     */
    fun onRmvClick(view: View) {
        if (edtNote == null) {
            view.visibility = View.GONE
            return
        }
        val dgl: MaterialDialog = MaterialDialog.Builder(this)
            .title("هشدار")
            .titleColor(Color.RED)
            .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
            .positiveColor(Color.RED)
            .negativeColor(getResources().getColor(R.color.colorPrimary))
            .content("از حذف این مورد مطمئنید؟")
            .positiveText("بله")
            .negativeText("بیخیال")
            .onPositive { dialog, which ->
                db!!.open()
                // Deletes by the loaded note's id and returns the same RESULT_OK as a save.
                db!!.deleteNote(edtNote!!.n_id)
                db!!.close()
                setResult(Activity.RESULT_OK)
                finish()
            }
            .show()
        // The background is set after show(), when the dialog's window exists.
        dgl.window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
    }

    override fun onClick(v: View) {
        // This listener is registered only as the chip close-icon handler, so a Chip here is
        // always one to remove.
        if (v is Chip) chip_group!!.removeView(v)
    }
}
