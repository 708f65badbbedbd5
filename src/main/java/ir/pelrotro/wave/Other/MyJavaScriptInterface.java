package ir.pelrotro.wave.Other;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import ir.pelrotro.wave.PayWebPart.TinyDB;

/**
 * What the app's web pages may call, as "AndroidFunction" (WebViewActivity, the shortcut page's
 * web view). The splash also uses it to refresh the push token at start-up, with no web view.
 */
public class MyJavaScriptInterface {
    /** TinyDB key of the last push (FCM) token received. */
    public static final String FCM_TOKEN = "fcmToken";

    private final Activity activity;
    private final WebView webView;

    public MyJavaScriptInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * The push token last stored ("" before the first one), and asks Firebase for the current one,
     * which is stored when it arrives. Without Firebase, or offline, the stored token stays.
     */
    @JavascriptInterface
    public String getFcmToken() {
        final TinyDB tinyDB = new TinyDB(activity.getApplicationContext());
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    tinyDB.putString(FCM_TOKEN, task.getResult());
                } else {
                    Log.d("fcm", "no token: " + task.getException());
                }
            });
        } catch (IllegalStateException e) {
            // no default FirebaseApp in this process
            Log.d("fcm", "firebase not initialized: " + e.getMessage());
        }
        String token = tinyDB.getString(FCM_TOKEN);
        return token == null ? "" : token;
    }
}
