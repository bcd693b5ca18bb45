/*
 * Ties the VPN connection state flow to the navigation screen. Each emitted state is first logged
 * as an analytics event if the fragment is visible. It is then mapped onto the fragment's
 * presenter, either through its show methods or by setting binding views directly. The function
 * stays suspended for as long as the flow keeps emitting.
 */
package app.browser.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.reddui.pick.browser.R
import kotlinx.coroutines.flow.collect
import tracking.Analytics
import util.AppContextHolder
import vpn.ConnectState
import vpn.VpnManager
import vpn.resetAnimation

/**
 * Returns null at once without a view helper (no main screen); otherwise suspends while collecting,
 * returning Unit only if the flow completes.
 */
internal suspend fun initLives(navFragment: NavigationFragment): Unit? {
    val viewHelper = VpnManager.viewHelper
        ?: return null
    // A helper without a state flow also ends the function with null before anything is collected.
    val stateFlow = viewHelper.stateFlow
        ?: return null
    stateFlow.collect { state ->
        if (navFragment.isVisible) {
            // A fresh empty bundle is built for every emission and passed twice to the logging
            // call.
            val bundle = bundleOf()
            Analytics.logEvent(
                "red_rp",
                " 参数:",
                bundle,
                "msg",
                "RedTracking",
                "red_rp",
                bundle,
            )
        }

        // The presenter is read again on each emission rather than captured once.
        val presenter = navFragment.presenter

        // Pending is matched by type because it carries a flag. The other states are compared by
        // identity, so they are single objects.
        if (state is ConnectState.Pending) {
            if (state.flag) {
                presenter.showConnected()
            } else {
                presenter.showDisconnected()
            }
        } else if (state === ConnectState.Connecting) {
            // Connecting and a Pending with its flag set call showConnected. Connected, Failed and
            // a Pending without the flag call showDisconnected.
            presenter.showConnected()
        } else if (state === ConnectState.Idle) {
            // Idle and Stopped bypass the presenter's show methods and set the same views
            // directly. They differ only in the background drawable (blue here, green for
            // Stopped), and only Idle also sets the status text.
            presenter.binding.forbid1.visibility = View.VISIBLE
            presenter.binding.forbid2.visibility = View.VISIBLE
            presenter.binding.animView.resetAnimation()
            presenter.binding.bgView.background =
                ContextCompat.getDrawable(AppContextHolder.appContext, R.drawable.vpn_blue_bg)
            presenter.binding.statusText.text =
                AppContextHolder.appContext.getString(R.string.starting_vpn)
        } else if (state === ConnectState.Connected) {
            presenter.showDisconnected()
        } else if (state === ConnectState.Stopped) {
            presenter.binding.forbid1.visibility = View.VISIBLE
            presenter.binding.forbid2.visibility = View.VISIBLE
            presenter.binding.animView.resetAnimation()
            presenter.binding.bgView.background =
                ContextCompat.getDrawable(AppContextHolder.appContext, R.drawable.vpn_green_bg)
        } else if (state === ConnectState.Failed) {
            presenter.showDisconnected()
        }
    }
    // Reached only if the flow completes.
    return Unit
}
