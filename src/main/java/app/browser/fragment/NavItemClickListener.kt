/*
 * A debounced click on a site row passes the row's holder, url and name to the adapter's
 * onSiteClick, if one is set.
 */
package app.browser.fragment

import android.view.View
import app.view.DebouncedClickListener

class NavItemClickListener(
    val adapter: NavigationFragment.SiteAdapter,
    val holder: NavigationFragment.SiteAdapter.SiteViewHolder,
    val url: String,
    val name: String
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        adapter.onSiteClick?.invoke(holder,url,name)
    }
}
