/*
 * Shows a bottom sheet of shortcut buttons that each start one kind of new accounting entry or
 * note, then closes the sheet and ends this activity. onCreate builds and shows the sheet and
 * binds every button to an onShort listener. onShort maps the clicked view id to an intent for
 * MainComposeActivity's route, or for AddNoteActivity. The transfer button instead opens a
 * TranserCardsDialog and keeps everything open until that dialog reports it is done. The sheet's
 * dismiss listener also finishes the activity, so closing the sheet by hand returns straight to
 * the previous screen.
 */
package ir.pelrotro.wave.AccountingPart.activity.adds

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.AccountingPart.TranserCardsDialog
import ir.pelrotro.wave.compose.di.DBAdapter
import ir.pelrotro.wave.NotifPart.activity.AddNoteActivity
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.MainComposeActivity

class AddTransBtmSheetActivity : AppCompatActivity() {
    var mdb: BottomSheetDialog? = null
    var setting: Setting? = null
    /**
     * Read by onShort after each click: true means the sheet and activity close right after
     * launching the chosen screen. Only the transfer branch sets it to false, and nothing sets it
     * back to true.
     */
    var finishAct = true
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    var db: DBAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_transs)
        db = DBAdapter(this)
        setting = Setting(this)
        mdb = BottomSheetDialog(this)
        mdb!!.setContentView(R.layout.alrt_add_transs_btm)
        mdb!!.show()
        // Dismissing the sheet by swipe, outside tap or back press ends the activity with no exit
        // animation, so the activity never stays behind the closed sheet.
        mdb!!.setOnDismissListener {
            finish()
            overridePendingTransition(0, 0)
        }
        // Each `!!` throws if a button is missing from the sheet layout. The catch then leaves
        // that button and every button bound after it without a listener.
        try {
            mdb!!.findViewById<View>(R.id.addTrans)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addRecive)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addSellInvoice)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addBuyInvoice)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addLoan)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addPloan)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addBudget)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addNote)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addTransfer)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addSellPreInvoice)!!.setOnClickListener(onShort())
            mdb!!.findViewById<View>(R.id.addBuyPreInvoice)!!.setOnClickListener(onShort())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Opens the sheet fully expanded rather than at its peek height, so all eleven buttons are
        // visible at once.
        mdb!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * A new instance is made for each button, but all of them share the activity's finishAct and
     * mdb.
     */
    inner class onShort : View.OnClickListener {
        override fun onClick(view: View) {
            var intent: Intent
            // Invoice and pre-invoice routes carry the sell/buy and pre-invoice choice both in the
            // route's query string and in the "issellfactor", "isnew" and "ispreinvoice" extras.
            // For example, a buy pre-invoice sends sell=0 with preInvoice=1, plus issellfactor 0
            // and ispreinvoice true.
            when (view.id) {
                R.id.addBudget -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "AddBudget")
                    startActivity(intent)
                }
                R.id.addBuyInvoice -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "addInvoice?sell=0")
                    intent.putExtra("issellfactor", 0)
                    intent.putExtra("isnew", true)
                    startActivity(intent)
                }
                R.id.addLoan -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "AddLoan")
                    startActivity(intent)
                }
                R.id.addNote -> {
                    intent = Intent(this@AddTransBtmSheetActivity, AddNoteActivity::class.java)
                    startActivity(intent)
                }
                R.id.addPloan -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "AddPLoan")
                    startActivity(intent)
                }
                R.id.addRecive -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "AddEditReceive/true")
                    intent.putExtra("isnew", true)
                    intent.putExtra("ChnkAndNaghd", true)
                    startActivity(intent)
                }
                R.id.addSellInvoice -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "addInvoice?sell=1")
                    intent.putExtra("issellfactor", 1)
                    intent.putExtra("isnew", true)
                    startActivity(intent)
                }
                R.id.addTrans -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "AddTransaction")
                    startActivity(intent)
                }
                R.id.addTransfer -> {

                    // The transfer dialog needs this activity alive as its context, so the finish
                    // step below is skipped for this click.
                    finishAct = false
                    val d = object : TranserCardsDialog(this@AddTransBtmSheetActivity) {
                        override fun onDone() {
                            // The listener is cleared before dismiss so the dismiss does not also
                            // trigger the listener's finish. finish is then called once, directly.
                            mdb!!.setOnDismissListener(null)
                            mdb!!.dismiss()
                            finish()
                        }
                    }
                    d.Show()
                }
                R.id.addSellPreInvoice -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "addInvoice?sell=1&preInvoice=1")
                    intent.putExtra("issellfactor", 1)
                    intent.putExtra("isnew", true)
                    intent.putExtra("ispreinvoice", true)
                    startActivity(intent)
                }
                R.id.addBuyPreInvoice -> {
                    intent = MainComposeActivity.routeIntent(this@AddTransBtmSheetActivity, "addInvoice?sell=0&preInvoice=1")
                    intent.putExtra("issellfactor", 0)
                    intent.putExtra("isnew", true)
                    intent.putExtra("ispreinvoice", true)
                    startActivity(intent)
                }
            }
            // Runs after any other branch has started its activity. The same listener-clearing
            // order applies here.
            if (finishAct) {
                mdb!!.setOnDismissListener(null)
                mdb!!.dismiss()
                finish()
            }

        }
    }
}
