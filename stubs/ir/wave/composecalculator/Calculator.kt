// Stand-in for the app's own calculator module (ir.wave.composecalculator, not in this tree): a
// keypad calculator of + − × ÷ and brackets. It starts from defValue; "=" works the expression out
// and hands the result to onResult (rounded to a whole number when isRound). An expression that
// can't be worked out shows "خطا" and calls nothing.
package ir.wave.composecalculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

private val keys = listOf(
    listOf("C", "(", ")", "⌫"),
    listOf("7", "8", "9", "÷"),
    listOf("4", "5", "6", "×"),
    listOf("1", "2", "3", "−"),
    listOf("0", ".", "=", "+"),
)

@Composable
fun Calculator(
    defValue: Double? = null,
    isRound: Boolean = true,
    onResult: (String) -> Unit,
) {
    val expression = rememberSaveable {
        mutableStateOf(defValue?.let { BigDecimal(it).stripTrailingZeros().toPlainString() } ?: "")
    }
    Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        BasicText(
            text = expression.value.ifEmpty { "0" },
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            style = MaterialTheme.typography.headlineMedium.copy(
                textAlign = TextAlign.End,
                color = MaterialTheme.colorScheme.onSurface,
            ),
        )
        for (row in keys) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                for (key in row) {
                    FilledTonalButton(
                        onClick = {
                            val e = expression.value.let { if (it == "خطا") "" else it }
                            expression.value = when (key) {
                                "C" -> ""
                                "⌫" -> e.dropLast(1)
                                "=" -> {
                                    val result = evaluate(e)
                                    if (result == null) "خطا" else {
                                        val shown = (if (isRound) result.setScale(0, RoundingMode.HALF_UP)
                                        else result).stripTrailingZeros().toPlainString()
                                        onResult(shown)
                                        shown
                                    }
                                }
                                else -> e + key
                            }
                        },
                        modifier = Modifier.weight(1f),
                    ) { Text(key) }
                }
            }
        }
    }
}

/** Works out [text] (+ − × ÷, brackets, decimals); null when it can't be read or divides by 0. */
internal fun evaluate(text: String): BigDecimal? {
    val s = text.replace('−', '-').replace('×', '*').replace('÷', '/').replace(" ", "")
    if (s.isEmpty()) return null
    var pos = 0
    fun number(): BigDecimal? {
        val start = pos
        while (pos < s.length && (s[pos].isDigit() || s[pos] == '.')) pos++
        return s.substring(start, pos).toBigDecimalOrNull()
    }
    lateinit var sum: () -> BigDecimal?
    fun factor(): BigDecimal? = when {
        pos < s.length && s[pos] == '-' -> { pos++; factor()?.negate() }
        pos < s.length && s[pos] == '(' -> {
            pos++
            val v = sum()
            if (pos < s.length && s[pos] == ')') pos++
            v
        }
        else -> number()
    }
    fun product(): BigDecimal? {
        var v = factor() ?: return null
        while (pos < s.length && (s[pos] == '*' || s[pos] == '/')) {
            val op = s[pos++]
            val r = factor() ?: return null
            v = if (op == '*') v.multiply(r) else {
                if (r.signum() == 0) return null
                v.divide(r, MathContext.DECIMAL64)
            }
        }
        return v
    }
    sum = {
        var v = product()
        while (v != null && pos < s.length && (s[pos] == '+' || s[pos] == '-')) {
            val op = s[pos++]
            val r = product()
            v = if (r == null) null else if (op == '+') v.add(r) else v.subtract(r)
        }
        v
    }
    val result = sum()
    return if (pos == s.length) result else null
}
