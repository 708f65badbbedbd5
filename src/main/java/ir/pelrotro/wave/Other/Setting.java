package ir.pelrotro.wave.Other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one SharedPreferences file.
 */
public class Setting {

    private static final String PREFS = "setting";

    private final SharedPreferences prefs;

    public Setting(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The unit amounts are entered in: 0 rial (the default), 1 toman. */
    public int getMoneyUnit() {
        return prefs.getInt("moneyUnit", 0);
    }

    public void setMoneyUnit(int moneyUnit) {
        prefs.edit().putInt("moneyUnit", moneyUnit).apply();
    }
}
