package app.browser.fragment

import vpn.ConnectState
import vpn.VpnManager

class NavInitLivesCoroutine(
    val navFragment: NavigationFragment
) {
    suspend fun run() {
        // Without a view helper (no main screen) there is nothing to show, so the status text stays
        // as it is.
        val viewHelper = VpnManager.viewHelper ?: return
        val progressFlow = viewHelper.progressFlow ?: return
        // Suspends for as long as the flow emits; each value rewrites the presenter's status text.
        progressFlow.collect { progress ->
            val presenter = navFragment.presenter
            val connectState = VpnManager.vpnState
            // Progress is reported in tenths of a percent; 1000 means finished.
            if (progress >= 1000) {
                if (connectState is ConnectState.Connecting || (connectState is ConnectState.Pending && connectState.flag)) {
                    presenter.binding.statusText.setText("Connected")
                } else if (connectState.isActive()) {
                    presenter.binding.statusText.setText("Connect VPN")
                }
            } else if (connectState is ConnectState.Idle) {
                // Integer division drops the tenth, e.g. 457 shows "Connecting...45%".
                presenter.binding.statusText.setText(StringBuilder("Connecting...").append(progress / 10).append('%').toString())
            } else if (connectState is ConnectState.Stopped) {
                presenter.binding.statusText.setText(StringBuilder("Disconnecting...").append(progress / 10).append('%').toString())
            }
        }
    }
}
