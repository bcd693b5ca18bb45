/*
 * initialize only sets a flag, where the SDK starts its adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK entry point; there is nothing to start without a network. */
public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Ad-unit ids shaped like the real ones load a stand-in ad; any other id fails. */
    static boolean isValidAdUnit(String id) {
        return id != null && id.matches("ca-app-pub-\\d+/\\d+");
    }
}
