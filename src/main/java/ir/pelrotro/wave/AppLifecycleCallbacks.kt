package ir.pelrotro.wave

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Registered by App: logs each activity's lifecycle and keeps the activity that is in front, so
 * that start-up and crash reports can name the screen the user was on.
 */
class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")

    override fun onActivityStarted(activity: Activity) = log(activity, "started")

    override fun onActivityResumed(activity: Activity) {
        current = activity.javaClass.name
        log(activity, "resumed")
    }

    override fun onActivityPaused(activity: Activity) = log(activity, "paused")

    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (current == activity.javaClass.name && activity.isFinishing) current = null
        log(activity, "destroyed")
    }

    private fun log(activity: Activity, event: String) {
        Log.d("AppLifecycle", "${activity.javaClass.simpleName} $event")
    }

    companion object {
        /** Class name of the activity last resumed, or null once it has finished. */
        @Volatile
        var current: String? = null
            private set
    }
}
