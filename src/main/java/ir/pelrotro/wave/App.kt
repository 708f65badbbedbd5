/*
 * Sets up the app when the process starts: it builds the shared Setting store, then wires up crash
 * handling, the ad and attribution SDKs, the push token and Sentry error reporting. Attribution
 * data and the user ID arrive through Metrix callbacks and are saved through that Setting, which
 * is assigned first so those callbacks find it set. The Firebase token goes to Metrix once its
 * task succeeds. Adivery setup runs on a separate thread so that it does not block onCreate.
 */
package ir.pelrotro.wave

import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.adivery.sdk.Adivery
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject

import dagger.hilt.android.HiltAndroidApp

import io.sentry.android.core.SentryAndroid

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.activity.ErrorActivity
import ir.pelrotro.wave.compose.services.AdTraceManager
import ir.metrix.AttributionData
import ir.metrix.Metrix
import ir.metrix.OnAttributionChangeListener
import ir.metrix.UserIdListener

@HiltAndroidApp
class App : Hilt_App() {
  /**
   * Null until onCreate assigns it; the callbacks below use safe calls, so a null value silently
   * drops the write.
   */
  var setting: Setting? = null
  override fun onCreate() {
    super.onCreate()
    setting = Setting(applicationContext)
    AdTraceManager.initialize(this)
    registerActivityLifecycleCallbacks(AppLifecycleCallbacks())

    // Sends uncaught crashes to ErrorActivity instead of the default crash handling.
    CaocConfig.Builder.create()
        .errorActivity(ErrorActivity::class.java).apply()

    Thread {
      Adivery.configure(this, getString(R.string.adivery))
      Adivery.setLoggingEnabled(false)
    }.start()
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

    Metrix.setOnAttributionChangedListener(object :OnAttributionChangeListener{
      override fun onAttributionChanged(attributionData: AttributionData) {
        val attributionDataJsonObject = JsonObject()
        attributionDataJsonObject.addProperty("adsName", attributionData.acquisitionAd)
        attributionDataJsonObject.addProperty("adsGroup", attributionData.acquisitionAdSet)
        attributionDataJsonObject.addProperty("campaign", attributionData.acquisitionCampaign)
        attributionDataJsonObject.addProperty("adsNetwork", attributionData.acquisitionSource)
        attributionDataJsonObject.addProperty("adsSubGroup", attributionData.acquisitionSubId)
        attributionDataJsonObject.addProperty("version", "myketVersion")
        // Stores the status enum's ordinal, or null when no status is present.
        attributionDataJsonObject.addProperty("userStatus", attributionData.attributionStatus?.ordinal)
        setting?.setMetrixAttribution(attributionDataJsonObject)
      }
    })
    Metrix.setStore("\u0645\u0627\u06cc\u06a9\u062a")
    Metrix.setUserIdListener(object :UserIdListener{
      override fun onUserIdReceived(userId: String) {
        setting?.setMetrixUserId(userId)
      }
    })
    // A failed token fetch is ignored and is not retried here.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      if (task.isSuccessful) {
        val token = task.result;
        Log.d("Firebase", "fcm token:$token")
        Metrix.setPushToken(token)
      }
    }
    SentryAndroid.init(this) { options ->
      options.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/5"
    }
  }
}
