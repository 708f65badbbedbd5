package ir.pelrotro.wave.Other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import ir.pelrotro.wave.R;

/** Whether the device has a network that reaches the internet. */
public final class ConnectedToInternet {

    private ConnectedToInternet() {}

    /** Like {@link #is(Context, boolean)}, telling the user when there is no connection. */
    public static boolean is(Context context) {
        return is(context, true);
    }

    /** With showMessage, a toast says so when there is no connection. */
    public static boolean is(Context context, boolean showMessage) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        if (!connected && showMessage) {
            Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
