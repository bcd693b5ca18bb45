/*
 * At animation end, takes the cached ad and shows it with AdLoaderConfigurer attached, so that
 * dismissing it continues the flow.
 */
package app.startup

import android.animation.Animator
import ar.belvalix.browser.activity.StartActivity
import util.AdUtils

class InterstitialAdGate(
    private val activity: StartActivity
) : Function1<Animator, Unit> {

    override fun invoke(p1: Animator) = with(activity) {
        // A null from popCachedAd, or a null result from showInterstitial, falls through to
        // runWhenResumed.
        adLoader.popCachedAd()?.let { ad ->
            AdUtils.showInterstitial(
                ad = ad,
                activity = activity,
                configInitializer = AdLoaderConfigurer(
                    activity = activity,
                )
            )
        } ?: activity.runWhenResumed()
    }
}
