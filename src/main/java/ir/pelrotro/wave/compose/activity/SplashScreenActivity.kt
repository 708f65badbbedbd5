/*
 * Shows the start-up screen: after a short delay it plays the animated logo, and when the
 * animation ends it clears cached files on a background thread and then hands over to the main
 * screen. On success, the incoming intent's extras decide two things: whether the main screen
 * receives them, and whether a web page, the browser or a named screen opens on top of it. On
 * failure an error text is shown and the screen stays. A static helper brings the old SQLite
 * database forward step by step and then schedules its move to Room.
 */
package ir.pelrotro.wave.compose.activity

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.MyJavaScriptInterface
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.PayWebPart.TinyDB
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.di.DBAdapter

class SplashScreenActivity : AppCompatActivity() {
    var desc: TextView? = null
    var counter: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: AppCompatActivity = this
        // The night mode is set before setContentView so the layout is inflated with the chosen
        // theme.
        AppCompatDelegate.setDefaultNightMode(Setting(activity).darkMode)
        setContentView(R.layout.activity_db_upgrade)
        desc = findViewById(R.id.desc)
        counter = findViewById(R.id.counter)
        val logo = findViewById<ImageView>(R.id.logo)!!
        // When Setting reports this key as first, the stored login is cleared through TinyDB
        // before anything else runs.
        if (Setting(activity).getIsFrst("upgrade2NewLoginUpgradeGooglePlayFromWebview2", true)) {
            TinyDB(activity).logOut()
        }
        // The logo animation starts 500 ms after creation, posted to the main looper so the
        // ImageView may be touched; init is reached only from the animation's end callback.
        Handler(Looper.getMainLooper()).postDelayed({
            val drawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(activity, R.drawable.logo_anim)
            logo.setImageDrawable(drawable)
            if (drawable != null) {
                drawable.start()
                // Continue start-up once the logo animation has finished
                drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        init()
                    }
                })
            }
        }, 500)
    }

    fun init() {
        val activity: AppCompatActivity = this
        // range(0, 1) emits the single value 0, so the filter body runs exactly once on a
        // computation thread and always returns true; after that one item the stream completes and
        // onComplete runs.
        Observable.range(0, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.computation())
                .take(1)
                .filter { integer ->
                    Extra.deleteDirectory(externalCacheDir)
                    // The second call passes "temp" as an extra argument; which entries are
                    // removed in each call is decided inside Extra.deleteDirectory.
                    Extra.deleteDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp")
                    true
                }
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: Any) {}
                    // Observer callbacks run off the main thread, so the error text is set inside
                    // runOnUiThread; the stack trace text decides between the database-downgrade
                    // message and the general one.
                    override fun onError(e: Throwable) {
                        Log.d("rxjava", Log.getStackTraceString(e))
                        runOnUiThread {
                            if (ErrorActivity.isDowngradeError(Log.getStackTraceString(e))) {
                                ErrorActivity.alertErrorDowngradeDb(activity)
                                val err = findViewById<TextView>(R.id.err)!!
                                err.text = "نسخه پایگاه داده از برنامه بالاتر است. لطفا برنامه را بروز کنید."
                            } else {
                                val err = findViewById<TextView>(R.id.err)!!
                                err.text = "مشکلی در باز کردن دیتابیس وجود دارد، لطفا برنامه را کاملا متوقف نموده (از تاریخچه برنامه های باز اخیر پاک نمایید) و مجدد برنامه را اجرا نمایید."
                            }
                        }
                    }

                    override fun onComplete() {
                        runOnUiThread {
                            // This UI update is only posted to the main thread, while the
                            // navigation below continues on the current thread right away.
                            desc!!.text = ""
                            findViewById<View>(R.id.err)!!.visibility = View.GONE
                        }
                        run {
                            var i: Intent
                            // When this extra is present, the incoming intent itself is
                            // retargeted, so all its extras reach MainComposeActivity; otherwise
                            // the main screen starts from a fresh intent without any of them.
                            if (intent.hasExtra("exception_sms_parse_bank_name")) {
                                i = intent.setClass(activity, MainComposeActivity::class.java)
                            } else {
                                i = Intent(activity, MainComposeActivity::class.java)
                            }
                            // The main screen starts first so that anything notifAct opens lands
                            // above it; then the splash finishes and the transition is set to no
                            // animation.
                            startActivity(i)
                            notifAct()
                            finish()
                            // From API 34 on, overrideActivityTransition is used; older versions
                            // use overridePendingTransition.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
                            } else {
                                overridePendingTransition(0, 0)
                            }
                        }
                    }
                })
    }

    /**
     * Acts on the extras of the intent that started the splash: only the first present of
     * openInAppUrl, openInBrowserUrl and openActivity is handled, in that order, and the result
     * tells whether something was started. Every extra is then logged whether or not one was
     * handled.
     */
    private fun notifAct(): Boolean {
        val activity: AppCompatActivity = this
        val myJs = MyJavaScriptInterface(activity, null)
        myJs.getFcmToken()
        var didFindSomething = false
        if (intent.extras != null) {
            val openInAppUrl = intent.extras!!.getString("openInAppUrl")
            val openInBrowserUrl = intent.extras!!.getString("openInBrowserUrl")
            val openActivity = intent.extras!!.getString("openActivity")
            if (openInAppUrl != null) {
                // This local intent shadows the activity's intent; the URL is passed on as the
                // webadrs extra.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("webadrs", openInAppUrl)
                startActivity(intent)
                didFindSomething = true
            } else if (openInBrowserUrl != null) {
                val uri = Uri.parse(openInBrowserUrl)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                didFindSomething = true
            } else if (openActivity != null) {
                try {
                    // only a page that other apps may open anyway: the private ones stay behind the app's own start
                    val page = Intent(activity, Class.forName(openActivity))
                    // resolveActivityInfo gives null when nothing matches, and the safe call then
                    // compares null with true, so nothing is started.
                    if (page.resolveActivityInfo(packageManager, 0)?.exported == true) {
                        startActivity(page)
                        didFindSomething = true
                    }
                } catch (e: ClassNotFoundException) {
                    // An unknown class name only shows its stack trace in a short toast and leaves
                    // didFindSomething false.
                    runOnUiThread { Toast.makeText(activity, Log.getStackTraceString(e), Toast.LENGTH_SHORT).show() }
                }
            }
            for (key in intent.extras!!.keySet()) {
                val value = intent.extras!![key]
                Log.d("fcm data", "Key: $key Value: $value")
            }
        }
        return didFindSomething
    }

    companion object {
        @JvmStatic
        fun migrateDb(prev_v: Int, force_to_room: Boolean, c: Context) {
            var prev_v = prev_v
            val old_dbfile = c.getDatabasePath("tb_app")
            if (old_dbfile.exists()) {
                val oldApp = SQLiteDatabase.openDatabase(old_dbfile.path, null, SQLiteDatabase.OPEN_READWRITE)
                if (prev_v <= 0) prev_v = oldApp.version
                if (prev_v < 50 || force_to_room) {
                    if (prev_v < 50 && !force_to_room) {
                        // Example: prev_v 40 runs migrateTo41, 41_42, 42_43, 44_45, 45_46 and
                        // 46_47; prev_v 43 runs only the last three; prev_v 48 or 49 runs none of
                        // them.
                        if (prev_v < 41) DBAdapter.migrateTo41(oldApp, prev_v)
                        if (prev_v < 42) DBAdapter.migrate41_42(oldApp, null)
                        if (prev_v < 43) DBAdapter.migrate42_43(oldApp, null)
                        // For version 44 the less-than checks above skip 41_42 and 42_43, so this
                        // branch runs both explicitly.
                        if (prev_v == 44) {
                            DBAdapter.migrate41_42(oldApp, null)
                            DBAdapter.migrate42_43(oldApp, null)
                        }
                        if (prev_v < 45) DBAdapter.migrate44_45(oldApp, null)
                        if (prev_v < 46) DBAdapter.migrate45_46(oldApp, null)
                        if (prev_v < 47) DBAdapter.migrate46_47(oldApp, null)
                    }
                    oldApp.version = 42
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        try {
                            // Errors while dropping the views are swallowed so that
                            // migrationToRoom still runs.
                            oldApp.execSQL("DROP VIEW IF EXISTS view_all_trans")
                            oldApp.execSQL("DROP VIEW IF EXISTS view_all_budgets")
                            oldApp.execSQL("DROP VIEW IF EXISTS view_invoice_with_remain")
                        } catch (ignored: Exception) {
                        }

                        MainComposeActivity.migrationToRoom(c)
                    }, 1000)
                } else {
                    oldApp.close()
                }
            }
        }
    }
}
