/*
 * WebView chrome client that passes each load progress report to the web fragment's progress bar
 * animation.
 */
package app.browser.fragment

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class WebProgressChromeClient(
    private val fragment: WebFragment
) : WebChromeClient() {


    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The first argument is 0 on every report, whatever value the previous report gave.
        fragment.animateProgress(0, newProgress, 100)
    }

    /**
     * Only calls super, so titles get the default handling.
     */
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
}
