/*
 * Collects the view model's request flow only while the fragment is resumed. Each true value
 * either consumes the started flag, skipping once, or calls showAdIfAllowed.
 */
package app.browser.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class NavLivesCollector(private val navFragment: NavigationFragment) {

    suspend fun collect() {
        navFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            navFragment.viewModel.requestFlow.collect { isActive ->
                if (isActive) {
                    if (navFragment.viewModel.started) {
                        navFragment.viewModel.started = false
                    } else {
                        navFragment.showAdIfAllowed()
                    }
                }
            }
        }
    }
}
