/*
 * Handles a click by logging an analytics event, signalling the shared view model and then
 * removing the tabs fragment, all in one coroutine.
 */
package app.browser.fragment

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.view.DebouncedClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class LaunchClickListener(private val tabs: TabsFragment) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        // Scoped to the view lifecycle, so this work is cancelled if the view is destroyed first.
        tabs.viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.DEFAULT) {
            val bundle = bundleOf("bro" to "tab")
            val msg = "acv_ed 参数:$bundle"
            Log.d("RedTracking", msg)
            FirebaseAnalytics.getInstance(tabs.requireContext()).logEvent("acv_ed", bundle)
            tabs.viewModel.emitEvent()
            tabs.removeSelf()
        }

    }

}
