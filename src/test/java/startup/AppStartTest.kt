/*
 * Checks what App.onCreate does on a first start, on a later start and in a secondary process.
 * Results are read from AppSettings, analytics events, ForegroundDispatcher listeners and the ad
 * caches. The rule has already run onCreate once before each test body.
 */
package startup

import app.ad.InterstitialTabs
import app.ad.NativeTabs
import app.lifecycle.ForegroundDispatcher
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val host = AppHost()
    private val analytics get() = FirebaseAnalytics.getInstance(host.app)
    private fun events() = analytics.events.map { it.name }

    @Test
    fun firstStartRunsEveryMainProcessStep() {
        assertEquals("1.0.3", AppSettings.firstInstallVersion)
        assertEquals("US", AppSettings.country)
        assertEquals(listOf("lun_ed", "ay_ed"), events())
        // The second event, ay_ed, carries the country under "bro".
        assertEquals("US", analytics.events[1].params.getString("bro"))
        assertEquals(listOf(host.app), ForegroundDispatcher.listeners)
        host.advance(10)
        assertTrue(InterstitialTabs.StartTab.hasCachedAd() && NativeTabs.HomeTab.hasCachedAd())
        // No store here: the referrer task gives up after four tries, 5 s apart.
        host.advance(21_000, 1000)
        assertEquals("red_a", events().last())
    }

    @Test
    fun laterStartsKeepFirstValuesAndOtherProcessesSkipTheMainSteps() {
        // Lets the first start's referrer task finish before the clear, so none of its events land
        // among the second start's.
        host.advance(21_000, 1000)
        AppSettings.firstInstallVersion = "1.0.1"
        AppSettings.country = "AR"
        AppSettings.referrer = true
        AppSettings.isParseAudit = false
        analytics.clear()
        host.app.onCreate()
        host.advance(21_000, 1000)
        assertEquals("1.0.1", AppSettings.firstInstallVersion)
        // A later start keeps the stored values: there is no lun_ed, and bro reports "AR" rather
        // than a new "US".
        assertEquals(listOf("ay_ed"), events())
        assertEquals("AR", analytics.events[0].params.getString("bro"))

        // A process name with a suffix is not the main process, and there onCreate logs nothing.
        ShadowApplication.setProcessName(host.app.packageName + ":bg")
        analytics.clear()
        host.app.onCreate()
        assertEquals(emptyList<String>(), events())
    }
}
