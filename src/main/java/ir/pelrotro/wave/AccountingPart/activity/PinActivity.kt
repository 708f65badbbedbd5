package ir.pelrotro.wave.AccountingPart.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.databinding.ActivityPinBinding

/**
 * The PIN lock of the older screens: four digits typed on the pad; the right PIN closes the lock,
 * a wrong one clears the circles and shows the hint. Back without the PIN leaves the app.
 */
class PinActivity : AppCompatActivity() {
    private lateinit var b: ActivityPinBinding
    private lateinit var setting: Setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityPinBinding.inflate(layoutInflater)
        setContentView(b.root)
        setting = Setting(this)
        val keys = listOf(b.n0, b.n1, b.n2, b.n3, b.n4, b.n5, b.n6, b.n7, b.n8, b.n9)
        keys.forEachIndexed { digit, key ->
            key.text = digit.toString()
            key.setOnClickListener { type(digit.toString()) }
        }
        b.icDlte.setOnClickListener {
            b.pincode.setText(b.pincode.text.toString().dropLast(1))
            showCircles()
        }
        showCircles()
    }

    private fun type(digit: String) {
        val code = b.pincode.text.toString() + digit
        b.pincode.setText(code)
        showCircles()
        if (code.length < setting.pass.length) return
        if (code == setting.pass) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            b.pincode.setText("")
            b.txtHelp.text = "رمز اشتباه است." + setting.hintPass.let { if (it.isEmpty()) "" else "\nراهنما: $it" }
            showCircles()
        }
    }

    private fun showCircles() {
        val n = b.pincode.text.toString().length
        listOf(b.c1, b.c2, b.c3, b.c4).forEachIndexed { i, c -> c.text = if (i < n) "●" else "○" }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        /**
         * Opens the lock over activity when the PIN screen is turned on in the settings; returns
         * whether it did.
         */
        @JvmStatic
        fun chkStartPin(activity: Activity): Boolean {
            if (!Setting(activity).activePinScreen) return false
            activity.startActivity(Intent(activity, PinActivity::class.java))
            return true
        }
    }
}
