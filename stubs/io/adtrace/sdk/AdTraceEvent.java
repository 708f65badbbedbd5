// Stand-in for the AdTrace SDK (not served here): an event to track, with its parameters and revenue.
package io.adtrace.sdk;

public final class AdTraceEvent {
    public AdTraceEvent(String eventToken) {
    }

    public void addEventParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
