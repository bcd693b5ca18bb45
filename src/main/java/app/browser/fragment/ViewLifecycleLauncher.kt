package app.browser.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ViewLifecycleLauncher(val fragment: TabsFragment) : (Fragment, Int) -> Unit {
    override fun invoke(fragment: Fragment, position: Int) {
        // Cancelled when the view is destroyed; the parameter shadows the TabsFragment property.
        this.fragment.viewLifecycleOwner.lifecycleScope.launch {
            FragmentCollectAction(this@ViewLifecycleLauncher.fragment, fragment).run()
        }
    }

}
