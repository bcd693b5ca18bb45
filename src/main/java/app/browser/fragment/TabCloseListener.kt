/*
 * When the close control is clicked, a coroutine emits the tab's fragment on the view model's
 * effect flow, then removes the tab from the adapter and refreshes the affected rows.
 */
package app.browser.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tab.TabModel
import app.view.DebouncedClickListener
import kotlinx.coroutines.launch

class TabCloseListener(val fragment: TabsFragment, val tab: TabModel, val adapter: TabsFragment.TabAdapter, val position: Int) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.effectFlow.emit(tab.fragment)
            adapter.tabs.removeAt(position)
            adapter.notifyItemRemoved(position)
            // Later rows shift down one place, so they are rebound; with five tabs, closing index
            // 2 leaves four and rebinds indexes 2 and 3.
            adapter.notifyItemRangeChanged(position, adapter.tabs.size - position)
            if (adapter.tabs.size == 1) {
                adapter.notifyItemChanged(0)
            }
        }
    }

}
