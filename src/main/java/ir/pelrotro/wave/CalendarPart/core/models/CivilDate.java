/*
 * Holds a checked Gregorian date that cannot change once made. Every constructor ends in the
 * three-argument one, which rejects a month outside 1..12 or a day past monthLength. equals,
 * hashCode and toString read only the three fields.
 */
package ir.pelrotro.wave.CalendarPart.core.models;

import java.util.Calendar;

/** A Gregorian (civil) date. The month runs 1 to 12, unlike java.util.Calendar's. */
public class CivilDate {

    private final int year;
    private final int month;
    private final int dayOfMonth;

    /** Today, in the device's time zone. */
    public CivilDate() {
        this(Calendar.getInstance());
    }

    public CivilDate(Calendar calendar) {
        // Adds 1 because Calendar.MONTH counts January as 0.
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Throws IllegalArgumentException for a day that the month doesn't have. */
    public CivilDate(int year, int month, int dayOfMonth) {
        if (month < 1 || month > 12) throw new IllegalArgumentException("month " + month);
        // For example, 29 February 2023 fails because monthLength(2023, 2) is 28, while 29
        // February 2024 passes.
        if (dayOfMonth < 1 || dayOfMonth > monthLength(year, month))
            throw new IllegalArgumentException("day " + dayOfMonth + " of month " + month);
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public static boolean isLeapYear(int year) {
        // The Gregorian rule: 1900 is not a leap year, since it divides by 100 but not by 400,
        // while 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int monthLength(int year, int month) {
        switch (month) {
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CivilDate)) return false;
        CivilDate other = (CivilDate) o;
        return year == other.year && month == other.month && dayOfMonth == other.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal dates hash alike.
        return (year * 12 + month) * 31 + dayOfMonth;
    }

    /** "2025-03-21" */
    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits Latin whatever the device's language.
        return String.format(java.util.Locale.ENGLISH, "%04d-%02d-%02d", year, month, dayOfMonth);
    }
}
