// Stand-in for the Adivery ads SDK (not served here): only the calls the app makes. There is no ad
// network here: configuring does nothing and preparing a rewarded ad loads nothing.
package com.adivery.sdk;

import android.content.Context;

public final class Adivery {
    private Adivery() {
    }

    public static void configure(Context context, String appId) {
    }

    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void prepareRewardedAd(Context context, String placementId) {
    }
}
