package app.startup

import app.ad.InterstitialAdCallback
import ar.belvalix.browser.activity.StartActivity

class AdLoaderConfigurer(
    private val activity: StartActivity
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        // Throws ClassCastException unless given an InterstitialAdCallback.
        val callback = p1 as InterstitialAdCallback
        callback.onDismissed = NavigateNextRunnable(activity)
    }
}
