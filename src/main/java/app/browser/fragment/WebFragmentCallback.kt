package app.browser.fragment

import android.view.View
import androidx.fragment.app.FragmentTransaction
import ar.belvalix.browser.databinding.FragmentNavBinding
import ar.belvalix.browser.view.ClipProgressBar

/**
 * Mirrors a loading page's progress on the start page's bar, and shows the page, added hidden by
 * the given transaction, once it reaches 100 %.
 */
class WebFragmentCallback(
    private val transaction: FragmentTransaction,
    private val navFragment: NavigationFragment,
    private val webFragment: WebFragment,
    private val kind: Int,
) : ClipProgressBar.OnProgressChangeListener {

    override fun onProgressChanged(percent: Int) {
        val progress = navFragment.getBinding<FragmentNavBinding>().progress
        progress.progress = percent
        if (percent >= 100 && webFragment.isHidden && navFragment.isAdded) {
            progress.visibility = View.GONE
            navFragment.webVisible = true
            // Once shown, the page is kept on back like any other, so forward can show it again.
            navFragment.loadInNewTab = false
            navFragment.childFragmentManager.beginTransaction().show(webFragment).commitAllowingStateLoss()
            navFragment.updateNavButtons()
        }
    }
}
