/*
 * Once the ad wait ends, either abandons the connection or finishes the progress animation and
 * then starts the service.
 */
package vpn

import android.util.Log
import com.github.shadowsocks.Core

/**
 * 未失败且未断开时播放进度动画，结束后拉起通道
 */
class ConnectRetryHandler(private val viewHelper: VpnViewHelper) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        val state = VpnManager.vpnState
        if (state is ConnectState.Failed || state.isDisconnected()) {
            viewHelper.resetAnimation()
            VpnManager.cancelOpenJob()
        } else {
            viewHelper.startAnimation(
                1000,
                viewHelper.progressFlow.value.toInt()
            ) { animator ->
                VpnManager.cancelOpenJob()
                // The log only reports whether an ad is cached; the service starts either way.
                Log.d("RedVpn", if (viewHelper.adManager.hasCachedAd()) "广告加载成功，拉起通道" else "广告加载超时，拉起通道")
                //广告加载成功或者超时，直接拉起服务
                Core.startService()
            }
        }
    }
}
