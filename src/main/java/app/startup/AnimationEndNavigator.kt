/*
 * Ignores the finished animator and calls runWhenResumed; ErrorDelayNavigator uses it after ad
 * load failures.
 */
package app.startup

import android.animation.Animator
import ar.belvalix.browser.activity.StartActivity

class AnimationEndNavigator(
    private val activity: StartActivity
) : Function1<Animator, Unit> {

    override fun invoke(p1: Animator): Unit = activity.runWhenResumed()
}
