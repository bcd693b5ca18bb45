package ar.belvalix.browser.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.browser.fragment.NavigationFragment
import app.callback.Condition
import app.startup.BindingActivity
import app.startup.BrowserObserver
import app.startup.mainLivesInitCoroutine
import app.startup.mainLivesLoadCoroutine
import app.vpn.model.VpnViewModel
import ar.belvalix.browser.databinding.ActivityMainBinding
import com.reddui.pick.browser.R
import dialog.VpnDialog
import kotlinx.coroutines.launch
import vpn.VpnManager
import vpn.VpnViewHelper

/**
 * Hosts the tabs (one NavigationFragment each, one shown at a time) and the tabs list and clear
 * screens over them.
 */
class MainActivity : BindingActivity<ActivityMainBinding>() {

    val viewModel by viewModels<VpnViewModel>()

    override fun inflateBinding(inflater: LayoutInflater, root: ViewGroup?) =
        ActivityMainBinding.inflate(inflater, root, false)

    override fun onViewReady() {
        VpnManager.viewHelper = VpnViewHelper(this)
        viewModel.triggerLiveData.observe(this, BrowserObserver(this, 0))
        viewModel.uiStateLiveData.observe(this, BrowserObserver(this, 1))
        lifecycleScope.launch { mainLivesLoadCoroutine(this@MainActivity) }
        lifecycleScope.launch { mainLivesInitCoroutine(this@MainActivity) }
        attachFragment(NavigationFragment())
        if (VpnManager.vpnState.isDisconnected()) {
            VpnDialog().showDialog(supportFragmentManager)
        }
    }

    /**
     * Shows fragment as the current tab, adding it first when it is new, and hides the others.
     */
    fun attachFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filterIsInstance<NavigationFragment>()
            .filter { it != fragment }
            .forEach { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fragments, fragment)
            viewModel.tabCount += 1
        }
        viewModel.currentTab = fragment
        transaction.commitAllowingStateLoss()
    }

    /**
     * The top visible screen that is a Condition handles back first; when it has nothing left to
     * handle, the activity leaves.
     */
    override fun onBackPressed() {
        val condition = supportFragmentManager.fragments.lastOrNull { it.isVisible } as? Condition
            ?: viewModel.condition
        if (condition?.isSatisfied() != true) {
            super.onBackPressed()
        }
    }
}
