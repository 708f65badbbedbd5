package ir.pelrotro.wave.compose.extension

import ir.pelrotro.wave.Other.Extra
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Keeps only what a number field may hold: Persian and Arabic digits become ASCII, every other
 * character is dropped. With [supportDecimal] the first point stays (a later one is dropped), so
 * "۱٬۲۵۰.۵.۱" gives "1250.51"; without it the point goes too and gives "125051".
 */
fun filterOnlyDigits(text: String, supportDecimal: Boolean = false): String {
    val latin = Extra.FaArNum2EnNum(text) ?: ""
    var hasPoint = false
    return buildString {
        for (c in latin) {
            when {
                c in '0'..'9' -> append(c)
                c == '.' && supportDecimal && !hasPoint -> {
                    hasPoint = true
                    append(c)
                }
            }
        }
    }
}

/**
 * [percent] per cent of [base], as the field keeps amounts: whole (rounded half up) unless
 * [supportDecimal], then with up to two decimals. 9 % of "1250" gives "113" (or "112.5").
 * Unreadable input counts as 0.
 */
fun percentOf(base: String, percent: String, supportDecimal: Boolean): String {
    val b = filterOnlyDigits(base, true).toBigDecimalOrNull() ?: BigDecimal.ZERO
    val p = filterOnlyDigits(percent, true).toBigDecimalOrNull() ?: BigDecimal.ZERO
    val share = b.multiply(p).divide(BigDecimal(100))
        .setScale(if (supportDecimal) 2 else 0, RoundingMode.HALF_UP)
    return if (share.signum() == 0) "0" else share.stripTrailingZeros().toPlainString()
}
