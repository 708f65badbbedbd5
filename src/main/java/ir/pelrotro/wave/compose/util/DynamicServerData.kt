package ir.pelrotro.wave.compose.util

import android.content.Context
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/** What the server sent last (banners, menus, plans, ...), kept as JSON text under its key. */
class DynamicServerData(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("dynamic_server_data", Context.MODE_PRIVATE)

    fun set(key: BaseContract.DynamicServerData, json: String) {
        prefs.edit().putString(key.name, json).apply()
    }

    /** The JSON kept under [key], or null when the server has sent none yet. */
    fun get(key: BaseContract.DynamicServerData): String? = prefs.getString(key.name, null)
}
