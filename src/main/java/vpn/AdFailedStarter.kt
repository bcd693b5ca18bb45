/*
 * Used as an animation-end callback that cancels the open job, logs, then starts the service.
 */
package vpn

import android.animation.Animator
import android.util.Log
import com.github.shadowsocks.Core

/**
 * 广告加载失败
 */
object AdFailedStarter : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        VpnManager.cancelOpenJob()
        Log.d("RedVpn", "广告加载失败，拉起通道")
        Core.startService()
    }
}
