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
 */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var environment: Any? = null
    private var crashHandler: Thread.UncaughtExceptionHandler? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        environment = (sandbox as AndroidSandbox).testEnvironment.also { install(it, true) }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        try {
            super.afterTest(method, bootstrappedMethod)
        } finally {
            // the sandbox is shared with later test classes
            environment?.let { install(it, false) }
            // App installs CustomActivityOnCrash's handler, which ends the JVM on any later
            // uncaught exception of another test's thread
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    private fun install(environment: Any, on: Boolean) {
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, on)
    }
}
