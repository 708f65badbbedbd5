/*
 * Shows three shortcut boxes, slides them in one after another, and opens EsteftaActivity with a
 * plan prefix that depends on the tapped box. onCreate fills each box through initShortCut.
 * initShortCut also makes this activity the box's click listener, so onClick tells the boxes apart
 * by view id.
 */
package ir.pelrotro.wave.EsteftaatPart

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.github.florent37.viewanimator.ViewAnimator

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.pelrotro.wave.R

class MainEsteftaatActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_esteftaat)

        //initializing all 3 boxes
        initShortCut("قرض", findViewById(R.id.ll_short1), R.drawable.ic_personal_loan, R.color.white, R.color.iconPurple)
        initShortCut("وام", findViewById(R.id.ll_short2), R.drawable.ic_loan, R.color.white, R.color.iconBlue)
        initShortCut("چک", findViewById(R.id.ll_short3), R.drawable.ic_check_pen, R.color.white, R.color.iconPurple)

        // Zero alpha keeps the boxes hidden until the slide-in chain below reaches each one.
        findViewById<View>(R.id.ll_short1).alpha = 0f
        findViewById<View>(R.id.ll_short2).alpha = 0f
        findViewById<View>(R.id.ll_short3).alpha = 0f

        // Runs the boxes in sequence. The first starts after 300 ms and each takes 200 ms, so the
        // third ends at about 900 ms.
        ViewAnimator.animate(findViewById<View>(R.id.ll_short1))
                .slideTopIn()
                .duration(200)
                .startDelay(300)
                .thenAnimate(findViewById(R.id.ll_short2))
                .slideTopIn().duration(200)
                .thenAnimate(findViewById(R.id.ll_short3))
                .slideTopIn().duration(200)
                .start()
    }

    private fun initShortCut(title: String , ll_short: View, icon: Int, color: Int, bgColor: Int){
        val txt_short = ll_short.findViewById<TextView>(R.id.txt_short)
        val img_short = ll_short.findViewById<ImageView>(R.id.img_short)
        txt_short.text = title
        img_short.setImageResource(icon)
        ll_short.setOnClickListener(this)
        (ll_short.findViewById<View>(R.id.img_short_bg) as AppCompatImageView).supportBackgroundTintList = ColorStateList.valueOf(resources.getColor(bgColor))
        img_short.setColorFilter(resources.getColor(color))
    }

    override fun onClick(v: View) {
        var esteftaPlan: String? =null
        val intent = Intent(this@MainEsteftaatActivity, EsteftaActivity::class.java)
        when (v.id) {
            R.id.ll_short1 -> {
                esteftaPlan = "ploan_"
            }
            R.id.ll_short2 -> {
                esteftaPlan = "loan_"
            }
            R.id.ll_short3 -> {
                esteftaPlan = "check_"
            }
        }
        // The extra carries the prefix picked above. A view id outside the three cases leaves it
        // null.
        intent.putExtra("esteftaPlan", esteftaPlan)
        startActivity(intent)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun onBack(view: View) {
        finish()
    }

}
