package ir.pelrotro.wave

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the system starts the app: the content providers the manifest declares
 * (Firebase, CustomActivityOnCrash, androidx.startup) are installed before Application.onCreate,
 * which Robolectric leaves out unless asked. Other tests keep Robolectric's default.
 * The replacement server (stubs/, BackendStub) is started on loopback before App starts, and the
 * app's base-URL setting points at it (StartChain.server); it stops after each test.
 * A window that wraps its content (a dialog) gets the size it asks for, as the system gives it;
 * Robolectric otherwise gives it the whole display, so each layout pass measured a dialog at two
 * widths, and a dialog whose content lays out anew on a new width (a text field, a marquee, a
 * list) never let Compose go idle.
 */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var environment: Any? = null
    private var crashHandler: Thread.UncaughtExceptionHandler? = null
    private var chain: Any? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        environment = (sandbox as AndroidSandbox).testEnvironment.also { install(it, true) }
        System.setProperty(REQUESTED_SIZE, "true")
        // StartChain as the test sees it (the sandbox's class), so the test reaches the same server
        chain = sandbox.bootstrappedClass<Any>(StartChain::class.java).getField("INSTANCE").get(null)
        call("startServer")
        call("letGoOfSettings")
        super.beforeTest(sandbox, method, bootstrappedMethod)
        call("pointAppAtServer")
    }

    private fun call(name: String) = chain!!.javaClass.getMethod(name).invoke(chain)

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        try {
            call("afterTest")
            super.afterTest(method, bootstrappedMethod)
        } finally {
            // the sandbox is shared with later test classes
            environment?.let { install(it, false) }
            System.clearProperty(REQUESTED_SIZE)
            // App installs CustomActivityOnCrash's handler, which ends the JVM on any later
            // uncaught exception of another test's thread
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    private companion object {
        const val REQUESTED_SIZE = "robolectric.windowManager.useRequestedSize"
    }

    private fun install(environment: Any, on: Boolean) {
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, on)
    }
}
