// Stand-in for the PersianHelpers library (not served here): only the call the app makes, spelling
// a number out in Persian words ("1250" -> "یک هزار و دویست و پنجاه").
package com.github.yamin8000.ppn;

import java.math.BigInteger;

public final class PersianHelpersJava {
    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه"};
    private static final String[] TEENS = {"ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده",
            "شانزده", "هفده", "هجده", "نوزده"};
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    private static final String[] HUNDREDS = {"", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد",
            "هفتصد", "هشتصد", "نهصد"};
    private static final String[] SCALES = {"", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون",
            "کوینتیلیون"};
    private static final String AND = " و ";

    private PersianHelpersJava() {
    }

    /**
     * The number in words. Persian and Arabic digits are read too; a fraction follows the whole
     * part after "ممیز". Text that is not a number comes back unchanged.
     */
    public static String spellToFarsi(String number) {
        if (number == null) return null;
        String s = latinDigits(number.trim());
        boolean negative = s.startsWith("-");
        if (negative || s.startsWith("+")) s = s.substring(1);
        String whole = s;
        String fraction = "";
        int dot = s.indexOf('.');
        if (dot >= 0) {
            whole = s.substring(0, dot);
            fraction = s.substring(dot + 1).replaceAll("0+$", "");
        }
        if (whole.isEmpty() && fraction.isEmpty()) return number;
        if (whole.isEmpty()) whole = "0";
        if (!whole.matches("\\d+") || !fraction.matches("\\d*")) return number;
        String words = spell(new BigInteger(whole));
        if (!fraction.isEmpty()) words += " ممیز " + spell(new BigInteger(fraction));
        return negative && !words.equals("صفر") ? "منفی " + words : words;
    }

    private static String spell(BigInteger n) {
        if (n.signum() == 0) return "صفر";
        // Past the largest scale word there are no words: the digits stay.
        if (n.toString().length() > 3 * SCALES.length) return n.toString();
        StringBuilder out = new StringBuilder();
        BigInteger thousand = BigInteger.valueOf(1000);
        int scale = 0;
        while (n.signum() > 0) {
            int group = n.mod(thousand).intValue();
            n = n.divide(thousand);
            if (group != 0) {
                String part = spellGroup(group);
                if (scale > 0) part += " " + SCALES[scale];
                out.insert(0, out.length() == 0 ? part : part + AND);
            }
            scale++;
        }
        return out.toString();
    }

    /** 1..999 in words. */
    private static String spellGroup(int n) {
        StringBuilder out = new StringBuilder();
        int h = n / 100;
        int rest = n % 100;
        if (h > 0) out.append(HUNDREDS[h]);
        if (rest > 0) {
            if (out.length() > 0) out.append(AND);
            if (rest < 10) out.append(ONES[rest]);
            else if (rest < 20) out.append(TEENS[rest - 10]);
            else {
                out.append(TENS[rest / 10]);
                if (rest % 10 > 0) out.append(AND).append(ONES[rest % 10]);
            }
        }
        return out.toString();
    }

    private static String latinDigits(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '۰' && c <= '۹') out.append((char) ('0' + (c - '۰')));
            else if (c >= '٠' && c <= '٩') out.append((char) ('0' + (c - '٠')));
            else if (c == '٫') out.append('.');
            else if (c == ',' || c == '٬' || c == ' ') continue;
            else out.append(c);
        }
        return out.toString();
    }
}
