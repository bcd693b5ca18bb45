/*
 * On ad load failure, ignores the error and runs a one-second progress animation that ends in
 * AnimationEndNavigator.
 */
package app.startup

import ar.belvalix.browser.activity.StartActivity

class ErrorDelayNavigator(
    private val activity: StartActivity
) : Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        activity.animateProgress(
            span = 1000L,
            cycle = 1000,
            onComplete = AnimationEndNavigator(activity)
        )
    }
}
