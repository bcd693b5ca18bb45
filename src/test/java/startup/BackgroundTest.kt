/*
 * Checks what happens when the app goes to the background and returns. Going to the background
 * cancels a running VPN connection job, and the start screen and its ad close down to
 * MainActivity. Returning opens StartActivity over the task, which then gives way to the same
 * MainActivity. A configuration change on its own does not count as a return.
 */
package startup

import android.content.res.Configuration
import app.coroutine.launch
import ar.belvalix.browser.activity.MainActivity
import ar.belvalix.browser.activity.StartActivity
import ar.belvalix.browser.app.App
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppHost
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class BackgroundTest {
    @get:Rule
    val host = AppHost()
    private fun screens() = host.stack.map { it.get().javaClass }

    @Test
    fun comingBackOpensTheStartScreenOverTheTask() {
        host.launch(StartActivity::class.java)
        // 3.7 s is enough for the start screen to show its interstitial.
        host.advance(3700)
        assertTrue(host.top is AdActivity)
        // A 60 s coroutine set as the connection job lets the test see whether going to the
        // background cancels it.
        val connecting = (host.app as App).launch { delay(60_000) }
        VpnManager.connectionJob = connecting

        host.background()
        assertTrue(connecting.isCancelled)
        assertEquals(ConnectState.Pending(false), VpnManager.vpnState)
        host.advance(150)
        // Closing is not immediate: 150 ms after going to the background the top screen is still
        // open, and by 250 ms only MainActivity is left.
        assertFalse(host.top.isFinishing)
        host.advance(100)
        assertEquals(listOf(MainActivity::class.java), screens())
        val main = host.top

        FirebaseAnalytics.getInstance(host.app).clear()
        host.foreground()
        assertEquals(listOf(MainActivity::class.java, StartActivity::class.java), screens())
        val events = FirebaseAnalytics.getInstance(host.app).events.map { it.name }
        assertTrue("ew_ed" in events && "er_ed" !in events)
        host.advance(4000)
        assertTrue(host.stack.none { it.get() is StartActivity })
        // The earlier MainActivity instance is the one that remains; none is created anew.
        assertEquals(listOf(main), host.stack.map { it.get() }.filterIsInstance<MainActivity>())
    }

    @Test
    fun aConfigurationChangeIsNoReturn() {
        host.launch(MainActivity::class.java)
        val config = Configuration(host.app.resources.configuration)
        config.orientation = Configuration.ORIENTATION_LANDSCAPE
        host.stack.last().configurationChange(config)
        host.pump()
        assertEquals(listOf(MainActivity::class.java), screens())
    }
}
