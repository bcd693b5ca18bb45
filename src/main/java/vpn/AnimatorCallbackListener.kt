/*
 * Wraps one callback as an AnimatorListener that fires only when the animation ends.
 */
package vpn

import android.animation.Animator

class AnimatorCallbackListener(
    private val callback: (Animator) -> Unit,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * Android also reaches this after cancel, so cancelled animations run the callback too.
     */
    override fun onAnimationEnd(animation: Animator) {
        callback(animation)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
