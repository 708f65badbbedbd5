package ir.pelrotro.wave.CalendarPart.helpers;

import ir.pelrotro.wave.CalendarPart.core.models.CivilDate;
import ir.pelrotro.wave.CalendarPart.core.models.PersianDate;

/**
 * Converts between Gregorian and Persian (Jalali) dates with the 33-year arithmetic rule, the
 * same day counts as Extra.gregorianToJalali. Months run 1 to 12 on both sides.
 */
public final class DateConverter {

    private DateConverter() {
    }

    public static PersianDate civilToPersian(CivilDate civil) {
        int[] j = gregorianToJalali(civil.getYear(), civil.getMonth(), civil.getDayOfMonth());
        return new PersianDate(j[0], j[1], j[2]);
    }

    public static CivilDate persianToCivil(PersianDate persian) {
        int[] g = jalaliToGregorian(persian.getYear(), persian.getMonth(), persian.getDayOfMonth());
        return new CivilDate(g[0], g[1], g[2]);
    }

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /** Gregorian year, month and day to Jalali {year, month, day}. */
    public static int[] gregorianToJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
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

    /** Jalali year, month and day to Gregorian {year, month, day}. */
    public static int[] jalaliToGregorian(int jy, int jm, int jd) {
        long days = jalaliDayNumber(jy, jm, jd);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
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
        int gm = 1;
        while (gd > CivilDate.monthLength((int) gy, gm)) {
            gd -= CivilDate.monthLength((int) gy, gm);
            gm++;
        }
        return new int[]{(int) gy, gm, gd};
    }

    /** Days from the converter's epoch to a Jalali date; consecutive dates differ by one. */
    private static long jalaliDayNumber(int jy, int jm, int jd) {
        long y = jy + 1595L;
        return -355668 + 365 * y + (y / 33) * 8 + ((y % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
    }

    /** Whether Esfand of Jalali year [jy] has 30 days. */
    public static boolean isJalaliLeapYear(int jy) {
        return jalaliDayNumber(jy + 1, 1, 1) - jalaliDayNumber(jy, 1, 1) == 366;
    }

    /** Days in a Jalali month: 31 in the first six, 30 in the next five, 29 or 30 in Esfand. */
    public static int jalaliMonthLength(int jy, int jm) {
        if (jm <= 6) return 31;
        if (jm <= 11) return 30;
        return isJalaliLeapYear(jy) ? 30 : 29;
    }
}
