/*
 * Hosts a web view that loads the "url" argument and exposes the state that BrowserWebViewClient
 * and WebProgressChromeClient use. Those clients drive the progress bar through animateProgress,
 * which either animates the bar or resets it. setUp applies insets and settings before attaching
 * the clients and loading the page. onDestroyView tears the web view down and detaches the
 * listeners.
 */
package app.browser.fragment

import android.animation.ObjectAnimator
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import app.vpn.model.VpnViewModel
import ar.belvalix.browser.databinding.FragmentWebBinding
import ar.belvalix.browser.view.ClipProgressBar

class WebFragment : BindingFragment<FragmentWebBinding>() {

    private var progressAnimator: ObjectAnimator? = null
    private var progressListener: ClipProgressBar.OnProgressChangeListener? = null
    /**
     * Set by the web view client when a page starts and read when it finishes to compute load
     * time.
     */
    var pageStartTime: Long = 0L

    var clearHistoryOnUpdate: Boolean = true

    val viewModel: VpnViewModel by activityViewModels()

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): FragmentWebBinding {
        return FragmentWebBinding.inflate(layoutInflater, parent, false)
    }

    override fun setUp() {
        // Pushes content below the status bar by using its height as top padding.
        mBinding.webContainer.setPadding(mBinding.webContainer.paddingLeft,
            getTopInset(requireActivity()),
            mBinding.webContainer.paddingRight,
            mBinding.webContainer.paddingBottom)
        disableDebugging()
        configBrowser()
        mBinding.webView.setWebViewClient(BrowserWebViewClient(this))
        mBinding.webView.setWebChromeClient(WebProgressChromeClient(this))

        val url = arguments?.getString("url") ?: ""
        // Attaches any listener stored before the view existed.
        mBinding.progressBar.setOnProgressChangeListener(progressListener)


        mBinding.webView.loadUrl(url)
    }

    private fun getTopInset(activity: FragmentActivity): Int {
        // API 30 and later read the status-bar inset from window metrics. Older versions use the
        // system dimen resource and fall back to 0 when it is absent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets =
                metrics.getWindowInsets().getInsets(WindowInsets.Type.statusBars())
            insets.top
        } else {
            val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
        }
    }

    private fun configBrowser() {
        mBinding.webView.settings.apply {
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            saveFormData = true
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = true
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT

            // Appends a token to the default user agent rather than replacing it.
            userAgentString += " NativeApp/1.0.3"
        }
    }

    private fun disableDebugging() {
        WebView.setWebContentsDebuggingEnabled(false)
    }

    fun resetProgress() {
        mBinding.progressBar.apply {
            progress = 0
            visibility = View.GONE
            alpha = 1f
        }
        mBinding.webView.alpha = 1f
        // Reports completion (100) to the listener even though the bar itself goes back to 0.
        progressListener?.onProgressChanged(100)

        // Listeners are removed before cancel because cancelling an ObjectAnimator fires
        // onAnimationCancel and onAnimationEnd on them.
        progressAnimator?.let { anim ->
            anim.removeAllListeners()
            anim.cancel()
        }
    }

    fun setProgressListener(listener: ClipProgressBar.OnProgressChangeListener?) {
        progressListener = listener

        // Only touches the bar while the fragment is added; otherwise just the field changes, and
        // setUp applies it later.
        if (isAdded && !isDetached) {
            mBinding.progressBar.setOnProgressChangeListener(listener)
        }

        if (listener == null) {
            runCatching {
                mBinding.progressBar.setOnProgressChangeListener(null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Everything runs in one runCatching, so a throwing step silently skips the rest of the
        // cleanup.
        runCatching {
            mBinding.webView.let {
                it.clearCache(true)
                it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                it.clearHistory()
                it.clearCache(true)
                it.clearView()
                it.destroy()
            }

            progressListener = null
            mBinding.progressBar.setOnProgressChangeListener(null)

            progressAnimator?.apply {
                removeAllListeners()
                cancel()
            }
        }
    }

    // State 0 animates the bar towards the target progress, state 1 resets it
    fun animateProgress(state: Int, targetProgress: Int, duration: Int) {
        // The web view client calls this with (0, 30, 500) on page start and (1, 100, 0) on page
        // finish. Other states do nothing.
        when (state) {
            0 -> {
                mBinding.progressBar.visibility = View.VISIBLE
                progressAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }

                // With a single value, the animation runs from the bar's current progress to at
                // least 30: a target of 10 still goes to 30, while 100 goes to 100. A running
                // animator is cancelled first so two never drive the bar.
                progressAnimator = ObjectAnimator.ofInt(
                    mBinding.progressBar,
                    "progress",
                    Math.max(30, targetProgress)
                ).apply {
                    this.duration = duration.toLong()
                    addListener(ProgressAnimatorListener(this@WebFragment))
                }
                progressAnimator?.start()
            }

            1 -> {
                resetProgress()
            }

            else -> {
            }
        }
    }

}
