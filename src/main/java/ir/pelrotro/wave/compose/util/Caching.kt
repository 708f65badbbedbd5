package ir.pelrotro.wave.compose.util

import android.content.Context
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/** Data kept on the device to save asking the server again, one entry per caching type. */
class Caching(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("caching", Context.MODE_PRIVATE)

    /** Forgets what is cached for [type], so the next read goes to the server. */
    fun cleanCaching(type: BaseContract.CachingType) {
        prefs.edit().remove(type.name).apply()
    }
}
