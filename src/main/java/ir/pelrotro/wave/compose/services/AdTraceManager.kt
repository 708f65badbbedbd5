/*
 * Wraps the AdTrace SDK in a singleton. initialize starts the SDK with a production config. Each
 * tracking method picks a token through getToken, builds an AdTraceEvent, optionally adds
 * parameters or revenue, and passes it to AdTrace.trackEvent.
 */
package ir.pelrotro.wave.compose.services

import android.content.Context
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceConfig
import io.adtrace.sdk.AdTraceEvent

object AdTraceManager
{
    fun initialize(context: Context)
    {
        val appToken = "YOUR_ADTRACE_APP_TOKEN"

        AdTrace.onCreate(
            AdTraceConfig(
                /* context = */ context,
                /* appToken = */ appToken,
                /* environment = */ "production"
            )
        )
    }


    fun sendEvent(
        googlePlay: String,
        myket: String,
        bazar: String,
        site: String
    )
    {
        // getToken returns the myket argument unchanged, so this block always runs and always uses
        // that token, whatever the other three arguments hold.
        getToken(googlePlay, myket, bazar, site)?.let { token ->
            AdTrace.trackEvent(AdTraceEvent(token))
        }
    }


    fun sendEvent(
        googlePlay: String,
        myket: String,
        bazar: String,
        site: String,
        params: Map<String, String>
    )
    {
        getToken(googlePlay, myket, bazar, site)?.let { token ->
            val adTraceEvent = AdTraceEvent(token)
            // Each map entry becomes one event parameter. An empty map gives the same plain event
            // as the four-argument overload.
            params.forEach { (key, value) ->
                adTraceEvent.addEventParameter(key, value)
            }

            AdTrace.trackEvent(adTraceEvent)
        }
    }


    fun trackPurchase(
        googlePlay: String,
        myket: String,
        bazar: String,
        site: String,
        amount: Double
    )
    {
        getToken(googlePlay, myket, bazar, site)?.let { token ->
            val adTraceEvent = AdTraceEvent(token)
            // Revenue is tagged with currency code IRR, so amount is read as rials: 50000.0
            // records 50000 rials.
            adTraceEvent.setRevenue(amount, "IRR")

            AdTrace.trackEvent(adTraceEvent)
        }
    }



    //region -> Functions


    // Only the Myket token is used.
    private fun getToken(
        googlePlay: String,
        myket: String,
        bazar: String,
        site: String
    ): String?
    {
        return myket
    }

    //endregion
}
