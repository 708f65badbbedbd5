/*
 * Hosts an icon-picking dialog whose dismissal ends the activity. The dialog shows a four-column
 * icon grid from IconAdapter, seeded with the "defIcon" extra when present, and a row of nineteen
 * colour circles. Tapping a circle passes its colour to the adapter and highlights that circle
 * while dimming the previously picked one, tracked in perColor.
 */
package ir.pelrotro.wave.compose.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.makeramen.roundedimageview.RoundedImageView

import ir.pelrotro.wave.AccountingPart.obj_adapter.IconAdapter
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R

class IconSlctorActivity : AppCompatActivity(), View.OnClickListener {

    var adapter: IconAdapter? = null
    var ll: LinearLayout? = null
    /**
     * Alpha used for colour circles that are not the current pick.
     */
    val noSlctAplha = 0.5f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_slctor)

        // The activity exists only to show this dialog: dismissing it by button or back calls
        // finish().
        val dialog = MaterialDialog.Builder(this)
                .customView(R.layout.alrt_slct_icon, false)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("انتخاب نمادک")
                .positiveText("بستن")
                .dismissListener { d ->
                    finish()

                }.show()

        dialog.window?.decorView?.setBackgroundResource(R.drawable.bg_corner_white_for_dialogs)

        // ll must be assigned here before intColorCircle runs, since that method dereferences it
        // with !!.
        ll = dialog.findViewById(R.id.ll_colors) as LinearLayout

        val grid = dialog.findViewById(R.id.grid) as RecyclerView
        adapter = when (intent.hasExtra("defIcon")) {
            true -> IconAdapter(this,intent.getStringExtra("defIcon"))
            false -> IconAdapter(this)
        }

        grid.layoutManager = GridLayoutManager(this, 4)
        grid.adapter = adapter

        intColorCircle()
    }


    private fun intColorCircle() {
        val colors = intArrayOf(
                Color.parseColor("#2E007C"),
                Color.parseColor("#4050B5"),
                Color.parseColor("#F44336"),
                Color.parseColor("#E91E63"),
                Color.parseColor("#9C27B0"),
                Color.parseColor("#673AB7"),
                Color.parseColor("#3F51B5"),
                Color.parseColor("#2196F3"),
                Color.parseColor("#03A9F4"),
                Color.parseColor("#00BCD4"),
                Color.parseColor("#009688"),
                Color.parseColor("#4CAF50"),
                Color.parseColor("#8BC34A"),
                Color.parseColor("#FFC107"),
                Color.parseColor("#FF9800"),
                Color.parseColor("#FF5722"),
                Color.parseColor("#795548"),
                Color.parseColor("#575050"),
                Color.parseColor("#607D8B"))
        // One 40dp-square params object with 4dp margins is shared by every circle.
        val w=Extra.convertDpToPixel(40f, this)
        val layoutParams=LinearLayout.LayoutParams(w,w)
        val m=Extra.convertDpToPixel(4f, this)
        layoutParams.setMargins(m,m, m, m)
        for (color in colors){
            val v= RoundedImageView(this@IconSlctorActivity)
            v.isOval = true
            v.layoutParams = layoutParams
            v.setImageDrawable(ColorDrawable(color))

            // The colour int is stored as the view's tag so that onClick can read it back without
            // an index lookup.
            v.tag = color
            v.setOnClickListener(this)
            ll!!.addView(v)
            // Every circle starts dimmed, so no colour appears picked until the user taps one.
            v.alpha=noSlctAplha
        }
    }

    /**
     * Last colour circle tapped, or null before the first tap.
     */
    var perColor: View? = null
    override fun onClick(v: View) {
        if (v is RoundedImageView) {
            adapter!!.setColor(v.tag as Int)
            v.alpha=1f
            // The identity check keeps a re-tapped circle at full alpha instead of dimming it
            // right after brightening it.
            if (perColor!=null && perColor!==v)perColor!!.alpha=noSlctAplha
            perColor=v
        }
    }
}
