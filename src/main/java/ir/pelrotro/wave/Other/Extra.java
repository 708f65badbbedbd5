package ir.pelrotro.wave.Other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ir.pelrotro.wave.CalendarPart.core.models.CivilDate;
import ir.pelrotro.wave.CalendarPart.core.models.PersianDate;
import ir.pelrotro.wave.InvoicePart.obj_adapter.obj_customer;
import ir.pelrotro.wave.PayWebPart.TinyDB;
import ir.pelrotro.wave.R;

/**
 * The app's shared helpers for numbers, dates, files and the plan check. Dates are stored as
 * "year-month-day" with a zero-based month, as compose.util.calendarToString writes them.
 */
public class Extra {

    /** The package of the Bazaar app store. */
    public static final String CaffeBazarPackageName = "com.farsitel.bazaar";

    // ======================================================================================
    // numbers
    // ======================================================================================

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

    /** ASCII (and Arabic-Indic) digits to Persian digits; null gives "". */
    public static String changeEn2FaNumber(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') out.append((char) ('\u06F0' + c - '0'));
            else if (c >= '\u0660' && c <= '\u0669') out.append((char) ('\u06F0' + c - '\u0660'));
            else out.append(c);
        }
        return out.toString();
    }

    public static String changeEn2FaNumber(int number) {
        return changeEn2FaNumber(String.valueOf(number));
    }

    public static String changeEn2FaNumber(long number) {
        return changeEn2FaNumber(String.valueOf(number));
    }

    /**
     * The number with its whole part grouped by threes: "-1234567.5" gives "-1,234,567.5". A
     * fraction of zeros is dropped ("1000.0" gives "1,000"); Persian digits come out as ASCII; text
     * that is not a number comes back as it is, and null or blank gives "0".
     */
    public static String seRaghmBandi(String number) {
        return seRaghmBandi(number, true);
    }

    /** As {@link #seRaghmBandi(String)}; without keepDecimals the fraction is cut off. */
    public static String seRaghmBandi(String number, boolean keepDecimals) {
        if (number == null || number.trim().isEmpty()) return "0";
        String text = FaArNum2EnNum(number).trim().replace(",", "");
        if (!text.matches("[-+]?\\d*\\.?\\d*") || !text.matches(".*\\d.*")) return number;
        String sign = "";
        if (text.startsWith("-") || text.startsWith("+")) {
            if (text.startsWith("-")) sign = "-";
            text = text.substring(1);
        }
        String whole = text;
        String fraction = "";
        int dot = text.indexOf('.');
        if (dot >= 0) {
            whole = text.substring(0, dot);
            fraction = text.substring(dot + 1);
        }
        whole = whole.replaceFirst("^0+(?=\\d)", "");
        if (whole.isEmpty()) whole = "0";
        if (!keepDecimals || fraction.matches("0*")) fraction = "";
        if (whole.equals("0") && fraction.isEmpty()) sign = "";
        return sign + group(whole, 3, false) + (fraction.isEmpty() ? "" : "." + fraction);
    }

    public static String seRaghmBandi(int number) {
        return seRaghmBandi(String.valueOf(number));
    }

    public static String seRaghmBandi(long number) {
        return seRaghmBandi(String.valueOf(number));
    }

    public static String seRaghmBandi(double number) {
        return seRaghmBandi(BigDecimal.valueOf(number).toPlainString());
    }

    public static String seRaghmBandi(double number, boolean keepDecimals) {
        return seRaghmBandi(BigDecimal.valueOf(number).toPlainString(), keepDecimals);
    }

    /** Any other value by its text (null gives "0"). */
    public static String seRaghmBandi(Object number) {
        if (number instanceof Double || number instanceof Float) {
            return seRaghmBandi(((Number) number).doubleValue());
        }
        return seRaghmBandi(number == null ? null : number.toString());
    }

    /**
     * The digits of text in groups of n joined by ",", counted from the start when fromStart (card
     * numbers: "6037991234567890", true, 4 gives "6037,9912,3456,7890") or from the end.
     */
    public static String NRaghmBandi(String text, boolean fromStart, int n) {
        if (text == null) return "";
        return group(FaArNum2EnNum(text).replaceAll("[^0-9]", ""), n, fromStart);
    }

    private static String group(String digits, int n, boolean fromStart) {
        if (n <= 0 || digits.length() <= n) return digits;
        StringBuilder out = new StringBuilder();
        int first = fromStart ? n : (digits.length() % n == 0 ? n : digits.length() % n);
        out.append(digits, 0, first);
        for (int i = first; i < digits.length(); i += n) {
            out.append(',').append(digits, i, Math.min(i + n, digits.length()));
        }
        return out.toString();
    }

    /**
     * A decimal number as typed, with at most three decimals: "2.34567" gives "2.345". Whatever
     * is typed up to that ("2.", "2.50") is kept, so typing goes on naturally.
     */
    public static String AsharDasti(String number) {
        if (number == null) return "";
        String text = FaArNum2EnNum(number);
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 3) text = text.substring(0, dot + 4);
        return text;
    }

    /**
     * Works out an arithmetic expression of + - * / (also × ÷) and brackets, e.g. "1000 -
     * (0+200+300)" gives "500". A whole result has no decimal part; an expression that can't be
     * read, or divides by zero, gives "0".
     */
    public static String CalculatorString(String expression) {
        BigDecimal value = evaluate(expression);
        if (value == null) return "0";
        value = value.stripTrailingZeros();
        return value.scale() <= 0 ? value.toBigInteger().toString() : value.toPlainString();
    }

    /** As {@link #CalculatorString}, as a number (0 when the expression can't be worked out). */
    public static double Calculator(String expression) {
        BigDecimal value = evaluate(expression);
        return value == null ? 0 : value.doubleValue();
    }

    private static BigDecimal evaluate(String expression) {
        if (expression == null) return null;
        try {
            Calc calc = new Calc(FaArNum2EnNum(expression).replace(",", "").replace('×', '*')
                    .replace('÷', '/').replaceAll("\\s+", ""));
            BigDecimal value = calc.sum();
            if (calc.pos != calc.text.length()) return null;
            return value;
        } catch (RuntimeException e) {
            return null;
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
                // a bracket still open at the end closes there, as the callers write "((a - b) × n"
                if (pos < text.length() && text.charAt(pos++) != ')') throw new IllegalArgumentException();
                return value;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
            return new BigDecimal(text.substring(start, pos));
        }
    }

    // ======================================================================================
    // dates (Jalali: months 1-12; stored form: Gregorian "year-month-day", month from 0)
    // ======================================================================================

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Week days from Saturday, the first day of the Persian week. */
    private static final String[] DAYS = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه"};
    private static final String[] DAYS_SHORT = {"ش", "ی", "د", "س", "چ", "پ", "ج"};

    /**
     * A stored Gregorian date ("2025-02-20" with a zero-based month, i.e. 20 March 2025) as the
     * Persian (Jalali) date "1403/12/30". Null or unreadable input gives "".
     */
    public static String Milady2Persian(String date) {
        return Milady2Persian(date, true, true, true);
    }

    /**
     * The chosen parts (year, month, day, in that order, joined by "/") of a stored date as a
     * Jalali date: "2025-02-20" with only the month gives "12". Unreadable input gives "".
     */
    public static String Milady2Persian(String date, boolean year, boolean month, boolean day) {
        int[] j = storedToJalali(date);
        if (j == null) return "";
        StringBuilder out = new StringBuilder();
        if (year) out.append(j[0]);
        if (month) out.append(out.length() > 0 ? "/" : "").append(pad(j[1]));
        if (day) out.append(out.length() > 0 ? "/" : "").append(pad(j[2]));
        return out.toString();
    }

    /**
     * As {@link #Milady2Persian(String, boolean, boolean, boolean)}, for a date whose month counts
     * from 1 ("2025-03-20") when monthFromOne.
     */
    public static String Milady2Persian(String date, boolean year, boolean month, boolean day, boolean monthFromOne) {
        if (!monthFromOne) return Milady2Persian(date, year, month, day);
        try {
            String[] part = FaArNum2EnNum(date).trim().split("-");
            return Milady2Persian(toStored(Integer.parseInt(part[0]), Integer.parseInt(part[1]),
                    Integer.parseInt(part[2].substring(0, Math.min(2, part[2].length())).trim())), year, month, day);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A stored date in words: "2 فروردین 1404", with the week day's name before it when
     * withDayName; with neither flag, "1404/01/02". Unreadable input gives "".
     */
    public static String Milady2Persian(String date, boolean withDayName, boolean withMonthName) {
        int[] j = storedToJalali(date);
        if (j == null) return "";
        String text = withMonthName ? j[2] + " " + getMonthName(j[1], false) + " " + j[0]
                : j[0] + "/" + pad(j[1]) + "/" + pad(j[2]);
        if (!withDayName) return text;
        Calendar cal = StringToCalendar(date, false);
        // Calendar counts from Sunday = 1; the Persian week from Saturday
        return getDayName(cal.get(Calendar.DAY_OF_WEEK) % 7, true) + " " + text;
    }

    /** Now as a Jalali date ("1404/01/02") and/or time ("14:05"), joined by a space. */
    public static String Milady2Persian(boolean withDate, boolean withTime) {
        Calendar now = Calendar.getInstance();
        String date = withDate ? Milady2Persian(toStored(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH))) : "";
        String time = withTime ? pad(now.get(Calendar.HOUR_OF_DAY)) + ":" + pad(now.get(Calendar.MINUTE)) : "";
        return (date + " " + time).trim();
    }

    private static int[] storedToJalali(String date) {
        if (date == null) return null;
        try {
            String[] part = FaArNum2EnNum(date).trim().split("-");
            return gregorianToJalali(Integer.parseInt(part[0]), Integer.parseInt(part[1]) + 1,
                    Integer.parseInt(part[2].substring(0, Math.min(2, part[2].length())).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String pad(int n) {
        return (n > 9 ? "" : "0") + n;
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

    /** Days from a fixed origin to the first day of the Jalali year jy. */
    private static long jalaliYearStart(int jy) {
        long y = jy + 1595L;
        return -355668 + 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + 1;
    }

    /** Jalali year, month (1-12) and day to Gregorian {year, month (1-12), day}. */
    static int[] jalaliToGregorian(int jy, int jm, int jd) {
        long days = jalaliYearStart(jy) - 1 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 12 && gd > monthDays[gm]) gd -= monthDays[gm++];
        return new int[]{(int) gy, gm + 1, gd};
    }

    /** Whether the Jalali year is a leap year (Esfand has 30 days). */
    public static boolean kabiseShamsi(int year) {
        return jalaliYearStart(year + 1) - jalaliYearStart(year) == 366;
    }

    /** Days in the Jalali month (1-12): 31 in the first half, 30 after, Esfand 29 or 30 in a leap year. */
    public static int getMonthDays(int month, boolean leapYear) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return leapYear ? 30 : 29;
    }

    /** The Jalali month's name; month counts from 0 when zeroBased, else from 1. */
    public static String getMonthName(int month, boolean zeroBased) {
        return MONTHS[Math.floorMod(zeroBased ? month : month - 1, 12)];
    }

    /** The week day's name; day counts from Saturday, as 0 when zeroBased, else as 1. */
    public static String getDayName(int dayOfWeek, boolean zeroBased) {
        return DAYS[Math.floorMod(zeroBased ? dayOfWeek : dayOfWeek - 1, 7)];
    }

    /** The week day's one-letter name, counted as in {@link #getDayName}. */
    public static String getDayNameShort(int dayOfWeek, boolean zeroBased) {
        return DAYS_SHORT[Math.floorMod(zeroBased ? dayOfWeek : dayOfWeek - 1, 7)];
    }

    /** A Gregorian date (month 1-12) in the stored form. */
    private static String toStored(int year, int month, int day) {
        return year + "-" + pad(month - 1) + "-" + pad(day);
    }

    private static String toStored(int[] gregorian) {
        return toStored(gregorian[0], gregorian[1], gregorian[2]);
    }

    private static int[] jalaliToday() {
        Calendar now = Calendar.getInstance();
        return gregorianToJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
    }

    /** The first and last day of the Jalali month of jy/jm, in the stored form. */
    static String[] monthRange(int jy, int jm) {
        return new String[]{toStored(jalaliToGregorian(jy, jm, 1)),
                toStored(jalaliToGregorian(jy, jm, getMonthDays(jm, kabiseShamsi(jy))))};
    }

    /** The first and last day of this Jalali month, in the stored form. */
    public static String[] getFromToThisMonth() {
        int[] j = jalaliToday();
        return monthRange(j[0], j[1]);
    }

    /** The first and last day of this Jalali year, in the stored form. */
    public static String[] getFromToThisYear() {
        int[] j = jalaliToday();
        return new String[]{toStored(jalaliToGregorian(j[0], 1, 1)),
                toStored(jalaliToGregorian(j[0], 12, getMonthDays(12, kabiseShamsi(j[0]))))};
    }

    /** The first and last day of the Jalali month of the date, in the stored form. */
    public static String[] getFromToThisMonth(PersianDate month) {
        return monthRange(month.getYear(), month.getMonth());
    }

    /** From the day to the same day a month later, in the stored form. */
    public static String[] getFromToNextMonth(CivilDate from) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(from.getYear(), from.getMonth() - 1, from.getDayOfMonth());
        String start = toStored(from.getYear(), from.getMonth(), from.getDayOfMonth());
        cal.add(Calendar.MONTH, 1);
        return new String[]{start, toStored(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH))};
    }

    /** This Jalali month's range as of when the app started (see {@link #getFromToThisMonth()}). */
    public static final String[] fromToThisMonth = getFromToThisMonth();

    /** This Jalali year's range as of when the app started (see {@link #getFromToThisYear()}). */
    public static final String[] fromToThisYear = getFromToThisYear();

    /** Tomorrow as {Jalali "1404/01/02", stored form}. */
    public static String[] Tomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String stored = toStored(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        return new String[]{Milady2Persian(stored), stored};
    }

    /**
     * A stored date as a Calendar at the start of that day, or at its last millisecond when
     * endOfDay. Unreadable text gives today.
     */
    public static Calendar StringToCalendar(String date, boolean endOfDay) {
        Calendar cal = Calendar.getInstance();
        try {
            String[] part = FaArNum2EnNum(date).trim().split("-");
            cal.set(Integer.parseInt(part[0]), Integer.parseInt(part[1]),
                    Integer.parseInt(part[2].substring(0, Math.min(2, part[2].length())).trim()));
        } catch (RuntimeException ignored) {
            // today
        }
        cal.set(Calendar.HOUR_OF_DAY, endOfDay ? 23 : 0);
        cal.set(Calendar.MINUTE, endOfDay ? 59 : 0);
        cal.set(Calendar.SECOND, endOfDay ? 59 : 0);
        cal.set(Calendar.MILLISECOND, endOfDay ? 999 : 0);
        return cal;
    }

    /** A server date ("yyyy-MM-dd", maybe followed by a time) at midnight, or null. */
    private static Calendar parseIsoDay(String date) {
        if (date == null) return null;
        String text = FaArNum2EnNum(date).trim();
        if (!text.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return null;
        String[] part = text.split("[^0-9]+");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
        return cal;
    }

    private static Calendar todayMidnight() {
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return today;
    }

    private static long daysBetween(Calendar from, Calendar to) {
        long fromDay = (from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)) / 86_400_000L;
        long toDay = (to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)) / 86_400_000L;
        return toDay - fromDay;
    }

    /** Days from today to a server date ("yyyy-MM-dd..."): 0 today, 1 tomorrow; -1 when unreadable. */
    public static long daysUntil(String date) {
        Calendar day = parseIsoDay(date);
        return day == null ? -1 : daysBetween(todayMidnight(), day);
    }

    /** As {@link #daysUntil} (negative once the day has passed; -1 when unreadable). */
    public static long getDaysRemaining(String date) {
        return daysUntil(date);
    }

    /** The latest of the server dates, or "" when none can be read. */
    public static String compareLastTimes(List<String> dates) {
        String last = "";
        Calendar lastDay = null;
        if (dates == null) return last;
        for (String date : dates) {
            Calendar day = parseIsoDay(date);
            if (day != null && (lastDay == null || day.after(lastDay))) {
                lastDay = day;
                last = date;
            }
        }
        return last;
    }

    // ======================================================================================
    // the plan check
    // ======================================================================================

    /**
     * Days of the user's plan left, counting today: 1 on its last day, 0 with no plan or a plan
     * that has ended. The plan's last day is the one stored by TinyDB.putPlanExpireAt.
     */
    public static long DaysLeftUntilExpire(Context context) {
        Calendar end = parseIsoDay(new TinyDB(context).getPlanExpireAt());
        if (end == null) return 0;
        return Math.max(0, daysBetween(todayMidnight(), end) + 1);
    }

    /** Whether the app runs without a plan: true unless a stored plan has not yet ended. */
    public static boolean isExpire(Context context) {
        return DaysLeftUntilExpire(context) <= 0;
    }

    // ======================================================================================
    // files under the app's files folder
    // ======================================================================================

    private static String folder(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The folder of customer pictures, ending with "/". */
    public static String getCustomerFolder(Context context) {
        return folder(context, "customers");
    }

    /** A customer's picture, or the picture being edited for a new customer when temp. */
    public static String getCustomerImgAdrs(Context context, boolean temp, long customerId) {
        return getCustomerFolder(context) + (temp ? "temp.png" : "customer_" + customerId + ".png");
    }

    /** The folder of the shop logo (logo.png), ending with "/". */
    public static String getLogoImgAdrs(Context context) {
        return folder(context, "logo");
    }

    /** The folder of the shop's signature and stamp, ending with "/". */
    public static String getSignaturStampFolderAdrs(Context context) {
        return folder(context, "signature");
    }

    /** The shop's signature image, or its stamp when not signature. */
    public static String getSignaturStampImgAdrs(Context context, boolean signature) {
        return getSignaturStampFolderAdrs(context) + (signature ? "signature.png" : "stamp.png");
    }

    /** The customer's signature on an invoice. */
    public static String getInvoiceCustomerSignaturImgAdrs(Context context, long invoiceId) {
        return folder(context, "invoiceSignatures") + "invoice_" + invoiceId + ".png";
    }

    public static String getInvoiceCustomerSignaturImgAdrs(Context context, int invoiceId) {
        return getInvoiceCustomerSignaturImgAdrs(context, (long) invoiceId);
    }

    /** The folder of documents attached to one item of a kind ("invoice", "rcv", "trans"...); -1 for a new item. */
    public static String getDocImgAdrs(Context context, String kind, long id) {
        return folder(context, "docs" + File.separator + kind) + id;
    }

    public static String getDocImgAdrs(Context context, String kind, int id) {
        return getDocImgAdrs(context, kind, (long) id);
    }

    /** Keeps the write access to a picked document's Uri; a null Uri, or one that grants none to keep, stays as it is. */
    public static void ControlUri(Context context, Uri uri) {
        if (uri == null) return;
        try {
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** The folder of person-to-person loan pictures, ending with "/". */
    public static String getPersonalLoanImgAdrs(Context context) {
        return folder(context, "ploans");
    }

    /** The folder of product pictures, ending with "/". */
    public static String getProductImgAdrs(Context context) {
        return folder(context, "products");
    }

    /** Deletes the folder (or file) and everything in it; null or missing does nothing. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) return false;
        File[] children = dir.listFiles();
        if (children != null) for (File child : children) deleteDirectory(child);
        return dir.delete();
    }

    /** Deletes the entry named name inside dir, with all it holds. */
    public static boolean deleteDirectory(File dir, String name) {
        if (dir == null || name == null) return false;
        return deleteDirectory(new File(dir, name));
    }

    /** The text of an asset file (UTF-8). */
    public static String readFromAssets(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** An image file as a "data:" URI for HTML, or "" when it can't be read. */
    public static String convertToBase64(String path) {
        if (path == null) return "";
        File file = new File(path);
        if (!file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            String type = path.toLowerCase(Locale.ROOT).endsWith(".jpg") || path.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                    ? "image/jpeg" : "image/png";
            return "data:" + type + ";base64," + Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** The shop logo as a "data:" URI, or "" when there is none. */
    public static String convertToBase64Logo(Context context) {
        return convertToBase64(getLogoImgAdrs(context) + "logo.png");
    }

    // ======================================================================================
    // printing
    // ======================================================================================

    /** WebViews waiting for their page before printing (kept so they are not collected). */
    private static final List<WebView> PRINTING = Collections.synchronizedList(new ArrayList<>());

    /** Several HTML pages as one document, each on its own printed page. */
    public static String convertListHtmlToStringHtml(List<String> pages) {
        StringBuilder out = new StringBuilder();
        if (pages == null) return "";
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) out.append("<div style=\"page-break-before: always;\"></div>");
            out.append(pages.get(i));
        }
        return out.toString();
    }

    /** Prints the HTML through the system's print service (see the five-argument form). */
    public static void NormalPrinter(String html, Context context, String name, boolean preview) {
        NormalPrinter(html, context, name, preview, null);
    }

    /** Prints several pages as one job. */
    public static void NormalPrinter(List<String> pages, Context context, String name, boolean preview) {
        NormalPrinter(convertListHtmlToStringHtml(pages), context, name, preview, null);
    }

    /**
     * Prints the HTML through the system's print service (printers, or saving as PDF). The
     * document is called name and, unless it is only a preview, the Jalali date; jobName (the
     * app's name when null) names the job in the print queue. Must run on the main thread.
     */
    public static void NormalPrinter(String html, Context context, String name, boolean preview, String jobName) {
        WebView webView = new WebView(context);
        webView.getSettings().setAllowFileAccess(true);
        PRINTING.add(webView);
        webView.setWebViewClient(new WebViewClient() {
            private boolean printed;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (printed) return;
                printed = true;
                PRINTING.remove(view);
                String document = preview ? name : name + "_" + Milady2Persian(toStored(
                        Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1,
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).replace('/', '-');
                PrintManager manager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                manager.print(jobName == null ? context.getString(R.string.app_name) : jobName,
                        view.createPrintDocumentAdapter(document),
                        new PrintAttributes.Builder().build());
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
    }

    /** The receipt-printer apps by printer code (1 Rongta, 2 Bixolon, 3 GPrinter); others go to Rongta's. */
    private static String printerPackage(int type) {
        switch (type) {
            case 2:
                return "ir.pelrotro.bixolonprinterwave";
            case 3:
                return "ir.waveacc.gprinter";
            default:
                return "ir.pelrotro.rongtaprinterwave";
        }
    }

    /**
     * Sends the HTML to a mobile receipt printer: the report-sharing screen hands it to the
     * printer app of that code (1 Rongta, 2 Bixolon, 3 GPrinter, anything else Rongta).
     */
    public static void onMobilePrintClick(int type, String html, Context context) {
        Intent intent = new Intent()
                .setClassName(context, "ir.pelrotro.wave.compose.activity.ShareReportActivity")
                .putExtra("prntName", printerPackage(type))
                .putExtra("factorHtml", html);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ======================================================================================
    // system and view helpers
    // ======================================================================================

    /** Shows text in a snackbar at the bottom of view's screen; returns the snackbar. */
    public static Snackbar Snack(Context context, View view, String text) {
        return Snack(context, view, text, Snackbar.LENGTH_LONG, false);
    }

    /** Shows text for duration (a Snackbar length); a long text gets up to ten lines when multiLine. */
    public static Snackbar Snack(Context context, View view, String text, int duration, boolean multiLine) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        if (multiLine) {
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (textView != null) textView.setMaxLines(10);
        }
        snackbar.show();
        return snackbar;
    }

    /** Opens the app's page in the market; a snackbar on view says so when no market is installed. */
    public static void AppInMarket(View view, String packageName) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Snack(view.getContext(), view, "هیچ مارکتی نصب ندارید!");
        }
    }

    /**
     * Shows the picked customer in an inc_slct_customer view: name and phone, or the "pick a
     * customer" line when there is none.
     */
    public static void initBuyer(View view, obj_customer customer) {
        if (view == null) return;
        TextView name = view.findViewById(R.id.txt_customer);
        TextView tel = view.findViewById(R.id.txt_customer_tel);
        name.setText(customer == null ? view.getContext().getString(R.string.legacy_pick_customer) : customer.showName);
        tel.setText(customer == null || customer.tel1 == null ? "" : customer.tel1);
    }

    /** The folder the backup is written to where the user can't pick one (before Android 4.4), ending with "/". */
    public static String getAutoBackupAdrss() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "WaveBackup").getPath() + File.separator;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The app's drawable of that name, or 0. */
    private static int drawable(String name) {
        try {
            Field field = R.drawable.class.getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The category icons (drawables "cat_ic_…"), the current one first; their names are added to
     * names in the same order.
     */
    public static List<Integer> getCatIcons(List<String> names, String current, Context context) {
        List<String> found = new ArrayList<>();
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith("cat_ic_")) found.add(field.getName());
        }
        Collections.sort(found);
        if (current != null && found.remove(current)) found.add(0, current);
        else if (current != null && drawable(current) != 0) found.add(0, current);
        List<Integer> icons = new ArrayList<>();
        for (String name : found) {
            names.add(name);
            icons.add(drawable(name));
        }
        return icons;
    }

    // ---- banks ----

    /** Bank key → {name, first six digits of its card numbers...}. */
    private static final Map<String, String[]> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("melli", new String[]{"ملی", "603799", "170019", "628157"});
        BANKS.put("mellat", new String[]{"ملت", "610433", "991975"});
        BANKS.put("saderat", new String[]{"صادرات", "603769", "903769"});
        BANKS.put("tejarat", new String[]{"تجارت", "627353", "585983"});
        BANKS.put("sepah", new String[]{"سپه", "589210"});
        BANKS.put("keshavarzi", new String[]{"کشاورزی", "603770", "639217"});
        BANKS.put("maskan", new String[]{"مسکن", "628023"});
        BANKS.put("refah", new String[]{"رفاه", "589463"});
        BANKS.put("pasargad", new String[]{"پاسارگاد", "502229", "639347"});
        BANKS.put("saman", new String[]{"سامان", "621986"});
        BANKS.put("parsian", new String[]{"پارسیان", "622106", "639194", "627884"});
        BANKS.put("eghtesadnovin", new String[]{"اقتصاد نوین", "627412"});
        BANKS.put("ayandeh", new String[]{"آینده", "636214"});
        BANKS.put("shahr", new String[]{"شهر", "502806", "504706"});
        BANKS.put("dey", new String[]{"دی", "502938"});
        BANKS.put("sina", new String[]{"سینا", "639346"});
        BANKS.put("karafarin", new String[]{"کارآفرین", "627488", "502910"});
        BANKS.put("toseesaderat", new String[]{"توسعه صادرات", "627648", "207177"});
        BANKS.put("sanatmadan", new String[]{"صنعت و معدن", "627961"});
        BANKS.put("post", new String[]{"پست بانک", "627760"});
        BANKS.put("mehriran", new String[]{"مهر ایران", "606373"});
        BANKS.put("resalat", new String[]{"رسالت", "504172"});
        BANKS.put("gardeshgari", new String[]{"گردشگری", "505416"});
        BANKS.put("iranzamin", new String[]{"ایران زمین", "505785"});
        BANKS.put("sarmayeh", new String[]{"سرمایه", "639607"});
        BANKS.put("khavarmianeh", new String[]{"خاورمیانه", "585947"});
        BANKS.put("hekmat", new String[]{"حکمت ایرانیان", "636949"});
        BANKS.put("toseetaavon", new String[]{"توسعه تعاون", "502908"});
        BANKS.put("kosar", new String[]{"کوثر", "505801"});
        BANKS.put("ansar", new String[]{"انصار", "627381"});
        BANKS.put("melal", new String[]{"ملل", "606256"});
        BANKS.put("ghavamin", new String[]{"قوامین", "639599"});
        BANKS.put("noor", new String[]{"نور", "507677"});
    }

    private static String normalizeBankName(String name) {
        return name.replace('ي', 'ی').replace('ك', 'ک').replace("بانک", "")
                .replace("\u200c", "").replaceAll("\\s+", "");
    }

    /** The key of the bank a name (e.g. "بانک ملت") refers to, or null. */
    private static String bankKey(String bankName) {
        if (bankName == null) return null;
        String name = normalizeBankName(bankName);
        if (name.isEmpty()) return null;
        String key = null;
        int best = 0;
        for (Map.Entry<String, String[]> bank : BANKS.entrySet()) {
            String known = normalizeBankName(bank.getValue()[0]);
            // the longest match wins, so "توسعه صادرات" is not taken for "صادرات"
            if ((name.equals(known) || name.contains(known)) && known.length() > best) {
                key = bank.getKey();
                best = known.length();
            }
        }
        return key;
    }

    /** The bank of a card number (by its first six digits), or "" when unknown. */
    public static String getBankNameFromCardNumber(String cardNumber) {
        if (cardNumber == null) return "";
        String digits = FaArNum2EnNum(cardNumber).replaceAll("[^0-9]", "");
        if (digits.length() < 6) return "";
        String bin = digits.substring(0, 6);
        for (String[] bank : BANKS.values()) {
            for (int i = 1; i < bank.length; i++) if (bank[i].equals(bin)) return bank[0];
        }
        return "";
    }

    /** The colour resource of a bank (R.color.bank_<key>), or R.color.bank_default. */
    public static int getColorBank(String bankName) {
        String key = bankKey(bankName);
        if (key != null) {
            try {
                return R.color.class.getField("bank_" + key).getInt(null);
            } catch (ReflectiveOperationException ignored) {
                // no colour for this bank
            }
        }
        return R.color.bank_default;
    }

    /**
     * The logo drawable of a bank: "bank_<key>_mono" (for tinting) when tinted and present, else
     * "bank_<key>"; defaultRes when the bank is unknown or the app has no such drawable.
     */
    public static int getImageBank(String bankName, int defaultRes, boolean tinted) {
        String key = bankKey(bankName);
        if (key == null) return defaultRes;
        int res = tinted ? drawable("bank_" + key + "_mono") : 0;
        if (res == 0) res = drawable("bank_" + key);
        return res == 0 ? defaultRes : res;
    }
}
