package ir.pelrotro.wave

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.stubserver.BackendStub
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app under Robolectric as the system does: the MAIN/LAUNCHER activity that the package
 * manager resolves from the manifest, then each activity it starts in turn. Draws what is on the
 * screen to PNG files (native graphics).
 */
object StartChain {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The replacement server of the running test, on loopback (StartRunner starts and stops it). */
    lateinit var server: BackendStub

    fun startServer() {
        server = BackendStub().also { it.start() }
    }

    /**
     * The app's base-URL setting, pointed at the server once App exists; the device is online, and
     * keeps its connectivity broadcast (sticky) for the receivers that register, as the system does.
     */
    fun pointAppAtServer() {
        Setting(app).setServerBaseUrl(server.baseUrl)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * After a test: the server stops, and the app's database (a process-wide singleton) is let go,
     * so that the next test opens its own (work still running from this test keeps the old one).
     */
    fun afterTest() {
        server.stop()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
        letGoOfSettings()
    }

    /** The settings' one instance (SettingVM) is let go too: it writes to the app it was made with. */
    fun letGoOfSettings() {
        SettingVM::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Where the pictures go: -Dstart.out=DIR, else target/start. */
    val outDir: File get() = File(System.getProperty("start.out", "target/start"))

    fun launcherIntent(): Intent =
        app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no MAIN/LAUNCHER activity")

    /** The activity in front, whose window each step of [advance] draws as the display would. */
    var shown: Activity? = null
    val front: Activity? get() = shown
    private var frame: Bitmap? = null

    /** Creates, starts and resumes the activity the intent names. */
    fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { shown = it.get() }
    }

    /** Back, as the system's back button does it: the front activity's dispatcher. */
    fun back() = (shown as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

    /**
     * Draws the front window once, as a display frame does: some drawables (the splash's animated
     * logo) only run while they are drawn.
     */
    private fun drawFrame() {
        val decor = shown?.window?.decorView ?: return
        if (decor.width <= 0 || decor.height <= 0) return
        val f = frame?.takeIf { it.width == decor.width && it.height == decor.height }
            ?: Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { frame = it }
        decor.draw(Canvas(f))
    }

    /**
     * Runs the main looper's clock on in steps of [stepMs] up to [limitMs], drawing a frame and
     * letting other threads (Rx, coroutines) work between steps, until [done].
     */
    fun advance(limitMs: Long, stepMs: Long = 50, done: () -> Boolean = { false }): Boolean {
        var t = 0L
        while (t < limitMs) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            drawFrame()
            Thread.sleep(5)
            t += stepMs
        }
        return done()
    }

    /** The next activity started (by any thread) within [limitMs] of clock, or null. */
    fun nextStarted(limitMs: Long = 10_000): Intent? {
        var next: Intent? = null
        advance(limitMs) {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        return next
    }

    /**
     * Draws the activity's window and the windows opened over it (dialogs, sheets, popups) into
     * [name].png under [outDir].
     */
    fun capture(activity: Activity, name: String): File {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val roots = rootViews()
        val from = roots.indexOf(decor).coerceAtLeast(0)
        val drawn = roots.drop(from).filter { it === decor || it.isShown }.ifEmpty { listOf(decor) }
        for (view in drawn) {
            val at = IntArray(2)
            view.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        outDir.mkdirs()
        val file = File(outDir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The window root views in the order they were added (WindowManagerGlobal's list). */
    private fun rootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return ArrayList(field.get(instance) as List<View>)
    }
}
