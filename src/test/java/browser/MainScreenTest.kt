/*
 * Drives the main activity through AppHost on a fixed 360x640dp xhdpi screen and checks how it
 * starts. At start there is one visible tab, which is the view model's current tab, and its
 * counter reads 1. The dialog tagged "vpn" is offered, and back finishes the activity. The second
 * case sets the shared VpnManager state before launch and expects no such dialog.
 */
package browser

import ar.belvalix.browser.activity.MainActivity
import dialog.VpnDialog
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vpn.ConnectState
import vpn.VpnManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    @get:Rule
    val host = AppHost()

    @Test
    fun showsFirstTabOffersVpnAndLeavesOnBack() {
        val main = host.launch(MainActivity::class.java)
        host.advance(100)
        val tab = main.tabs.single()
        assertTrue(tab.isVisible)
        assertSame(tab, main.viewModel.currentTab)
        assertEquals("1", tab.nav.tabCount.text.toString())
        assertTrue(main.supportFragmentManager.findFragmentByTag("vpn") is VpnDialog)
        host.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun noVpnDialogWhileOn() {
        // VpnManager is static, so AppHost.after puts its state back for later tests.
        VpnManager.vpnState = ConnectState.Connecting
        val main = host.launch(MainActivity::class.java)
        assertNull(main.supportFragmentManager.findFragmentByTag("vpn"))
    }
}
