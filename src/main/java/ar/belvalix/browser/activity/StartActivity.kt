/*
 * Shows a start screen that draws under a transparent status bar, starts loading the start
 * interstitial, logs an open event and animates a progress bar. Reaching the progress threshold
 * hands off to startNextCoroutine. animateProgress replaces any running animation kept in
 * progressAnimator, and runs its onComplete lambda only when an animation finishes on its own,
 * which is how ConsentGateAction is chained after the first run. The next step is launched with
 * launchWhenResumed, so it waits while the screen is paused.
 */
package ar.belvalix.browser.activity

import app.ad.InterstitialTabs
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.databinding.ActivityStartBinding
import app.startup.BindingActivity
import app.startup.ConsentGateAction
import app.startup.startNextCoroutine
import tracking.Analytics

class StartActivity : BindingActivity<ActivityStartBinding>() {

    /**
     * Holds the current run so that the next animateProgress call can detach and cancel it.
     */
    var progressAnimator: ObjectAnimator? = null

    val adLoader = InterstitialTabs.StartTab

    fun startNext() {
        // Each call launches its own coroutine, and repeated calls are not merged here.
        lifecycleScope.launchWhenResumed { startNextCoroutine(this@StartActivity) }
    }

    override fun onViewReady() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Lays content out behind the status bar with stable insets, and the transparent colour
        // set below lets the layout show through the bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Every reported progress value of 90 or more calls startNext, so each later change past
        // that point calls it again.
        binding.progress.setOnProgressChangeListener {
            if (it >= 90) {
                startNext()
            }
        }

        adLoader.loadAd()
        // The bar's max is 1000, so this run to 600 ends at 60 % and the listener above waits
        // for the runs that ConsentGateAction starts towards 1000.
        animateProgress(2500L, 600, ConsentGateAction(this))
        // isTaskRoot is true when this activity is the root of its task, and each case logs a
        // different event name.
        if (isTaskRoot) {
            val bundle = bundleOf()
            Analytics.logEvent("er_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "er_ed", bundle)
        } else {
            val bundle = bundleOf()
            Analytics.logEvent("ew_ed", " \u53c2\u6570:", bundle, "msg", "RedTracking", "ew_ed", bundle)
        }
    }

    fun animateProgress(
        span: Long,
        cycle: Int,
        onComplete: Animator.() -> Unit
    ) {
        // Listeners are removed first because cancel also ends the animation, and the old
        // onComplete must not fire then.
        progressAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        // Starts from the bar's current value, so a follow-up run continues from where the last
        // one stopped (for example 600 to 1000) instead of jumping back.
        val animator = ObjectAnimator.ofInt(
            binding.progress,
            "progress",
            binding.progress.progress,
            cycle
        )
        animator.setDuration(span)
        // Linear timing advances progress at a steady rate over span milliseconds.
        animator.interpolator = LinearInterpolator()
        animator.addListener(AnimationEndCallback(onComplete))
        animator.start()

        progressAnimator = animator
    }

    /**
     * Wraps a lambda with an Animator receiver into a listener that only reacts to the end event.
     * A cancelled animation still reaches onAnimationEnd, which is why animateProgress strips
     * listeners before cancelling.
     */
    class AnimationEndCallback(
        val callback: Animator.() -> Unit
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) = callback(animator)
        override fun onAnimationStart(animator: Animator) = Unit
        override fun onAnimationCancel(animator: Animator) = Unit
        override fun onAnimationRepeat(animator: Animator) = Unit
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        ActivityStartBinding.inflate(layoutInflater, parent, false)

    /**
     * Moves on to the main screen once this screen is resumed.
     */
    fun runWhenResumed() = startNext()

    /**
     * Left empty, so the back key does not leave the start screen.
     */
    override fun onBackPressed() {}
}
