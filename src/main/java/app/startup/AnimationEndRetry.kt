/*
 * Ignores the finished animator and calls runWhenResumed when the long fallback progress animation
 * ends.
 */
package app.startup

import android.animation.Animator
import ar.belvalix.browser.activity.StartActivity

class AnimationEndRetry(
    private val activity: StartActivity
) : Function1<Animator, Unit> {

    override fun invoke(p1: Animator): Unit = activity.runWhenResumed()
}
