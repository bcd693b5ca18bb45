/*
 * A start-up hook; its only work is reading VpnManager.connection and discarding the value.
 */
package initializer

import android.app.Application
import vpn.VpnManager

object AppInitializer {
    /**
     * Binds the VPN core's connection at start, so its state reaches the app before the VPN
     * screen asks for it.
     */
    fun init(app: Application) {
        VpnManager.connection
    }
}
