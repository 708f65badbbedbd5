/*
 * Lets a caller pick map locations by handing off to a separate map app and returning its answer
 * as an Intent, or null if there is no answer. After a half-second delay, MapSelector checks
 * whether the map package is installed. If it is missing, InstallApp shows a right-to-left dialog
 * offering cancel or a store link. If it is present, OpenMap builds an explicit intent and
 * launches it through the launcher that MapSelector registered. That intent carries either the raw
 * mapPost string or a customer list serialized to JSON by toJsonArray, and the activity result
 * flows back through MapSelector's launcher callback.
 */
package ir.pelrotro.wave.compose.component.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.window.Dialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Customer
import kotlinx.coroutines.delay

/**
 * Selects a map location for a customer.
 *
 * @param showMode If true, multiple customers are available.
 * @param customer The customer for whom to select the location.
 * @param customers The list of customers if showMode is true.
 * @param mapPost The map post string, used to initialize the map.
 * @param callbackResult Callback function to handle the result.
 */
@Composable
fun MapSelector(
    showMode: Boolean = false,
    customer: Customer? = null,
    customers: List<Customer>? = null,
    mapPost: String? = null,
    callbackResult: (Intent?) -> Unit
) {
    val context = LocalContext.current
    // Starts false and is set true once by the effect below; remember keeps it true across
    // recompositions, so the install check and launch happen only after the delay.
    var runCode by remember { mutableStateOf(false) }

    // Keyed on callbackResult, so a new callback gets a fresh wrapper. Any result code other than
    // RESULT_OK, including a user cancel, reaches the caller as null, so the caller cannot tell a
    // cancel from a failure.
    val stableOnResult = remember(callbackResult) {
        { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                callbackResult(result.data)
            } else {
                callbackResult(null)
            }
        }
    }

    // Registered before the runCode branch, so it exists on every composition path and can be
    // handed down to OpenMap.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = stableOnResult
    )

    // Keyed on Unit, so this runs once per time MapSelector enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        delay(500)
        runCode = true
    }

    if (runCode) {
        // Re-evaluated on each recomposition while runCode is true, so installing the package and
        // recomposing switches to the OpenMap branch.
        if (!Extra.isPackageInstalled("ir.pelrotro.wave_map", context)) {
            // Dismissing or cancelling the install dialog reports null, the same value as a non-OK
            // map result.
            val stableOnCanceled = remember(callbackResult) { { callbackResult(null) } }
            InstallApp(onDismiss = stableOnCanceled)
        } else {
            OpenMap(mapPost, showMode, customer, customers, activityResultLauncher)
        }
    }
}

/**
 * Displays a dialog to install required tools.
 *
 * @param onDismiss Callback function to handle cancellation.
 */
@Composable
fun InstallApp(
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Forces right-to-left layout, so Alignment.End and Arrangement.End resolve to the left edge,
    // while TextAlign.Right stays absolute.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        val stableOnDismissRequest = remember(onDismiss) { { onDismiss() } }
        // Back press or an outside tap also routes to onDismiss, the same as the cancel button.
        Dialog(onDismissRequest = stableOnDismissRequest) {
            val roundedCornerShape = RoundedCornerShape(16.dp)
            Card(
                modifier = Modifier.padding(16.dp),
                shape = roundedCornerShape,
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = stringResource(R.string.install_required_tools),
                        modifier = Modifier.wrapContentWidth(),
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.map_tool_required),
                        modifier = Modifier.wrapContentWidth(Alignment.End),
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // In right-to-left layout the first child, the cancel button, is placed
                    // rightmost, and Arrangement.End packs both buttons toward the left edge.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        val stableOnClick = remember(onDismiss) { { onDismiss() } }
                        Button(
                            onClick = stableOnClick
                        ) {
                            Text(stringResource(R.string.cancel))
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Opens the store page by URI scheme, then dismisses right away, so the
                        // caller gets null at once and the install itself is not awaited.
                        val stableOnClickMyket = remember(context, onDismiss) {
                            {
                                val intent =
                                    Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse("myket://details?id=ir.pelrotro.wave_map")
                                    }
                                context.startActivity(intent)
                                onDismiss()
                            }
                        }
                        Button(
                            onClick = stableOnClickMyket
                        ) {
                            Text(
                                stringResource(R.string.myket),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Opens the map application with the specified parameters.
 *
 * @param mapPost The map post string.
 * @param showMode If true, multiple customers are available.
 * @param customer The customer for whom to select the location.
 * @param customers The list of customers if showMode is true.
 * @param activityResultLauncher Launcher for starting the map activity for result.
 */
@Composable
fun OpenMap(
    mapPost: String?,
    showMode: Boolean,
    customer: Customer?,
    customers: List<Customer>?,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // An explicit component name means only that package's MainActivity can receive this intent.
    val intent = Intent().apply {
        setClassName(
            "ir.pelrotro.wave_map",
            "ir.pelrotro.wave_map.MainActivity"
        )
        putExtra("showMode", showMode)
        // putExtra returns a non-null Intent, so the run block executes only when mapPost is null;
        // mapPost therefore takes precedence and no Customers extra is sent alongside it.
        mapPost?.let {
            putExtra("mapPost", it)
        } ?: run {
            // Prepare customers list
            val finalCustomers = mutableListOf<Customer>().apply {
                // A single customer wins even when showMode is true. For example, customer = A
                // with showMode = true and customers = [B, C] sends [A]. With customer null and
                // showMode false, the list stays empty and the extra is "[]".
                when {
                    customer != null -> add(customer) // Check if there is a single customer
                    showMode && customers != null -> addAll(customers) // Check for multiple customers
                }
            }

            // Put the list of customers into the intent
            putExtra("Customers", finalCustomers.toJsonArray().toString())
        }
    }

    // Launches once per entry into composition using the intent built on the first composition;
    // later changes to the parameters do not relaunch the map.
    LaunchedEffect(Unit) {
        activityResultLauncher.launch(intent)
    }
}

/**
 * Converts a list of customers to a JsonArray.
 *
 * @return JsonArray representing the list of customers.
 */
private fun List<Customer>.toJsonArray(): JsonArray = JsonArray().apply {
    // Each customer becomes one JSON object, in list order, under fixed keys that the receiving
    // map app reads.
    this@toJsonArray.forEach { customer ->
        add(JsonObject().apply {
            addProperty("c_id", customer.id)
            addProperty("shopName", customer.shopName)
            addProperty("name", customer.name)
            addProperty("showName", customer.showName)
            addProperty("tel1", customer.tel1)
            addProperty("tel2", customer.tel2)
            addProperty("adrs1", customer.adrs1)
            addProperty("adrs2", customer.adrs2)
            // A location that is null, empty or whitespace-only omits the key entirely. For
            // example, loc1 = "   " produces no loc1 property, rather than a blank value.
            if (customer.loc1 != null && !customer.loc1.isNullOrBlank()) {
                addProperty("loc1", customer.loc1)
            }
            if (customer.loc2 != null && !customer.loc2.isNullOrBlank()) {
                addProperty("loc2", customer.loc2)
            }
        })
    }
}
