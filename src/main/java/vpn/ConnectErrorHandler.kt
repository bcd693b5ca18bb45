/*
 * Reacts to a connection error by cancelling the open job, then either playing the progress
 * animation into AdFailedStarter or, once failed or disconnected, resetting it.
 */
package vpn

/**
 * 连接失败回调
 */
class ConnectErrorHandler(private val viewHelper: VpnViewHelper) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        val state = VpnManager.vpnState
        VpnManager.cancelOpenJob()
        if (state !is ConnectState.Failed && !state.isDisconnected()) {
            viewHelper.startAnimation(1000, viewHelper.progressFlow.value.toInt(), AdFailedStarter)
        } else {
            //停止连接过程动画
            viewHelper.resetAnimation()
            VpnManager.cancelOpenJob()
        }
    }
}
