/*
 * Configures an interstitial callback so that dismissing the ad sets the helper's state to
 * Connected.
 */
package vpn

import app.ad.InterstitialAdCallback

class ServiceStartConfigurator(private val viewHelper: VpnViewHelper) :
    (InterstitialAdCallback) -> Unit {
    override fun invoke(callback: InterstitialAdCallback) {
        callback.onDismissed = { viewHelper.stateFlow.value = ConnectState.Connected }
    }
}
