package ir.pelrotro.wave.Wear

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import ir.pelrotro.wave.R

/**
 * Stand-in for the smart-watch companion page (the watch app is not part of this build): it only
 * says so.
 */
class WatchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.legacy_watch_missing)
        })
    }
}
