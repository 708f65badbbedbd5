package ir.pelrotro.wave.Other;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's shared helpers for numbers and dates. Dates are stored as "year-month-day" with a
 * zero-based month, as compose.util.calendarToString writes them.
 */
public class Extra {

    /** Persian and Arabic-Indic digits (and the Persian decimal point) to ASCII. */
    public static String FaArNum2EnNum(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') out.append((char) ('0' + c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') out.append((char) ('0' + c - '\u0660'));
            else if (c == '\u066B') out.append('.');
            else out.append(c);
        }
        return out.toString();
    }

    /**
     * Works out an arithmetic expression of + - * / and brackets, e.g. "1000 - (0+200+300)" gives
     * "500". A whole result has no decimal part; an expression that can't be read gives "0".
     */
    public static String CalculatorString(String expression) {
        try {
            Calc calc = new Calc(FaArNum2EnNum(expression).replace(",", "").replaceAll("\\s+", ""));
            BigDecimal value = calc.sum();
            if (calc.pos != calc.text.length()) return "0";
            value = value.stripTrailingZeros();
            return value.scale() <= 0 ? value.toBigInteger().toString() : value.toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private static final class Calc {
        final String text;
        int pos;

        Calc(String text) { this.text = text; }

        BigDecimal sum() {
            BigDecimal value = product();
            while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                char op = text.charAt(pos++);
                value = op == '+' ? value.add(product()) : value.subtract(product());
            }
            return value;
        }

        BigDecimal product() {
            BigDecimal value = factor();
            while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/')) {
                char op = text.charAt(pos++);
                BigDecimal right = factor();
                value = op == '*' ? value.multiply(right) : value.divide(right, 10, RoundingMode.HALF_UP);
            }
            return value;
        }

        BigDecimal factor() {
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                return text.charAt(pos++) == '-' ? factor().negate() : factor();
            }
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                BigDecimal value = sum();
                if (pos >= text.length() || text.charAt(pos) != ')') throw new IllegalArgumentException();
                pos++;
                return value;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            return new BigDecimal(text.substring(start, pos));
        }
    }

    /**
     * A stored Gregorian date ("2025-02-20" with a zero-based month, i.e. 20 March 2025) as the
     * Persian (Jalali) date "1403/12/30". Null or unreadable input gives "".
     */
    public static String Milady2Persian(String date) {
        if (date == null) return "";
        try {
            String[] part = FaArNum2EnNum(date).trim().split("-");
            int[] j = gregorianToJalali(Integer.parseInt(part[0]), Integer.parseInt(part[1]) + 1,
                    Integer.parseInt(part[2].substring(0, Math.min(2, part[2].length())).trim()));
            return j[0] + "/" + (j[1] > 9 ? "" : "0") + j[1] + "/" + (j[2] > 9 ? "" : "0") + j[2];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Gregorian year, month (1-12) and day to Jalali {year, month (1-12), day}. */
    static int[] gregorianToJalali(int gy, int gm, int gd) {
        int[] daysBefore = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBefore[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }
}
