package ir.pelrotro.wave

import org.junit.Assert.assertTrue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"): launches the app as the launcher does and follows each
 * activity it starts, drawing every screen reached to target/start/N-Activity.png.
 * Run it alone: mvn -B test -Dtest=StartApp
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class, qualifiers = "w400dp-h800dp-xhdpi")
class StartApp {
    /** Compose's test clock: Home's endless animations would otherwise keep the looper busy. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        var intent = StartChain.launcherIntent()
        var step = 1
        while (step <= 4) {
            val controller = StartChain.start(intent)
            val activity = controller.get()
            val name = activity.javaClass.simpleName
            // the splash shows its logo after 0.5 s and animates it for 0.6 s
            StartChain.advance(900)
            println("start: $step $name -> " + StartChain.capture(activity, "$step-$name"))
            val next = StartChain.nextStarted()
            if (next == null) {
                // the last screen: drawn again once its work (the server's answers) has settled
                compose.waitForIdle()
                StartChain.capture(activity, "$step-$name")
                break
            }
            intent = next
            step++
        }
        assertTrue("the launcher activity started nothing", step > 1)
    }
}
