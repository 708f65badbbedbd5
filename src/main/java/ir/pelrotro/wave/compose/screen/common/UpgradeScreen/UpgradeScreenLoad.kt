package ir.pelrotro.wave.compose.screen.common.UpgradeScreen

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.navigation.NavController
import ir.pelrotro.wave.R

/**
 * Runs once the plans have loaded: when the device has no internet connection the plans could
 * only come from the cache, so the user is asked to connect and try again.
 */
@Suppress("UNUSED_PARAMETER")
fun loadUpgradePlans(context: Context, navController: NavController) {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val online = cm?.getNetworkCapabilities(cm.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    if (!online) Toast.makeText(context, R.string.check_internet_and_retry, Toast.LENGTH_SHORT).show()
}
