/*
 * Runs a browser start screen with a search box, a grid of shortcut sites, back and forward
 * buttons, a tab button, a settings button and a VPN toggle, and it manages one child WebFragment
 * inside webContainer. loadUrl either shows the existing WebFragment again or builds a new one,
 * which is added hidden with a progress listener attached. isSatisfied and closeWebFragment hide
 * or remove that fragment. updateNavButtons works out whether back and forward are enabled from
 * the page's history and two shared flags: webVisible says whether the page counts as on screen,
 * and loadInNewTab says whether the current fragment came from a new-tab load. setUp must run once
 * the binding exists, because it wires the observers, coroutines and click listeners.
 */
package app.browser.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ad.NativeTabs
import ar.belvalix.browser.app.App
import ar.belvalix.browser.databinding.FragmentNavBinding
import ar.belvalix.browser.databinding.FragmentWebBinding
import ar.belvalix.browser.databinding.ItemNavigationBinding
import app.callback.Condition
import com.google.firebase.analytics.FirebaseAnalytics
import com.reddui.pick.browser.R
import dialog.AlertDialogBuilder
import dialog.SettingDialog
import dialog.VpnDialog
import app.view.hideKeyboard
import app.view.setDebouncedClickListener
import kotlinx.coroutines.launch
import app.tab.TabState
import util.AppContextHolder
import util.show
import app.vpn.model.VpnViewModel
import vpn.ConnectState
import vpn.ConnectionViewUpdater
import vpn.VpnManager
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * Implements Condition through isSatisfied, and onResume registers the fragment with the view
 * model. Each button click comes to onClick.
 */
class NavigationFragment : BindingFragment<FragmentNavBinding>(), Condition, View.OnClickListener {
    val viewModel by activityViewModels<VpnViewModel>()
    /**
     * Lazy, so the binding is read on first use, and it must not be touched before the view is
     * created.
     */
    val presenter by lazy { ConnectionViewUpdater(getBinding<FragmentNavBinding>()) }
    /**
     * True while the web page is treated as shown. It is set in loadUrl when an existing fragment
     * is reused, and cleared when the page is hidden or closed.
     */
    var webVisible = false
    /**
     * Marks a fragment that was built by a new-tab load. A hidden page of this kind is closed by
     * back, and forward cannot re-show it.
     */
    var loadInNewTab = false
    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. The
     * callback ignores the result and calls openVpn whenever the permission screen returns.
     */
    private val vpnLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { VpnManager.openVpn() }

    /**
     * Built on first access in setUp. Its click callback is bound to this fragment.
     */
    private val adapter by lazy { SiteAdapter().apply { onSiteClick = WebsiteSelectedAction(this@NavigationFragment) } }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentNavBinding.inflate(inflater, container, false)

    /**
     * Runs with the nav binding as receiver, so the bare view names below are binding fields.
     */
    override fun setUp() = with (getBinding<FragmentNavBinding>()) {
        guides.adapter = adapter

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed rather
        // than the fragment.
        viewModel.statusLiveData.observe(viewLifecycleOwner, NavObserver(this@NavigationFragment, 0))
        viewModel.tabCountLiveData.observe(viewLifecycleOwner, NavObserver(this@NavigationFragment, 1))
        // All three coroutines run in the view lifecycle scope and are cancelled together when the
        // view is torn down.
        viewLifecycleOwner.lifecycleScope.launch { NavLivesCollector(this@NavigationFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { initLives(this@NavigationFragment) }
        viewLifecycleOwner.lifecycleScope.launch { NavInitLivesCoroutine(this@NavigationFragment).run() }
        // Makes the site grid half as tall as the screen is wide, so a 1080 px wide screen gives a
        // 540 px grid.
        guides.updateLayoutParams<FrameLayout.LayoutParams> { height = requireContext().resources.displayMetrics.widthPixels / 2 }
        viewModel.triggerReset()
        search.onFocusChangeListener = NavFocusListener(this@NavigationFragment)
        search.addTextChangedListener(SearchTextWatcher(this@NavigationFragment))
        // Each of these views routes to onClick, which tells them apart by comparing view
        // references.
        iconDelete.setDebouncedClickListener(this@NavigationFragment)
        goahead.setDebouncedClickListener(this@NavigationFragment)
        back.setDebouncedClickListener(this@NavigationFragment)
        tabs.setDebouncedClickListener(this@NavigationFragment)
        setting.setDebouncedClickListener(this@NavigationFragment)
        action.setDebouncedClickListener(this@NavigationFragment)
        clear.setDebouncedClickListener(this@NavigationFragment)
        forbid1.setDebouncedClickListener(this@NavigationFragment)
        forbid2.setDebouncedClickListener(this@NavigationFragment)

        search.setOnEditorActionListener(SearchEditorActionListener(this@NavigationFragment))
    }

    /**
     * With newTab false and a WebFragment already present, the url argument is ignored and the old
     * page is simply shown again.
     */
    fun loadUrl(url: String, newTab: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        // Set before the branch, so it stays true only on the new-fragment path; the reuse path
        // clears it again.
        loadInNewTab = newTab
        val fragment: WebFragment? = getWebFragment()
        if (fragment != null && !newTab) {
            webVisible = true
            loadInNewTab = false
            transaction.show(fragment)
        } else {
            // Plain input that does not look like an address is sent to a web search
            val isUrl = Pattern.compile("^(?=^.{3,255}\$)(http(s)?:\\/\\/)?(www\\.)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:\\d+)*(\\/\\w+\\.\\w+)*([\\?&]\\w+=\\w*)*\$").matcher(url).matches()
                    || Pattern.compile("^(?=^.{3,255}\$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\$").matcher(url).matches()
                    || Pattern.compile("^(?=^.{3,255}\$)(http(s)?:\\/\\/)?(www\\.)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:\\d+)*(\\/\\w+\\.\\w+)*\\/?\$").matcher(url).matches()
            // The three patterns each require 3 to 255 characters. "example.com" matches and is
            // kept as it is, while "cats and dogs" matches none and becomes a search with
            // q=cats+and+dogs, because URLEncoder turns spaces into "+".
            val target = if (isUrl) {
                url
            } else {
                "https://www.google.com/search?q=" + URLEncoder.encode(url, "UTF-8")
            }
            val fragment = WebFragment().apply {
                arguments = Bundle().apply {
                    putString("url", target)
                }
            }
            // Replacing under the tag "WebFragment" leaves at most one page in the container, and
            // it is the tag that getWebFragment looks up.
            transaction.replace(R.id.webContainer, fragment, "WebFragment")
            // A failure while showing progress or attaching the listener is only logged, so the
            // transaction below is still committed.
            runCatching {
                getBinding<FragmentNavBinding>().progress.visibility = View.VISIBLE
                fragment.setProgressListener(WebFragmentCallback(transaction, this@NavigationFragment, fragment, 0))
            }.onFailure(AppContextHolder::logError)
            // The new page starts hidden, and webVisible is not changed on this path.
            transaction.hide(fragment)
        }
        transaction.commit()
    }

    /**
     * Skips binding the home-tab ad while the VPN dialog is showing.
     */
    fun showAdIfAllowed() {
        if (VpnDialog.isShowing)
            return

        getBinding<FragmentNavBinding>().adView.bind(viewLifecycleOwner, NativeTabs.HomeTab)
    }

    /**
     * Registers itself as the view model's condition again on each resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.condition = this
        showAdIfAllowed()
        // Logs eq_ed only when no web page counts as visible (no fragment, or webVisible false)
        // and the app itself is visible.
        getWebFragment()?.takeIf { webVisible } ?: also {
            if (App.appVisible) {
                val bundle = bundleOf()
                val msg = "eq_ed \u53c2\u6570:$bundle"
                Log.d("RedTracking", msg)
                FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("eq_ed", bundle)
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Empties the search box, then removes the web page completely.
            getBinding<FragmentNavBinding>().iconDelete -> {
                getBinding<FragmentNavBinding>().search.setText("")
                closeWebFragment()
            }
            // When no page is shown, loadUrl("", false) re-shows a hidden fragment. With no
            // fragment at all, the empty text fails every pattern and opens a search with an empty
            // query.
            getBinding<FragmentNavBinding>().goahead -> {
                if (!webVisible) {
                    loadUrl("", false)
                } else {
                    getWebFragment()?.let {
                        it.getBinding<FragmentWebBinding>().webView.goForward()
                    }
                }
                updateNavButtons()
            }
            // Uses the same back logic as the Condition check and ignores its result, then
            // refreshes the buttons.
            getBinding<FragmentNavBinding>().back -> {
                isSatisfied()
                updateNavButtons()
            }
            getBinding<FragmentNavBinding>().tabs -> {
                v.hideKeyboard()
                viewModel.event.value = TabState.Loaded
            }
            // Passes the current page URL, which may be null, when a page is shown; otherwise it
            // passes the store listing URL built from this app's package name.
            getBinding<FragmentNavBinding>().setting -> {
                v.hideKeyboard()
                SettingDialog().apply {
                    arguments = bundleOf(
                        "link" to if (webVisible)
                            getWebFragment()?.getBinding<FragmentWebBinding>()?.webView?.url
                        else
                            "https://play.google.com/store/apps/details?id=" + AppContextHolder.context.packageName
                    )
                }.show(childFragmentManager, "setting")
            }
            // Reads the VPN state once and picks a branch from it.
            getBinding<FragmentNavBinding>().action -> {
                val connection = VpnManager.vpnState
                when {
                    connection.isDisconnected() -> {
                        val bundle = bundleOf()
                        val msg = "red_n \u53c2\u6570:$bundle"
                        Log.d("RedTracking", msg)
                        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("red_n", bundle)
                        // prepare returns null when VPN permission is already granted, so the
                        // connection starts straight away. Otherwise the system consent screen is
                        // launched, and vpnLauncher connects when it returns.
                        if (VpnService.prepare(AppContextHolder.context) == null) {
                            VpnManager.openVpn()
                        } else {
                            val intent = VpnService.prepare(AppContextHolder.context)
                            val prepareBundle = bundleOf()
                            val prepareMsg = "red_x \u53c2\u6570:$prepareBundle"
                            Log.d("RedTracking", prepareMsg)
                            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("red_x", prepareBundle)
                            vpnLauncher.launch(intent)
                        }
                    }
                    // While connecting a tap cancels the attempt; while on it disconnects.
                    connection is ConnectState.Idle -> VpnManager.cancelOpenJob()
                    else -> VpnManager.disconnect()
                }
            }
            // Records whether the clear action came from the web page or the start grid, then asks
            // for confirmation before anything is reset.
            getBinding<FragmentNavBinding>().clear -> {
                val bundle = bundleOf("bro" to if (webVisible) "web" else "guide")
                val msg = "bu_ed \u53c2\u6570:$bundle"
                Log.d("RedTracking", msg)
                FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("bu_ed", bundle)
                AlertDialogBuilder(requireContext()).show {
                    binding.message.text = this@NavigationFragment.getString(R.string.clear_all_tabs)
                    setButton("Confirm", ResetStateClickListener(this@NavigationFragment))
                    AlertDialogBuilder.showCancelButton(this, DialogDismissListener)
                }
            }
            else -> {}
        }
    }

    /**
     * Any exception is logged and the function still returns Unit. Disabled buttons are made
     * unclickable and tinted #dddddd, and enabled ones have their tint cleared.
     */
    fun updateNavButtons() = runCatching {
        // Back is enabled when webVisible is true or the page can go back. With no fragment and
        // webVisible false the result is (true && true).not() = false, so the button is greyed.
        val backEnable = ((getWebFragment()?.getBinding<FragmentWebBinding>()?.webView?.canGoBack()?.not() ?: true) && !webVisible).not()

        with(getBinding<FragmentNavBinding>().back) {
            isClickable = backEnable
            val col: Int? = if (backEnable) null else Color.parseColor("#dddddd")
            if (col == null)
                ImageViewCompat.setImageTintList(this, null)
            else
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(col))
        }

        (getWebFragment()?.getBinding<FragmentWebBinding>()?.webView?.canGoForward() ?: false).or(getWebFragment() != null && !webVisible && !loadInNewTab).apply {
            getBinding<FragmentNavBinding>().goahead.isClickable = this
            val col: Int? = if (this) null else Color.parseColor("#dddddd")
            if (col == null)
                ImageViewCompat.setImageTintList(getBinding<FragmentNavBinding>().goahead, null)
            else
                ImageViewCompat.setImageTintList(getBinding<FragmentNavBinding>().goahead, ColorStateList.valueOf(col))
        }
    }.onFailure(AppContextHolder::logError).let { Unit }

    /**
     * Resets both flags first, so the button state and the back logic treat the page as gone even
     * if a later step fails.
     */
    fun closeWebFragment() = runCatching {
        loadInNewTab = false
        webVisible = false
        val fragment = getWebFragment()
        fragment?.let {
            // Detaches the progress listener and stops loading before removal, so no progress
            // updates reach a fragment that is being discarded.
            it.getBinding<FragmentWebBinding>().progressBar.setOnProgressChangeListener(null)
            it.getBinding<FragmentWebBinding>().progressBar.progress = 0
            it.getBinding<FragmentWebBinding>().webView.stopLoading()
        }
        getBinding<FragmentNavBinding>().progress.visibility = View.GONE
        val transaction = childFragmentManager.beginTransaction()
        fragment?.let {
            transaction.remove(it)
        }
        // Commits even when there is no fragment, in which case the transaction is empty.
        transaction.commit()
    }.onFailure(AppContextHolder::logError).let { Unit }

    /**
     * Returns null when no fragment has the tag or when the fragment found is not a WebFragment.
     */
    fun getWebFragment() = childFragmentManager.findFragmentByTag("WebFragment") as? WebFragment

    /**
     * Returns true when back was handled here. It tries, in order, page history, then the
     * hidden-page case, then hiding the visible page.
     */
    override fun isSatisfied(): Boolean {
        val fragment = getWebFragment() ?: return false
        if (fragment.getBinding<FragmentWebBinding>().webView.canGoBack()) {
            fragment.getBinding<FragmentWebBinding>().webView.goBack()
            return true
        }
        // A hidden new-tab page is closed. Any other hidden page returns false, so the caller
        // handles back itself.
        if (fragment.isHidden) {
            if (loadInNewTab) {
                closeWebFragment()
                return true
            }
            return false
        }
        // Reached only when the page is visible and has no history. It is hidden, not removed, so
        // goahead can bring it back.
        val transaction = childFragmentManager.beginTransaction()
        transaction.hide(fragment)
        webVisible = false
        showAdIfAllowed()
        val bundle = bundleOf()
        val msg = "eq_ed \u53c2\u6570:$bundle"
        Log.d("RedTracking", msg)
        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("eq_ed", bundle)
        fragment.setProgressListener(null)
        getBinding<FragmentNavBinding>().progress.progress = 0
        getBinding<FragmentNavBinding>().progress.visibility = View.GONE
        // Runs before commit, while the fragment can still be found. Because webVisible is already
        // false, forward comes out enabled for a page that was not a new-tab load.
        updateNavButtons()
        transaction.commit()
        return true
    }

    /**
     * Shows a fixed list of eight shortcut sites, each holding an icon resource, a label and a
     * URL.
     */
    class SiteAdapter : RecyclerView.Adapter<SiteAdapter.SiteViewHolder>() {
        private val sites = listOf(
            Triple(R.drawable.facebook, "Facebook", "https://www.facebook.com"),
            Triple(R.drawable.google, "Google", "https://www.google.com"),
            Triple(R.drawable.youtube, "Youtube", "https://www.youtube.com"),
            Triple(R.drawable.twitter, "Twitter", "https://twitter.com"),
            Triple(R.drawable.instagram, "Instagram", "https://www.instagram.com"),
            Triple(R.drawable.amazon, "Amazon", "https://www.amazon.com"),
            Triple(R.drawable.gmail, "Gmail", "https://mail.google.com"),
            Triple(R.drawable.yahoo, "Yahoo", "https://www.yahoo.com")
        )

        /**
         * Stays null until the fragment sets it. Each row's click listener receives the adapter,
         * the holder, the URL and the name.
         */
        var onSiteClick: ((holder: SiteViewHolder, url: String, name: String) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SiteViewHolder(parent)

        override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
            val (iconRes, name, url) = sites[position]
            with (holder.binding) {
                image.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, iconRes))
                this.name.text = name
                root.setOnClickListener(NavItemClickListener(this@SiteAdapter, holder, url, name))
            }
        }

        override fun getItemCount(): Int = sites.size

        /**
         * The private constructor takes an inflated binding. The public constructor inflates
         * against the parent without attaching to it, because the RecyclerView attaches item views
         * itself.
         */
        class SiteViewHolder private constructor(val binding: ItemNavigationBinding) : RecyclerView.ViewHolder(binding.root) {
            constructor(parent: ViewGroup) : this(
                ItemNavigationBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
