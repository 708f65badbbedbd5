// Stand-in for the JalaliCalendar library (not served here): a Jalali (Persian solar hijri) date,
// year/month/day with months 1..12, converted to and from the Gregorian calendar. The conversion
// goes through the Julian day number, with the Jalali leap years found from the known break years
// of the 33-year cycles (valid for Jalali years -61 to 3177).
package ir.huri.jcal;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class JalaliCalendar {
    private int year;
    private int month;
    private int day;

    /** Today. */
    public JalaliCalendar() {
        this(new GregorianCalendar());
    }

    public JalaliCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public JalaliCalendar(GregorianCalendar gregorian) {
        int jdn = g2d(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH) + 1,
                gregorian.get(Calendar.DAY_OF_MONTH));
        int[] j = d2j(jdn);
        year = j[0];
        month = j[1];
        day = j[2];
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    /** The same day in the Gregorian calendar, at midnight in the default time zone. */
    public GregorianCalendar toGregorian() {
        int[] g = d2g(j2d(year, month, day));
        GregorianCalendar c = new GregorianCalendar();
        c.clear();
        c.set(g[0], g[1] - 1, g[2]);
        return c;
    }

    // Jalali years at which the 33-year leap pattern breaks.
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /** For Jalali year jy: {years since the last leap year (0 = leap), Gregorian year, day of March of Nowruz}. */
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        if (jy < jp || jy >= BREAKS[BREAKS.length - 1]) {
            throw new IllegalArgumentException("Jalali year out of range: " + jy);
        }
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int j2d(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return g2d(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] d2j(int jdn) {
        int gy = d2g(jdn)[0];
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - g2d(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }

    /** Julian day number of a Gregorian date (month 1..12). */
    private static int g2d(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /** Gregorian {year, month 1..12, day} of a Julian day number. */
    private static int[] d2g(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }
}
