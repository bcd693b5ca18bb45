/*
 * Checks the install-referrer lookup from start to finish. The store's referrer service is faked
 * through Robolectric's package-manager and bind-service shadows, and host.advance moves the
 * clock. Results are read from three places: red_ analytics events, FEATURE_NOT_SUPPORTED log
 * lines under the RedRefer tag, and AppSettings.referrer. Each try made while no store is present
 * leaves one such log line, so tries() counts the failed attempts.
 */
package misc

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.analytics.FirebaseAnalytics
import host.AppHost
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import refer.ReferInit
import storage.AppSettings

/** The install-referrer lookup that App.onCreate starts, with the clock driven by the host. */
@RunWith(RobolectricTestRunner::class)
class ReferrerTest {
    @get:Rule
    val host = AppHost()

    /**
     * Only red_ events, in the order they were logged, so other startup events do not disturb the
     * list comparisons.
     */
    private val events get() = FirebaseAnalytics.getInstance(host.app).events.map { it.name }.filter { it.startsWith("red_") }
    private fun tries() = ShadowLog.getLogsForTag("RedRefer").count { it.msg.endsWith("FEATURE_NOT_SUPPORTED") }

    /** A fake store service answering [referrer], as the store would. */
    private fun store(referrer: String) {
        val cn = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // Registers the store package, its referrer service and the bind intent filter, then binds
        // that component to a stub whose c returns the given string under install_referrer; tries
        // made before this call find no service.
        shadowOf(host.app.packageManager).apply {
            @Suppress("DEPRECATION")
            installPackage(PackageInfo().apply {
                packageName = cn.packageName; versionCode = 80837300
                applicationInfo = ApplicationInfo().apply { packageName = cn.packageName }
            })
            addServiceIfNotPresent(cn)
            addIntentFilterForService(cn, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        }
        shadowOf(host.app).setComponentNameAndServiceForBindService(cn, object : IGetInstallReferrerService.Stub() {
            override fun c(args: Bundle?): Bundle = bundleOf("install_referrer" to referrer)
        })
    }

    private fun runAgain() {
        // MainScope dispatches on the main looper, so the 100 ms advance is what lets init
        // actually run.
        MainScope().launch { ReferInit.init() }
        host.advance(100)
    }

    @Test
    fun markedReferrerOnALaterTrySetsTheFlagAndLogsRedPOnce() {
        // After 6 s two tries have failed; the store then appears, and the next try within 5 s
        // reads the marked referrer.
        host.advance(6_000)
        assertEquals(2, tries())
        store("utm_source=apps.facebook.com&utm_campaign=fb4a")
        host.advance(5_000)
        assertTrue(AppSettings.referrer)
        assertEquals(listOf("red_q", "red_p"), events)
        // A second init adds only red_q; red_p stays single.
        runAgain()
        assertEquals(listOf("red_q", "red_p", "red_q"), events)
    }

    @Test
    fun noStoreOrUnmarkedReferrerLogsRedAOnce() {
        // No red_ event exists by 19 s; after four failed tries red_a is logged once, and a later
        // unmarked referrer neither sets the flag nor repeats red_a.
        host.advance(19_000)
        assertEquals(listOf<String>(), events)
        host.advance(60_000)
        assertEquals(4, tries())
        assertEquals(listOf("red_a"), events)
        store("utm_source=google-play&utm_medium=organic")
        runAgain()
        assertFalse(AppSettings.referrer)
        assertEquals(listOf("red_a", "red_q"), events)
    }
}
