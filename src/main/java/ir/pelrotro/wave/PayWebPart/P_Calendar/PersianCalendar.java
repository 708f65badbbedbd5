package ir.pelrotro.wave.PayWebPart.P_Calendar;

import java.util.GregorianCalendar;

import ir.pelrotro.wave.CalendarPart.helpers.DateConverter;

/** A calendar that also tells its date in the Persian (Jalali) calendar, months 1 to 12. */
public class PersianCalendar extends GregorianCalendar {

    private int[] jalali() {
        return DateConverter.gregorianToJalali(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    public int getPersianYear() {
        return jalali()[0];
    }

    public int getPersianMonth() {
        return jalali()[1];
    }

    public int getPersianDay() {
        return jalali()[2];
    }
}
