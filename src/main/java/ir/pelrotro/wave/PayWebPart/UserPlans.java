/*
 * Fetches the signed-in user's plans from the server, keeps them in TinyDB, and turns the stored
 * list into a Persian status sentence. get posts the stored token and the package name to
 * URLS.GET_USER_PLANS. A success saves the plans and reports true. A session-expired answer logs
 * the user out, and other outcomes show the server message or nothing and report false.
 * initUserPlans makes no request and works only on the list from getListUserPlans. getUser follows
 * the same request pattern for the user record.
 */
package ir.pelrotro.wave.PayWebPart;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_user_Plan;

import java.util.ArrayList;

public class UserPlans {


    public static String initUserPlans(Context c) {
        TinyDB mtinyDB = new TinyDB(c);

        ArrayList<obj_user_Plan> list = mtinyDB.getListUserPlans();
        // An empty stored list gives the free-plan sentence instead.
        if (list.size() > 0) {
            String pack_name = "";
            for (obj_user_Plan p : list) {
                // Each plan adds "name (start - expire)" plus a newline. For two plans A and B
                // this builds "A (s1 - e1)\nB (s2 - e2)\n".
                pack_name += p.plan.p_name + " ";
                pack_name += "(" + p.getStartPersianDate() + " - " + p.getExpirePersianDate()+")";
                pack_name+="\n";
            }
            // Cuts the trailing newline. The list is non-empty here, so lastIndexOf always finds
            // one.
            pack_name=pack_name.substring(0, pack_name.lastIndexOf("\n"));

            // The wording switches between singular and plural on the plan count, and
            // changeEn2FaNumber turns the digits in the dates into Persian digits.
            return "شما از" + ((list.size() == 1) ? " طرح " : "طرح های ") + " '" + Extra.changeEn2FaNumber(pack_name)+ "' استفاده می کنید.";
        } else {

            return "شما از طرح 'رایگان' استفاده می کنید.";

        }
    }

    public void get(Activity act, boolean showMessage, userPlanCallback callback) {
        TinyDB mtinyDB = new TinyDB(act);


        JsonObject j = new JsonObject();
        // The token is read from TinyDB under "twk23n" and sent with the package name in the JSON
        // body.
        j.addProperty("token", mtinyDB.getString("twk23n"));
        j.addProperty("pkg_name", act.getPackageName());
        Ion.with(act).
                load(URLS.GET_USER_PLANS)
                .setJsonObjectBody(j)
                .asJsonObject()
                .setCallback((e, response) -> {
                    // A non-null e means the request or JSON parsing failed. That case skips
                    // straight to the false callback with no message.
                    if (e == null) {
                        if (response.get("is_success").getAsInt() == 1) {
                            Log.d("userpln", response.toString() + "");
                            JsonArray array = response.get("entity").getAsJsonArray();

                            // An empty plan array removes the "buditms" entry rather than saving a
                            // list.
                            if (array.size() == 0) {
                                mtinyDB.remove("buditms");
                            } else {
                                ArrayList<obj_user_Plan> list = new ArrayList<>();

                                // Each array element is mapped to obj_user_Plan by Gson before the
                                // list is stored.
                                for (int i = 0; i < array.size(); i++)
                                    list.add(new Gson().fromJson(array.get(i), obj_user_Plan.class));

                                mtinyDB.putListUserPlans(list);
                            }
                            callback.onCompleted(true);
                            // Returning here keeps the false callback below from firing after a
                            // success.
                            return;
                        } else if (response.get("is_success").getAsInt() == 2 || response.get("message").getAsString().contains("jwt expired")) {
                            mtinyDB.logOut();
                            // With showMessage false, the logout is silent and the activity stays
                            // open.
                            if (showMessage) {
                                Toast.makeText(act, "\uD83D\uDEAAاحتمالا در دستگاه دیگری وارد حسابتان شده اید.", Toast.LENGTH_SHORT).show();
                                act.finish();
                            }
                        } else {
                            Toast.makeText(act, response.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached for network errors, lost sessions and server errors alike, so a
                    // failed request still ends with one callback.
                    callback.onCompleted(false);
                });


    }

    @Deprecated
    public static void getUser(Context act,userPlanCallback callback){
        TinyDB mtinyDB = new TinyDB(act);


        JsonObject j = new JsonObject();
        j.addProperty("token", mtinyDB.getString("twk23n"));
        j.addProperty("pkg_name", act.getPackageName());
        Ion.with(act).
                load(URLS.GET_USER_INFO)
                .setJsonObjectBody(j)
                .asJsonObject()
                .setCallback((e, response) -> {
                    if (e == null) {
                        if (response.get("is_success").getAsInt() == 1) {
                            // Stores the user object under "jUser" before reporting success.
                            mtinyDB.putObject("jUser",response.get("user").getAsJsonObject());
                            callback.onCompleted(true);
                            return;
                        } else if (response.get("is_success").getAsInt() == 2 || response.get("message").getAsString().contains("jwt expired"))
                            mtinyDB.logOut();
                        else
                            Toast.makeText(act, response.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                    callback.onCompleted(false);
                });


    }

    /**
     * Receives true only when the server answered with status 1 and the result was stored.
     */
    public interface userPlanCallback {
        void onCompleted(boolean Status);
    }
}
