/*
 * Waits for the page progress animation to end, then clears the bar after a half-second pause once
 * it has reached 100.
 */
package app.browser.fragment

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.databinding.FragmentWebBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ProgressAnimatorListener(
    private val fragment: WebFragment
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        val binding: FragmentWebBinding = fragment.mBinding
        // An animation ending below 100 leaves the bar as it is, so a partly loaded page keeps its
        // progress shown.
        if (binding.progressBar.progress == 100) {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // Runs in the view lifecycle scope, so the delayed reset is cancelled if the view is
            // destroyed during the 500 ms wait.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                fragment.resetProgress()
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
    override fun onAnimationStart(animator: Animator) = Unit
}
