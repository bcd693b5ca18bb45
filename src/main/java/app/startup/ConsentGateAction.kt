/*
 * When an animation ends, picks the next startup step. A cached ad gets a one-second progress run
 * ending at InterstitialAdGate. Otherwise an ad load starts alongside a 13.1-second run.
 */
package app.startup

import android.animation.Animator
import ar.belvalix.browser.activity.StartActivity

class ConsentGateAction(
    private val activity: StartActivity
) : Function1<Animator, Unit> {

    override fun invoke(p1: Animator) = with(activity) {
        if (adLoader.hasCachedAd()) {
            animateProgress(
                span = 1000L,
                cycle = 1000,
                onComplete = InterstitialAdGate(activity)
            )
        } else {
            // Both callbacks are bound to the activity lifecycle: success goes to DelayedNavigator
            // and failure goes to ErrorDelayNavigator.
            adLoader.loadAd().apply {
                addOnSuccessCallback(activity.lifecycle, DelayedNavigator(activity))
                addOnErrorCallback(activity.lifecycle, ErrorDelayNavigator(activity))
            }
            animateProgress(
                span = 13100L,
                cycle = 1000,
                onComplete = AnimationEndRetry(activity)
            )
        }
    }
}
