package ir.pelrotro.wave.compose.util

import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The words that keep a bank SMS out, as the SMS settings dialog keeps them. */
@RunWith(RobolectricTestRunner::class)
class ExcludedWordsTest {

    @Test
    fun wordsAreKeptReplacedAndRemoved() {
        val words = ExcludedWords(ApplicationProvider.getApplicationContext())
        words.setExcludedWords(" رمز ", listOf("ملت", "ملت", "ملی"))
        words.setExcludedWords("خرید", listOf("سپه"))
        words.setExcludedWords("رمز", listOf("سامان"))
        assertEquals(
            listOf(ExcludedWordsModel("خرید", listOf("سپه")), ExcludedWordsModel("رمز", listOf("سامان"))),
            ExcludedWords(ApplicationProvider.getApplicationContext()).getAllExcludedWords()
        )
        words.removeWord("خرید")
        assertEquals(listOf("رمز"), words.getAllExcludedWords().map { it.word })
    }
}
