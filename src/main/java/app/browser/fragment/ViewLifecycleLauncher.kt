/*
 * Callback that ignores the position and runs FragmentCollectAction for the given fragment in a
 * coroutine on the tabs fragment's view lifecycle scope.
 */
package app.browser.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ViewLifecycleLauncher(val tabs: TabsFragment) : (Fragment, Int) -> Unit {
    override fun invoke(fragment: Fragment, position: Int) {
        // Cancelled when the view is destroyed.
        tabs.viewLifecycleOwner.lifecycleScope.launch {
            FragmentCollectAction(tabs, fragment).run()
        }
    }

}
