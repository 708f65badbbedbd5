// Stand-in for the AdTrace SDK (not served here): only the calls the app makes. Nothing is sent
// anywhere: events are dropped, and no advertising id is ever issued, so getAdid() is null.
package io.adtrace.sdk;

public final class AdTrace {
    private AdTrace() {
    }

    public static void onCreate(AdTraceConfig adTraceConfig) {
    }

    public static void trackEvent(AdTraceEvent event) {
    }

    public static String getAdid() {
        return null;
    }
}
