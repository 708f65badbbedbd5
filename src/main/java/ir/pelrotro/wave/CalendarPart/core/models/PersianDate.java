package ir.pelrotro.wave.CalendarPart.core.models;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ir.pelrotro.wave.CalendarPart.helpers.DateConverter;

/** A Persian (Jalali, solar hijri) date. The month runs 1 (Farvardin) to 12 (Esfand). */
public class PersianDate {

    private int year;
    private int month;
    private int dayOfMonth;

    /** Today, in the device's time zone. */
    public PersianDate() {
        this(DateConverter.civilToPersian(new CivilDate()));
    }

    /** Throws IllegalArgumentException for a day that the month doesn't have. */
    public PersianDate(int year, int month, int dayOfMonth) {
        if (month < 1 || month > 12) throw new IllegalArgumentException("month " + month);
        if (dayOfMonth < 1 || dayOfMonth > DateConverter.jalaliMonthLength(year, month))
            throw new IllegalArgumentException("day " + dayOfMonth + " of month " + month);
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    private PersianDate(PersianDate other) {
        this(other.year, other.month, other.dayOfMonth);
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

    /** Whether Esfand has 30 days this year. */
    public boolean isLeapYear() {
        return DateConverter.isJalaliLeapYear(year);
    }

    /** The day of the Persian week: 1 for Saturday (shanbe) up to 7 for Friday (jom'e). */
    public int getDayOfWeek() {
        CivilDate civil = DateConverter.persianToCivil(this);
        int day = new GregorianCalendar(civil.getYear(), civil.getMonth() - 1, civil.getDayOfMonth())
                .get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday 1 .. Saturday 7
        return day % 7 + 1;
    }

    /** "1404/01/01" */
    public String getString() {
        return String.format(Locale.ENGLISH, "%04d/%02d/%02d", year, month, dayOfMonth);
    }

    /**
     * Moves the date [amount] months forward ([up]) or back; a day the new month lacks becomes
     * its last day (31 Shahrivar plus one month is 30 Mehr). With [returnNew] this date stays as
     * it is and the moved date is a new one; otherwise this date moves and is returned.
     */
    public PersianDate rollMonthWithChecks(int amount, boolean up, boolean returnNew) {
        PersianDate target = returnNew ? new PersianDate(this) : this;
        int months = target.year * 12 + (target.month - 1) + (up ? amount : -amount);
        target.year = Math.floorDiv(months, 12);
        target.month = Math.floorMod(months, 12) + 1;
        target.dayOfMonth = Math.min(target.dayOfMonth,
                DateConverter.jalaliMonthLength(target.year, target.month));
        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PersianDate)) return false;
        PersianDate other = (PersianDate) o;
        return year == other.year && month == other.month && dayOfMonth == other.dayOfMonth;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + dayOfMonth;
    }

    @Override
    public String toString() {
        return getString();
    }
}
