package app.browser.fragment

import androidx.fragment.app.Fragment

/** Hands the tapped tab's fragment to the activity and closes the tab list. */
class FragmentCollectAction(private val tabs: TabsFragment, private val fragment: Fragment) {
    suspend fun run() = tabs.collectFragment(fragment)
}
