/*
 * Waits three seconds, then for the ad load; past 15.6 seconds, withTimeout throws
 * TimeoutCancellationException.
 */
package vpn

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

class ConnectingCoroutine(private val viewHelper: VpnViewHelper) {
    suspend fun run() {
        withTimeout(15600.toLong()) {
            delay(3000)
            viewHelper.adManager.loadAd().join()
        }
    }
}
