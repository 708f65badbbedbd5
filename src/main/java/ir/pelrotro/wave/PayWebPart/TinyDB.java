package ir.pelrotro.wave.PayWebPart;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_user_Plan;

/**
 * The account's stored data (sign-in token, user, plan) in one SharedPreferences file, with
 * objects kept as JSON. There is no token until the user signs in.
 */
public class TinyDB {

    private static final String PREFS = "tinydb";

    /** The sign-in token. */
    public static final String TOKEN = "twk23n";
    /** The signed-in user, as JSON. */
    public static final String USER = "jUser";
    /** The user's mobile number. */
    public static final String MOBILE = "m98l";
    /** The plans of the user, as JSON. */
    public static final String USER_PLANS = "buditms";
    /** The last day ("yyyy-MM-dd") of the user's plan. */
    public static final String PLAN_EXPIRE = "planExpireAt";

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public TinyDB(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The string stored under key, "" when none. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** The object stored as JSON under key, or null when none or unreadable. */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** The plans of the user as the server last listed them (empty when none are stored). */
    public ArrayList<obj_user_Plan> getListUserPlans() {
        obj_user_Plan[] plans = getObject(USER_PLANS, obj_user_Plan[].class);
        return plans == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(plans));
    }

    public void putListUserPlans(List<obj_user_Plan> plans) {
        putObject(USER_PLANS, plans);
    }

    /** The last day of the user's plan ("yyyy-MM-dd"), or "" when there is none. */
    public String getPlanExpireAt() {
        return getString(PLAN_EXPIRE);
    }

    /** Stores the last day of the user's plan ("yyyy-MM-dd"); null or "" removes it. */
    public void putPlanExpireAt(String date) {
        if (date == null || date.isEmpty()) remove(PLAN_EXPIRE);
        else putString(PLAN_EXPIRE, date);
    }

    /** Signs out: forgets the token and everything stored about the account and its plans. */
    public void logOut() {
        prefs.edit()
                .remove(TOKEN)
                .remove(USER)
                .remove(MOBILE)
                .remove(USER_PLANS)
                .remove(PLAN_EXPIRE)
                .apply();
    }
}
