package app.browser.fragment

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.tab.TabModel
import app.view.DebouncedClickListener
import kotlinx.coroutines.launch

class TabCloseListener(val fragment: TabsFragment, val tab: TabModel, val holder: TabsFragment.TabAdapter, val position: Int) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        v as ImageView
        fragment.lifecycleScope.launch {
            fragment.viewModel.effectFlow.emit(tab.fragment)
            holder.tabs.removeAt(position)
            holder.notifyItemRemoved(position)
            // Rows after the removed one shift down a slot, so they are rebound with their new
            // positions.
            holder.notifyItemRangeChanged(position, holder.tabs.size - position)
            // With a single tab left, its row is rebound too.
            if (holder.tabs.size == 1) {
                holder.notifyItemChanged(0)
            }
        }
    }

}
