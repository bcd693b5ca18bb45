/*
 * Shows the parent fragment manager's NavigationFragments as a list of thumbnails. setUp builds
 * this list and also logs analytics, binds an ad, pads the list for the status bar and wires the
 * click listeners. Row clicks go to the adapter's onItemClick, which setUp assigns. Back, add, a
 * satisfied Condition and collectFragment all end in removeSelf, which signals requestFlow and
 * removes this fragment.
 */
package app.browser.fragment

import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import app.ad.NativeTabs
import app.callback.Condition
import app.tab.TabModel
import app.util.dpToPx
import app.vpn.model.VpnViewModel
import ar.belvalix.browser.databinding.FragmentTabsBinding
import ar.belvalix.browser.databinding.ItemTabBinding
import com.google.firebase.analytics.FirebaseAnalytics

class TabsFragment : BindingFragment<FragmentTabsBinding>(), Condition {
    /**
     * Scoped to the hosting activity, so this is the same instance that other fragments in that
     * activity obtain.
     */
    val viewModel: VpnViewModel by activityViewModels()
    private val adapter by lazy { TabAdapter() }
    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentTabsBinding {
        return FragmentTabsBinding.inflate(layoutInflater)
    }

    override fun setUp() {
        val bundle = bundleOf()
        val msg = "dl_ed 参数:$bundle"
        Log.d("RedTracking", msg)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("dl_ed", bundle)
        mBinding.list.adapter = adapter

        mBinding.back.setOnClickListener(CloseClickListener(this))

        mBinding.adView.bind(viewLifecycleOwner, NativeTabs.ListTab)

        // Status bar height: window insets on API 30+, the system dimen resource below that
        val activity = requireActivity()
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager.currentWindowMetrics.windowInsets
                    .getInsets(WindowInsets.Type.statusBars()).top
        } else {
            val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else 0
        }
        // Adds the status bar height so the first row sits below the status bar.
        mBinding.list.updatePadding(top = dpToPx(20) + statusBarHeight)
        val adapter = adapter
        val fragments = parentFragmentManager.fragments.filterIsInstance<NavigationFragment>()
        // Reverses the manager's list order, so the last listed fragment appears at the top.
        val tabs = fragments.reversed().map {
            // drawToBitmap throws on a view that has not been laid out, so that case gives a null
            // thumb instead of crashing setUp.
            val thumb = runCatching { it.mBinding.root.drawToBitmap() }.getOrNull()
            TabModel(
                    thumb = thumb,
                    fragment = it
            )
        }
        // Replaces the list rather than appending to it, so running setUp again does not duplicate
        // rows.
        adapter.tabs.clear()
        adapter.tabs.addAll(tabs)
        adapter.notifyDataSetChanged()
        adapter.onItemClick = ViewLifecycleLauncher(this)
        mBinding.add.setOnClickListener(LaunchClickListener(this))
    }

    fun removeSelf() {
        viewModel.requestFlow.tryEmit(true)
        parentFragmentManager.commit { remove(this@TabsFragment) }
    }

    /**
     * Satisfying the condition closes the tab list as a side effect and always reports true.
     */
    override fun isSatisfied(): Boolean {
        removeSelf()
        return true
    }

    inner class TabAdapter : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
        /**
         * The receiver is the tapped tab's fragment and the argument is its position; when this is
         * null, row taps do nothing.
         */
        var onItemClick: (Fragment.(position: Int) -> Unit)? = null
        val tabs = mutableListOf<TabModel>()
        inner class TabViewHolder(val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            val (thumb, fragment) = tabs[position]
            holder.binding.thumb.setImageBitmap(thumb)
            // Highlights the row whose fragment is currently visible.
            holder.binding.container.isSelected = fragment.isVisible
            // Hides the delete button when only one tab exists, so the last tab cannot be closed
            // from here.
            holder.binding.delete.isVisible = itemCount > 1
            holder.binding.delete.setOnClickListener(TabCloseListener(this@TabsFragment,tabs[position],this,position))
            holder.itemView.setOnClickListener(TabClickListener(this,tabs[position],position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabViewHolder(binding)
        }

        override fun getItemCount() = tabs.size


    }

    /**
     * Suspends until eventFlow accepts the fragment, and only then removes this tab list.
     */
    suspend fun collectFragment(fragment: Fragment) {
        viewModel.eventFlow.emit(fragment)
        removeSelf()
    }

}
