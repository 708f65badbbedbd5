// Stand-in for the Microsoft Clarity SDK (not served here): only the calls the app makes. Nothing is
// recorded or sent.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    private Clarity() {
    }

    public static void initialize(Context context, ClarityConfig config) {
    }

    public static void setCustomTag(String key, String value) {
    }
}
