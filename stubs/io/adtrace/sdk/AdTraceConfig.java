// Stand-in for the AdTrace SDK (not served here): the settings AdTrace starts with.
package io.adtrace.sdk;

import android.content.Context;

public final class AdTraceConfig {
    public AdTraceConfig(Context context, String appToken, String environment) {
    }
}
