/*
 * Ties the web view's page events to the hosting WebFragment. Page start records a timestamp and
 * starts the progress animation. Page finish resets the bar and logs the load time to Firebase
 * Analytics. Link taps go either to external apps or back into the same view, and state is read
 * and written directly on the fragment.
 */
package app.browser.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.SystemClock
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.reddui.pick.browser.R
import dialog.AlertDialogBuilder
import util.AppContextHolder
import util.show

class BrowserWebViewClient(private val webFragment: WebFragment) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // clearHistoryOnUpdate starts true, so the first history update wipes back-history once.
        // The flag is then cleared, so later navigations are kept.
        if (webFragment.clearHistoryOnUpdate) {
            webFragment.clearHistoryOnUpdate = false
            view.clearHistory()
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        webFragment.animateProgress(1, 100, 0)

        // Only a fully loaded page is timed, measured from pageStartTime set in onPageStarted.
        // Seconds round up: 1200 ms gives 2 and 3000 ms gives 3.
        if (view.progress >= 100) {
            val elapsedMs = SystemClock.elapsedRealtime() - webFragment.pageStartTime
            val seconds = kotlin.math.ceil(elapsedMs / 1000.0).toInt()
            val params = bundleOf("bro" to seconds.toString())

            val msg = "bnm_ed 参数:$params"
            Log.d("RedTracking", msg)
            val fm = FirebaseAnalytics.getInstance(AppContextHolder.context)
            fm.logEvent("bnm_ed", params)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        // Exceptions are swallowed, so if an earlier step throws, the later ones are skipped
        // without breaking the callback.
        runCatching {
            webFragment.viewModel.triggerReset()
            webFragment.pageStartTime = SystemClock.elapsedRealtime()
            webFragment.animateProgress(0, 30, 500)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Lets the user decide whether to continue despite the certificate error
        AlertDialogBuilder(webFragment.requireContext()).show {
            binding.message.text = webFragment.getString(R.string.ssl_error_content)
            setButton("Continue", SslProceedClickListener(handler))
            AlertDialogBuilder.showCancelButton(this, SslCancelListener(handler))
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false

        // When the fragment is hidden, returning false lets the web view load the URL itself. When
        // it is visible, the method always returns true and picks the target here.
        return if (webFragment.isVisible) {
            runCatching { webFragment.viewModel.triggerReset() }
            val bundle = bundleOf()
            val msg = "zxc_ed 参数:$bundle"
            Log.d("RedTracking", msg)
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("zxc_ed", bundle)
            val parsedUrl = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, parsedUrl)
            // A non-web scheme such as mailto: opens an app that resolves it, and http or https
            // loads in this view. Any other URL with no handler is dropped.
            if (!url.startsWith("http://") && !url.startsWith("https://") && intent.resolveActivity(
                    AppContextHolder.context.packageManager
                ) != null
            ) {
                webFragment.startActivity(intent)
            } else {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webFragment.mBinding.webView.loadUrl(url)
                }
            }
            true
        } else {
            false
        }
    }
}
