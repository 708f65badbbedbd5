package ir.pelrotro.wave.Other

import android.content.Context
import android.util.Log

/**
 * Stand-in for the app's analytics event tracer, which reported these events to Firebase
 * Analytics (not served here). Each event is only written to the log under the tag "TraceFireBase";
 * nothing is sent anywhere and no app state changes.
 */
object TraceFireBase {
    private const val TAG = "TraceFireBase"

    private fun log(event: String, detail: Any? = null) {
        Log.d(TAG, if (detail == null) event else "$event: $detail")
    }

    // purchases
    @JvmStatic
    fun buyApp(context: Context, sku: String?, payToken: String?, price: Long) =
        log("buy_app", "sku=$sku price=$price")

    // guided tour and wizard
    @JvmStatic
    fun TourStarted(step: Int) = log("tour_started", step)

    @JvmStatic
    fun TourCompleted() = log("tour_completed")

    @JvmStatic
    fun TourCanceled() = log("tour_canceled")

    @JvmStatic
    fun WizardCanceled() = log("wizard_canceled")

    @JvmStatic
    fun onSuggestion(context: Context, type: String) = log("suggestion", type)

    // records
    @JvmStatic
    fun FirstPerson() = log("first_person")

    @JvmStatic
    fun addCustomer(context: Context) = log("add_customer")

    @JvmStatic
    fun updateCustomer(context: Context) = log("update_customer")

    @JvmStatic
    fun rmvCustomer(context: Context) = log("remove_customer")

    @JvmStatic
    fun FirstInvoice() = log("first_invoice")

    @JvmStatic
    fun addInvoice(context: Context, type: Int) = log("add_invoice", type)

    @JvmStatic
    fun rmvInvoice(context: Context) = log("remove_invoice")

    @JvmStatic
    fun addRecive(context: Context, from: String) = log("add_receive", from)

    @JvmStatic
    fun rmvRecive(context: Context) = log("remove_receive")

    @JvmStatic
    fun rmvProduct(context: Context) = log("remove_product")
}
