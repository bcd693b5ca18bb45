/*
 * Turns one ConnectState into UI work on a VpnViewHelper. Depending on the state, it resets or
 * starts the progress animation, publishes the state to stateFlow and may show a cached
 * interstitial ad. A fresh instance is built for each emitted state, so all shared state lives in
 * the helper. The Idle branch also loads an ad and launches the connect coroutine with its success
 * and error handlers.
 */
package vpn

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.coroutine.LifecycleAwareJob
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext
import util.AdUtils

class VpnStateObserver(
    private val viewHelper: VpnViewHelper,
    private val state: ConnectState,
) {
    fun onChanged() {
        when (state) {
            is ConnectState.Pending -> {
                viewHelper.resetAnimation()
                viewHelper.stateFlow.value = state
            }

            ConnectState.Failed -> {
                viewHelper.resetAnimation()
                viewHelper.stateFlow.value = state
            }

            ConnectState.Connecting -> {
                Log.d("RedVpn", "连接成功")
                viewHelper.stateFlow.value = state
                // This check runs before the pop so the non-resumed branch logs only when an ad
                // was cached. While resumed with no cached ad, nothing more happens.
                val canLoadAd = viewHelper.adManager.hasCachedAd()
                if (viewHelper.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val ad = viewHelper.adManager.popCachedAd()
                    if (ad != null) {
                        Log.d("RedVpn", "展示广告")
                        AdUtils.showInterstitial(ad, viewHelper.activity, null)
                        return
                    }
                } else if (canLoadAd) {
                    Log.d("RedVpn", "不在当前页面，广告不展示")
                }
            }

            ConnectState.Idle -> {
                Log.d("RedVpn", "开始连接...")
                // Runs progress linearly from 0 to 1000 over 15.6 s, about 64 units per second, so
                // it reads 500 at 7.8 s.
                viewHelper.startAnimation(15600L, 0, null)
                viewHelper.adManager.loadAd()
                viewHelper.stateFlow.value = state
                val lifecycleScope = viewHelper.activity.lifecycleScope
                val coroutineContext = lifecycleScope.coroutineContext
                // The job is stored on the helper so that onBackground can cancel it.
                viewHelper.connectJob = LifecycleAwareJob<Unit>(lifecycleScope.newCoroutineContext(coroutineContext)).apply {
                    start(CoroutineStart.DEFAULT, this) { ConnectingCoroutine(viewHelper).run() }
                    addOnSuccessCallback(null, ConnectRetryHandler(viewHelper))
                    addOnErrorCallback(null, ConnectErrorHandler(viewHelper))
                }
            }

            ConnectState.Connected -> {
                Log.d("RedVpn", "连接断开")
                if (viewHelper.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val ad = viewHelper.adManager.popCachedAd()
                    // When an ad is shown, stateFlow is not set here and ServiceStartConfigurator
                    // is passed to showInterstitial. Without an ad, or when not resumed, the state
                    // is published directly.
                    if (ad != null) {
                        AdUtils.showInterstitial(ad, viewHelper.activity, ServiceStartConfigurator(viewHelper))
                        return
                    }
                }
                viewHelper.stateFlow.value = state
            }

            ConnectState.Stopped -> {
                Log.d("RedVpn", "开始断开...")
                // Runs 0 to 1000 over 2.2 s, so the value passes 500 at 1.1 s.
                viewHelper.startAnimation(2200, 0, null)
                viewHelper.stateFlow.value = state
            }
        }
    }
}
