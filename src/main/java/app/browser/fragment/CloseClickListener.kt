/*
 * Handles a click by asking the owning TabsFragment to remove itself.
 */
package app.browser.fragment

import android.view.View
import app.view.DebouncedClickListener

class CloseClickListener (private val tabs:TabsFragment) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        tabs. removeSelf()
    }

}
