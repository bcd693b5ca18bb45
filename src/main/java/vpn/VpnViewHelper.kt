/*
 * Holds the VPN screen state for one FragmentActivity: stateFlow for the connection state,
 * progressFlow for an animated 0 to 1000 value, the interstitial ad slot and the current connect
 * job. On creation it subscribes to VpnManager.statusFlow and runs a VpnStateObserver for each
 * state. That observer calls back into startAnimation, resetAnimation and connectJob here. Moving
 * to the background cancels pending connect and disconnect work.
 */
package vpn

import app.ad.InterstitialTabs
import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ar.belvalix.browser.ext.doOnDestroy
import com.github.shadowsocks.Core
import app.coroutine.LifecycleAwareJob
import app.lifecycle.ForegroundDispatcher
import app.lifecycle.ForegroundListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.newCoroutineContext

class VpnViewHelper(
    val activity: FragmentActivity,
) : ForegroundListener {

    var connectJob: LifecycleAwareJob<Unit>? = null

    private var animator: ValueAnimator? = null

    val adManager = InterstitialTabs.VpnTab

    /**
     * Initial value before any observed state overwrites it.
     */
    val stateFlow: MutableStateFlow<ConnectState> = MutableStateFlow(ConnectState.Connected)

    /**
     * 1000 is the resting value, and every animation runs from its start up to 1000.
     */
    val progressFlow: MutableStateFlow<Int> = MutableStateFlow(1000)

    /**
     * The listener is removed on destroy so ForegroundDispatcher does not keep a destroyed
     * activity. VpnManager.viewHelper is cleared at the same point.
     */
    init {
        ForegroundDispatcher.listeners.add(this)
        activity.lifecycle.doOnDestroy {
            VpnManager.viewHelper = null
            ForegroundDispatcher.listeners.remove(this)
        }
        adManager.loadAd()
        // 订阅 VPN 状态变化，并按状态更新界面
        val lifecycleScope = activity.lifecycleScope
        val coroutineContext = lifecycleScope.coroutineContext
        val job = LifecycleAwareJob<Unit>(lifecycleScope.newCoroutineContext(coroutineContext))
        // collectLatest builds a fresh observer for each state, and the job runs in the activity's
        // lifecycle scope.
        job.start(CoroutineStart.DEFAULT, job) {
            VpnManager.statusFlow.collectLatest { state ->
                VpnStateObserver(this@VpnViewHelper, state).onChanged()
            }
        }
    }

    fun startAnimation(
        duration: Long,
        start: Int,
        callback: ((Animator) -> Unit)?,
    ) {
        // Listeners are removed before cancel because cancel also ends the animation, which would
        // otherwise fire the old end callback.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofInt(start, 1000).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            callback?.let { addListener(AnimatorCallbackListener(it)) }
            addUpdateListener(AnimationProgressListener(this@VpnViewHelper))
            this.start()
        }
    }

    fun resetAnimation() {
        // Unlike startAnimation, this leaves listeners attached, so a pending end callback still
        // runs on this cancel.
        animator?.cancel()
        progressFlow.value = 1000
    }

    override fun onBackground() {
        connectJob?.cancel(null)
        resetAnimation()
        // The two checks are independent. An active connect is rolled back with Pending(false) and
        // stopService, and an active disconnect with Pending(true) and startService.
        if (VpnManager.connectionJob?.isActive == true) {
            Log.d("RedVpn", "取消连接")
            VpnManager.connectionJob?.cancel(null)
            VpnManager.setState(ConnectState.Pending(false))
            Core.stopService()
        }
        if (VpnManager.disconnectJob?.isActive == true) {
            Log.d("RedVpn", "取消断开")
            VpnManager.disconnectJob?.cancel(null)
            VpnManager.setState(ConnectState.Pending(true))
            Core.startService()
        }
    }

    override fun onForeground() {
    }
}
