// Stand-in for the Metrix attribution SDK (not served here): only the calls the app makes. Nothing
// is sent anywhere, so no attribution and no user id ever arrive: the listeners are never called.
package ir.metrix;

public final class Metrix {
    private Metrix() {
    }

    public static void setOnAttributionChangedListener(OnAttributionChangeListener listener) {
    }

    public static void setUserIdListener(UserIdListener listener) {
    }

    public static void setStore(String storeName) {
    }

    public static void setPushToken(String token) {
    }
}
