/*
 * No-argument callback that forwards to the start activity's runWhenResumed.
 */
package app.startup

import ar.belvalix.browser.activity.StartActivity

class NavigateNextRunnable(
    private val activity: StartActivity
) : Function0<Unit> {

    override fun invoke(): Unit = activity.runWhenResumed()
}
