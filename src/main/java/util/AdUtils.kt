/*
 * Shows an interstitial ad with a new callback that wraps it.
 */
package util

import android.app.Activity
import app.ad.InterstitialAdCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

object AdUtils {

    /**
     * Shows the interstitial with a fresh InterstitialAdCallback, which configInitializer may set
     * up first (for example with a dismissal action).
     */
    fun showInterstitial(
        ad: InterstitialAd,
        activity: Activity,
        configInitializer: (InterstitialAdCallback.() -> Unit)?
    ) {
        val callback = InterstitialAdCallback(ad)
        // The initializer runs before the callback is attached and before the ad is shown, so
        // whatever it sets applies to this showing.
        configInitializer?.invoke(callback)
        ad.fullScreenContentCallback = callback
        ad.show(activity)
    }
}
