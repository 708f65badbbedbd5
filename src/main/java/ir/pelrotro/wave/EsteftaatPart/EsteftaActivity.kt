/*
 * Shows Q&A rulings for one topic chosen by the "esteftaPlan" extra. That extra is a prefix for
 * string-array resource names. onChooser lists the "<prefix>title" array in a dialog. Picking item
 * i calls initQues(i), which shows the i-th "<prefix>ques" entry in an animated question bubble.
 * When the bubble's animation ends, initAnswers(i) fills the RecyclerView from "<prefix>ans<i>".
 * For example, prefix "check_" with item 2 reads "check_title", "check_ques" and "check_ans2".
 */
package ir.pelrotro.wave.EsteftaatPart

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.viewanimator.ViewAnimator

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.Other.Intro
import ir.pelrotro.wave.R

class EsteftaActivity : AppCompatActivity() {
    var chooser: TextView? = null
    var rc: RecyclerView? = null
    var adapter: MarajeChatAdapter? = null
    var ll_Ques: View? = null
    var nsScroll: NestedScrollView? = null
    var QuesName: String? = null
    /**
     * Rebuilt as a new list on each initAnswers call and cleared by initQues before the next
     * question.
     */
    var answers: MutableList<ObjMarjaAnswer>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estefta)
        chooser = findViewById(R.id.chooser)
        val title = findViewById<TextView>(R.id.title)
        ll_Ques = findViewById(R.id.ll_Ques)
        ll_Ques?.visibility = View.INVISIBLE
        nsScroll = findViewById(R.id.nsScroll)
        rc = findViewById(R.id.rc)
        rc?.setLayoutManager(LinearLayoutManager(this))
        QuesName = intent.extras!!.getString("esteftaPlan")
        // The heading suffix is chosen by prefix. "check_" and "ploan_" each have their own label,
        // and any other value, including null, falls to the last label.
        title.setText("استفتائات " + if (QuesName == "check_") "چک" else if (QuesName == "ploan_") "قرض" else "وام")
        Intro(this).show(
                Intro.obj_intro(
                        chooser, "راهنما",
                        "برای انتخاب استفتائات مرتبط با این بخش، اینجا کلیک کنید."
                ), "intro_esteftaath"
        )
    }

    /**
     * A missing array name makes getIdentifier return 0, and getStringArray then throws. Each
     * entry must hold at least three parts separated by "NxLi", or split[2] throws. Those three
     * parts become one ObjMarjaAnswer.
     */
    private fun initAnswers(quesPost: Int) {
        val arrayName = QuesName + "ans" + quesPost
        val stringArray = resources.getStringArray(resources.getIdentifier(arrayName, "array", this.packageName))
        answers = ArrayList()
        for (entry: String in stringArray) {
            val split = entry.split(Regex("NxLi")).toTypedArray()
            val objMarjaAnswer = ObjMarjaAnswer(split[0], split[1], split[2])
            if (answers != null)
                answers!!.add(objMarjaAnswer)
        }
        adapter = MarajeChatAdapter(this, answers as ArrayList<ObjMarjaAnswer>)
        rc!!.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_spcf)
        rc!!.adapter = adapter
        // Asks the scroll view's parent to bring the scroll view into focus once the new list is
        // attached.
        nsScroll!!.parent.requestChildFocus(nsScroll, nsScroll)
    }

    /**
     * quesPost must be a valid index into the "<prefix>ques" array, or the array access throws.
     */
    private fun initQues(quesPost: Int) {
        val arrayName = QuesName + "ques"
        val question = resources.getStringArray(resources.getIdentifier(arrayName, "array", this.packageName))[quesPost]
        // Empties the current answer list and notifies the adapter, so the old answers disappear
        // while the new question animates in. initAnswers later replaces both the list and the
        // adapter.
        if (answers != null && adapter != null) {
            val size = answers!!.size
            answers!!.clear()
            adapter!!.notifyItemRangeRemoved(0, size)
        }
        ll_Ques!!.visibility = View.VISIBLE
        val userImage = ll_Ques!!.findViewById<ImageView>(R.id.userImage)
        val arrow = ll_Ques!!.findViewById<ImageView>(R.id.arrow)
        val nameView = ll_Ques!!.findViewById<TextView>(R.id.name)
        val answerView = ll_Ques!!.findViewById<TextView>(R.id.answer)
        val sourceView = ll_Ques!!.findViewById<TextView>(R.id.source)
        val llbuble = findViewById<LinearLayout>(R.id.llbuble)
        nameView.text = "سوال"
        answerView.setTextColor(Color.WHITE)
        nameView.setTextColor(Color.WHITE)
        answerView.text = question
        sourceView.visibility = View.GONE
        // Flips the whole bubble horizontally so it appears from the other side. The name and
        // answer texts get a second 180° flip, which cancels out and keeps them readable.
        ll_Ques!!.rotationY = 180f
        nameView.rotationY = 180f
        answerView.rotationY = 180f
        // Tint lists need API 21 or later. On older devices the bubble keeps its default colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llbuble.backgroundTintList =
                    ColorStateList.valueOf(this.resources.getColor(R.color.iconPurple))
            arrow.imageTintList =
                    ColorStateList.valueOf(this.resources.getColor(R.color.iconPurple))
        }
        // The three parts start transparent so the chained fade-ins begin from nothing. The
        // answers load only in onStop, after the whole chain has finished.
        userImage.alpha = 0f
        llbuble.alpha = 0f
        arrow.alpha = 0f
        ViewAnimator.animate(userImage).alpha(0f, 1f).bounceIn().duration(250).thenAnimate(arrow)
                .alpha(0f, 1f).slideLeftIn().andAnimate(llbuble).alpha(0f, 1f).slideLeftIn().duration(
                        200
                ).onStop {
                    initAnswers(quesPost)

                }.start()

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun onBack(view: View) {
        onBackPressed()
    }

    fun onChooser(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("استفتاء")
        val listView = ListView(this)
        val stringArray = resources.getStringArray(resources.getIdentifier(QuesName + "title", "array", this.packageName))

        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, stringArray)
        builder.setView(listView)
        val dialog = builder.create()
        dialog.show()
        // The tapped row index is used directly as quesPost. This assumes the "<prefix>title" and
        // "<prefix>ques" arrays share the same order and length.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            initQues(i)
            dialog.dismiss()
        }
        if (dialog.window != null && dialog.window!!.decorView != null) {
            dialog.window!!.decorView.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)
        }
        val alertTitle = dialog.findViewById<TextView>(R.id.alertTitle)
        // alertTitle is read after show(), once the dialog view exists. The `!!` throws if the
        // dialog layout has no such view.
        alertTitle!!.typeface = Typeface.createFromAsset(assets, "fonts/IRANSansMobile(FaNum)_Bold.ttf")

    }
}
