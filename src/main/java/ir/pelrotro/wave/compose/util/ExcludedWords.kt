package ir.pelrotro.wave.compose.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel

/**
 * The words that keep a bank SMS out of the captured ones, each with the banks it applies to,
 * kept on the device in the order they were added.
 */
class ExcludedWords(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("excluded_words", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getAllExcludedWords(): List<ExcludedWordsModel> {
        val json = prefs.getString(KEY, null) ?: return emptyList()
        val type = object : TypeToken<List<ExcludedWordsModel>>() {}.type
        return runCatching { gson.fromJson<List<ExcludedWordsModel>>(json, type) }.getOrNull().orEmpty()
    }

    /** Keeps [word] (trimmed) for [banks]; a word kept before gets these banks instead. */
    fun setExcludedWords(word: String, banks: List<String>) {
        val w = word.trim()
        if (w.isEmpty()) return
        val words = getAllExcludedWords().filter { it.word != w } + ExcludedWordsModel(w, banks.distinct())
        save(words)
    }

    fun removeWord(word: String) {
        save(getAllExcludedWords().filter { it.word != word.trim() })
    }

    private fun save(words: List<ExcludedWordsModel>) {
        prefs.edit().putString(KEY, gson.toJson(words)).apply()
    }

    private companion object {
        const val KEY = "words"
    }
}
