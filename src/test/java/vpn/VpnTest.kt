/*
 * Tests the VPN flow from the UI down: the consent dialog and its countdown, and connecting by
 * pinging servers, picking one, building the Core profile and starting the service. It also covers
 * disconnecting, interruption by going to the background, failures, and reading the server list
 * from remote config or a fallback. State is observed through VpnManager.vpnState,
 * Core.getState(), the status text, the background drawable, the two forbid views and red_ events.
 * Some steps need real time as well as clock time, which run() supplies.
 */
package vpn

import android.app.Activity
import android.net.ConnectivityManager
import android.util.Base64
import android.view.View
import android.widget.TextView
import ar.belvalix.browser.activity.MainActivity
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.reddui.pick.browser.R
import dialog.VpnDialog
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VpnTest {
    @get:Rule
    val host = AppHost()

    /**
     * All red_ events in order except red_rp, which no list below expects.
     */
    private val events get() = FirebaseAnalytics.getInstance(host.app).events.map { it.name }.filter { it.startsWith("red_") && it != "red_rp" }

    /** The clock runs in 50 ms steps while real time passes too (the ping and the dialog's countdown use it). */
    private fun run(ms: Long, real: Long = 2) = repeat((ms / 50).toInt()) { Thread.sleep(real); host.advance(50) }

    private fun Activity.v(id: Int) = findViewById<View>(id)
    private fun Activity.status() = findViewById<TextView>(R.id.status_text).text.toString()
    /**
     * The resource the background drawable was inflated from, so blue and green backgrounds
     * compare as ids.
     */
    private fun Activity.bg() = shadowOf(v(R.id.bg_view).background).createdFromResId
    /**
     * True only when both forbid overlays are visible, as seen while connecting or disconnecting.
     */
    private fun Activity.blocked() = v(R.id.forbid1).visibility == View.VISIBLE && v(R.id.forbid2).visibility == View.VISIBLE
    /**
     * The VPN dialog MainActivity shows under the tag "vpn", or null once it is closed.
     */
    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag("vpn") as VpnDialog?

    @Test
    fun dialogCountsDownThenSkipsOrAsksConsent() {
        val a = host.launch(MainActivity::class.java)
        val skip = a.dialog()!!.requireView().findViewById<TextView>(R.id.skip_text)
        val seen = mutableListOf<String>()
        // Up to 81 calls of run(50, 50), each one 50 ms step with a 50 ms real sleep, about 4 s in
        // all; each new label is recorded once and must not be clickable while counting.
        for (i in 0..80) {
            if (skip.text == "Skip") break
            if (seen.lastOrNull() != skip.text) seen += skip.text.toString().also { assertFalse(skip.isClickable) }
            run(50, 50)
        }
        assertEquals(listOf("Skip(3)", "Skip(2)", "Skip(1)"), seen)
        assertEquals("Skip", skip.text)
        assertTrue(skip.isClickable)
        skip.performClick()
        host.advance(100)
        assertNull(a.dialog())
        assertEquals(listOf("red_nn", "red_d"), events)

        // Confirm while consent is missing: the consent screen, then the dialog connects and closes.
        VpnDialog().showDialog(a.supportFragmentManager)
        host.advance(100)
        a.dialog()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        host.advance(100)
        assertEquals(listOf("red_nn", "red_d", "red_nn", "red_s", "red_x"), events)
        // The consent screen is the one external intent launched; accepting it lets the dialog
        // connect.
        shadowOf(a).receiveResult(host.external.single(), Activity.RESULT_OK, null)
        host.advance(100)
        assertNull(a.dialog())
        assertTrue("red_xy" in events)
        // After consent the state reads Idle, the value it also holds while a connect is under
        // way.
        assertEquals(ConnectState.Idle, VpnManager.vpnState)
    }

    @Test
    fun connectPingsPicksAServerAndConnects() {
        // A null prepare result means consent is already given, so no consent screen appears.
        ShadowVpnService.setPrepareResult(null)
        val a = host.launch(MainActivity::class.java)
        val before = Core.getCurrentProfile()
        a.dialog()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        run(1000)
        // Throughout the connect sequence vpnState stays Idle; it becomes Connecting only once the
        // core reports Connected.
        assertSame(ConnectState.Idle, VpnManager.vpnState)
        assertTrue(a.status(), a.status().matches(Regex("Connecting\\.\\.\\.[5-7]%")))
        assertTrue(a.blocked())
        assertEquals(R.drawable.vpn_blue_bg, a.bg())
        val profile = Core.getCurrentProfile()!!
        assertNotSame(before, profile)
        // The profile comes from one of the two loopback servers and ports in the remote list,
        // with method and password from its config data.
        assertTrue(profile.host in setOf("127.0.0.1", "127.0.0.2") && profile.remotePort in setOf(8388, 8389))
        assertEquals("chacha20-ietf-poly1305 local-test", profile.method + " " + profile.password)
        run(2500) // 3 s for the VPN interstitial, then a 1 s animation to 100 %
        assertSame(ConnectState.Idle, VpnManager.vpnState)
        run(1000)
        assertEquals(BaseService.State.Connected, Core.getState())
        // Connecting is what vpnState holds while the core is Connected; stateMapping lists the
        // full split.
        assertSame(ConnectState.Connecting, VpnManager.vpnState)
        assertEquals("Connected", a.status())
        assertEquals(R.drawable.vpn_green_bg, a.bg())
        assertFalse(a.blocked())
        assertTrue(host.top is AdActivity)
        assertEquals(listOf("red_nn", "red_s", "red_xy", "red_w", "red_rt"), events)
    }

    @Test
    fun disconnectStopsTheCoreAfter2200ms() {
        val a = host.launch(MainActivity::class.java)
        host.advance(500)
        Core.startService()
        host.advance(100)
        assertTrue(host.top is AdActivity)
        host.top.finish() // the VPN interstitial shown on connecting
        host.advance(100)
        a.v(R.id.action).performClick()
        host.advance(1000)
        assertSame(ConnectState.Stopped, VpnManager.vpnState)
        // Partway through the disconnect the status shows 40–49 % while the state reads Stopped.
        assertTrue(a.status(), a.status().matches(Regex("Disconnecting\\.\\.\\.4\\d%")))
        assertTrue(a.blocked())
        assertEquals(R.drawable.vpn_green_bg, a.bg())
        host.advance(1150)
        // The core stops between 2150 ms and 2250 ms after the tap.
        assertEquals(BaseService.State.Connected, Core.getState())
        host.advance(100)
        assertEquals(BaseService.State.Stopped, Core.getState())
        assertSame(ConnectState.Connected, VpnManager.vpnState)
        // The VPN interstitial comes first; the start page turns off once it is closed.
        assertTrue(host.top is AdActivity)
        assertTrue(a.blocked())
        host.top.finish()
        host.advance(100)
        assertEquals("Connect VPN", a.status())
        assertEquals(R.drawable.vpn_blue_bg, a.bg())
        assertFalse(a.blocked())
    }

    @Test
    fun backgroundInterruptsConnectingAndLeavesTheVpnOff() {
        ShadowVpnService.setPrepareResult(null)
        val a = host.launch(MainActivity::class.java)
        a.v(R.id.action).performClick()
        run(1000)
        // Going to the background mid-connect sets Pending(false) and resets the UI at once; the
        // connect never completes.
        host.background()
        assertEquals(ConnectState.Pending(false), VpnManager.vpnState)
        assertEquals("Connect VPN", a.status())
        assertEquals(R.drawable.vpn_blue_bg, a.bg())
        assertFalse(a.blocked())
        host.advance(5000)
        assertEquals(BaseService.State.Stopped, Core.getState())
        // After 5 s the core is still stopped, and the state settles on Connected, one of the off
        // states.
        assertSame(ConnectState.Connected, VpnManager.vpnState)
    }

    @Test
    fun backgroundInterruptsDisconnectingAndLeavesTheVpnOn() {
        VpnManager.vpnState // binds to the core (once per JVM)
        host.advance(10)
        Core.startService()
        host.advance(10)
        val a = host.launch(MainActivity::class.java)
        a.v(R.id.action).performClick()
        host.advance(1000)
        // Going to the background mid-disconnect sets Pending(true) and puts the UI back to
        // connected; the core is never stopped.
        host.background()
        assertEquals(ConnectState.Pending(true), VpnManager.vpnState)
        assertEquals("Connected", a.status())
        assertEquals(R.drawable.vpn_green_bg, a.bg())
        assertFalse(a.blocked())
        host.advance(3000)
        assertEquals(BaseService.State.Connected, Core.getState())
        assertSame(ConnectState.Connecting, VpnManager.vpnState)
    }

    @Test
    fun connectFailsWithoutNetworkOrWhenNoServerAnswers() {
        ShadowVpnService.setPrepareResult(null)
        val a = host.launch(MainActivity::class.java)
        val cm = shadowOf(a.getSystemService(ConnectivityManager::class.java))
        val network = a.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network the tap fails at once with the no-network toast.
        cm.setActiveNetworkInfo(null)
        a.v(R.id.action).performClick()
        host.advance(100)
        assertEquals(a.getString(R.string.connect_no_network), ShadowToast.getTextOfLatestToast())
        assertSame(ConnectState.Failed, VpnManager.vpnState)
        assertEquals("Connect VPN", a.status())

        cm.setActiveNetworkInfo(network)
        ShadowToast.reset()
        val before = Core.getCurrentProfile()
        // Every server here is silent, so the ping finds none, and the same toast and Failed state
        // follow; the profile is left unchanged.
        withServers(SILENT) {
            Thread.sleep(500) // the action button takes one tap each 500 ms
            a.v(R.id.action).performClick()
            // 60 steps with 20 ms sleeps give the ping about 1.2 s of real time.
            run(3000, 20)
        }
        assertEquals(a.getString(R.string.connect_no_network), ShadowToast.getTextOfLatestToast())
        assertSame(ConnectState.Failed, VpnManager.vpnState)
        assertSame(before, Core.getCurrentProfile())
        assertEquals("Connect VPN", a.status())
    }

    @Test
    fun serverListComesFromRemoteConfigElseTheFallback() {
        val fallback = VpnServerConfig.fallbackConfig
        try {
            val remote = VpnServerConfig.loadConfig()
            assertEquals(listOf("127.0.0.1", "127.0.0.2"), remote.ipList.map { it.address })
            assertEquals(listOf(8388, 8389), remote.configData.ports)
            // Loading keeps the remote string as the new fallback.
            assertEquals(FirebaseRemoteConfig.getInstance().getString("red_v_remote"), VpnServerConfig.fallbackConfig)
            VpnServerConfig.fallbackConfig = SILENT
            // An empty remote value falls back to fallbackConfig.
            withServers("") { assertEquals(listOf("Silent"), VpnServerConfig.loadConfig().ipList.map { it.name }) }
            withServers("not json") {
                val bad = VpnServerConfig.loadConfig()
                // A value that cannot be parsed gives empty lists, not the fallback.
                assertTrue(bad.ipList.isEmpty() && bad.configData.ports.isEmpty())
            }
        } finally {
            VpnServerConfig.fallbackConfig = fallback
        }
    }

    @Test
    fun pingKeepsOnlyTheServersThatAnswered() = runBlocking {
        val answered = mutableListOf<IpConfig>()
        val servers = listOf(IpConfig("", "", "Blank"), IpConfig("127.0.0.1", "LO", "Local"), IpConfig(SILENT_IP, "LO", "Silent"))
        PingServersCoroutine(servers, VpnManager, answered).invoke()
        assertEquals(listOf("Local"), answered.map { it.name })
    }

    @Test
    fun stateMapping() {
        val off = listOf(ConnectState.Connected, ConnectState.Failed, ConnectState.Pending(false))
        val others = listOf(ConnectState.Idle, ConnectState.Connecting, ConnectState.Stopped, ConnectState.Pending(true))
        // Connected, Failed and Pending(false) are the off states, where all three checks are
        // true.
        off.forEach { assertTrue(it.isDisconnected() && it.isInitiateTurnOnVpn() && it.isActive()) }
        others.forEach { assertFalse(it.isDisconnected() || it.isInitiateTurnOnVpn()) }
        // Of the remaining states, only Connecting and Pending(true) count as active.
        assertEquals(listOf(false, true, false, true), others.map { it.isActive() })
    }

    /** Runs block with the remote server list set to value, then puts the setting back. */
    private fun withServers(value: String, block: () -> Unit) {
        val rc = FirebaseRemoteConfig.getInstance()
        val saved = rc.getString("red_v_remote")
        rc.setDefaultsAsync(mapOf("red_v_remote" to value))
        try { block() } finally { rc.setDefaultsAsync(mapOf("red_v_remote" to saved)) }
    }

    private companion object {
        /** The loopback broadcast address: inside 127.0.0.0/8, and it never answers a ping. */
        const val SILENT_IP = "127.255.255.255"
        /**
         * The server list in the Base64 form the remote setting uses, with one server at SILENT_IP
         * on port 8388; NO_WRAP keeps newlines out of the value.
         */
        val SILENT: String = Base64.encodeToString(
            """{"config_data":{"ports":[8388],"method":"m","psw":"p"},"ip":[{"address":"$SILENT_IP","name":"Silent"}]}""".toByteArray(),
            Base64.NO_WRAP,
        )
    }
}
