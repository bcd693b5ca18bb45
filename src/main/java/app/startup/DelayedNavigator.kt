/*
 * On ad load success, ignores the result and runs a one-second progress animation that ends in
 * InterstitialAdGate.
 */
package app.startup

import ar.belvalix.browser.activity.StartActivity

class DelayedNavigator(
    private val activity: StartActivity
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?): Unit = with(activity) {
        animateProgress(
            span = 1000L,
            cycle = 1000,
            onComplete = InterstitialAdGate(activity)
        )
    }
}
