// Stand-in for the Metrix attribution SDK (not served here): told when the install's attribution changes.
package ir.metrix;

public interface OnAttributionChangeListener {
    void onAttributionChanged(AttributionData attributionData);
}
