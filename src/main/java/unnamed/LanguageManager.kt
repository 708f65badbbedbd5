package unnamed

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection

/**
 * The app's language, kept in its own preferences file. Persian until the user picks another;
 * a change takes effect when the activities are recreated (MainComposeActivity wraps its context
 * with the language's locale).
 */
class LanguageManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    enum class Lang(val code: String, private val displayName: String, val dir: LayoutDirection) {
        FA("fa", "فارسی", LayoutDirection.Rtl),
        EN("en", "English", LayoutDirection.Ltr);

        /** The language's name in itself, as the settings list it. */
        fun getDisplayName(): String = displayName
    }

    fun getCurrentLanguage(): Lang =
        prefs.getString(KEY_LANG, null)?.let { code -> Lang.entries.firstOrNull { it.code == code } }
            ?: Lang.FA

    /** Right-to-left for Persian, left-to-right for English. */
    fun getCurrentDir(): LayoutDirection = getCurrentLanguage().dir

    fun setLanguage(lang: Lang) {
        prefs.edit().putString(KEY_LANG, lang.code).apply()
    }

    /** Whether numbers may be shown in Persian digits: only while the language is Persian. */
    fun faNum(): Boolean = getCurrentLanguage() == Lang.FA

    private companion object {
        const val PREFS = "language"
        const val KEY_LANG = "lang"
    }
}
