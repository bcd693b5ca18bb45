/*
 * Pushes each frame of an Int ValueAnimator into the helper's progressFlow, so observers see every
 * value.
 */
package vpn

import android.animation.ValueAnimator

class AnimationProgressListener(
    private val helper: VpnViewHelper,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        helper.progressFlow.value = animation.animatedValue as Int
    }
}
