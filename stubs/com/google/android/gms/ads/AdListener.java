/*
 * Lacks the SDK's onAdOpened and onAdClosed.
 */
package com.google.android.gms.ads;

/** Stand-in for the listener of a native ad's life: load failure, impression, click. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
