package ir.pelrotro.wave.compose.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows an amount with a comma between each group of three digits of its whole part ("-1250000.5"
 * shows as "-1,250,000.5"); the field's value itself keeps no commas.
 */
class PriceVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val s = text.text
        val start = if (s.startsWith("-")) 1 else 0
        var end = start
        while (end < s.length && s[end].isDigit()) end++
        val shown = StringBuilder()
        // toShown[i] is where the i-th character of the value is shown.
        val toShown = IntArray(s.length + 1)
        for (i in s.indices) {
            if (i > start && i < end && (end - i) % 3 == 0) shown.append(',')
            toShown[i] = shown.length
            shown.append(s[i])
        }
        toShown[s.length] = shown.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = toShown[offset.coerceIn(0, s.length)]

            override fun transformedToOriginal(offset: Int): Int {
                var i = 0
                while (i < s.length && toShown[i] < offset) i++
                return i
            }
        }
        return TransformedText(AnnotatedString(shown.toString()), mapping)
    }
}
