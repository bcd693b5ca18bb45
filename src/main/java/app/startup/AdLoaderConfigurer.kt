/*
 * Assigns NavigateNextRunnable as the ad's onDismissed handler, so closing the interstitial calls
 * the start activity's runWhenResumed.
 */
package app.startup

import app.ad.InterstitialAdCallback
import ar.belvalix.browser.activity.StartActivity

class AdLoaderConfigurer(
    private val activity: StartActivity
) : Function1<InterstitialAdCallback, Unit> {

    override fun invoke(callback: InterstitialAdCallback) {
        callback.onDismissed = NavigateNextRunnable(activity)
    }
}
