/*
 * Handles a chosen site by logging its lowercased name and hiding the keyboard. It then clears
 * focus from the search field and loads the url in the navigation fragment, passing true.
 */
package app.browser.fragment

import tracking.Analytics
import androidx.core.os.bundleOf
import app.view.hideKeyboard
import java.util.Locale

/**
 * 点击事件处理
 */
class WebsiteSelectedAction(
    private val fragment: NavigationFragment
) :
    (NavigationFragment.SiteAdapter.SiteViewHolder, String, String) -> Unit {
    override fun invoke(
        holder: NavigationFragment.SiteAdapter.SiteViewHolder,
        url: String,
        name: String
    ) {
        Analytics.logEvent(
            "ws_ed",
            bundleOf("bro" to name.lowercase(Locale.getDefault()))
        )
        holder.itemView.hideKeyboard()
        fragment.mBinding.search.clearFocus()
        fragment.loadUrl(url, true)
    }
}
