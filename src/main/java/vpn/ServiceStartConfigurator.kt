package vpn

import app.ad.InterstitialAdCallback

class ServiceStartConfigurator(private val viewHelper: VpnViewHelper) :
    (InterstitialAdCallback) -> Unit {
    override fun invoke(p1: InterstitialAdCallback) {
        // Sets Connected only once the interstitial ad is dismissed.
        p1.onDismissed = { viewHelper.stateFlow.value = ConnectState.Connected }
    }
}
